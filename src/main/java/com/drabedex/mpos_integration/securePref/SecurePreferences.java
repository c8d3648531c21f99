package com.drabedex.mpos_integration.securePref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps {@link SharedPreferences} and encrypts its contents.
 */
public class SecurePreferences {
  /**
   * Keys are encrypted without an IV, so the same key name always gives the same ciphertext, which
   * lets put and getString find the same entry.
   */
  public static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
  public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
  public static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
  public static final String CHARSET = "UTF-8";

  /**
   * These Cipher objects are shared by every call on this instance, and calls are not
   * synchronized.
   */
  public final Cipher writer;
  public final Cipher reader;
  public final Cipher keyWriter;

  public final SharedPreferences preferences;

  public final boolean encryptKeys;

  /**
   * Create a SecurePreferences instance.
   */
  public SecurePreferences(Context context, String name, String secureKey, boolean encryptKeys) {
    try {
      this.writer = Cipher.getInstance(TRANSFORMATION);
      this.reader = Cipher.getInstance(TRANSFORMATION);
      this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);

      // All three ciphers share one SHA-256 hash of secureKey; a different secureKey makes
      // existing entries fail to decrypt with SecurePreferencesException.
      initCiphers(secureKey);

      this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
      this.encryptKeys = encryptKeys;
    } catch(GeneralSecurityException ex) {
      throw new SecurePreferencesException(ex);
    } catch(UnsupportedEncodingException ex) {
      throw new SecurePreferencesException(ex);
    }
  }

  /**
   * Encrypt and save a value to the preferences.
   */
  private void putValue(String key, String value) {
    // doFinal returns the cipher to its initial key and IV, so equal values always store the same
    // string.
    final String secureValueEnc = encrypt(value, writer);
    this.preferences.edit().putString(key, secureValueEnc).apply();
  }

  /**
   * Get the value from the preferences and decrypt it.
   */
  public String getString(String key, String defaultValue) {
    // The name goes through toKey here, so it matches the form written by put.
    if (this.preferences.contains(toKey(key))) {
      // A stored value that cannot be decoded or decrypted throws SecurePreferencesException
      // rather than returning defaultValue.
      return decrypt(this.preferences.getString(toKey(key), ""));
    } else {
      return defaultValue;
    }
  }

  /**
   * Put a string value securely into the preferences.
   */
  public void put(String key, String value) {
    // Passing null deletes the entry, so a later getString returns defaultValue.
    if(value == null) {
      this.preferences.edit().remove(toKey(key)).apply();
      return;
    }

    putValue(toKey(key), value);
  }

  /**
   * Encrypt and Base64 encode a key if key encryption is enabled.
   */
  private String toKey(String key) {
    if(encryptKeys) {
      return encrypt(key, keyWriter);
    }
    else {
      return key;
    }
  }

  /**
   * Setup the encryption and decryption routines.
   */
  private void initCiphers(String secureKey)
          throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {

    IvParameterSpec ivSpec = getIv();
    SecretKeySpec secretKey = getSecretKey(secureKey);

    writer.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
    reader.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
    keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
  }

  /**
   * Create an IV parameter spec.
   */
  private IvParameterSpec getIv() {
    // The IV length equals the AES block size, 16 bytes, so only the first 16 bytes of the string
    // are used.
    byte[] iv = new byte[writer.getBlockSize()];
    System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
    return new IvParameterSpec(iv);
  }

  /**
   * Get the secret key. The string <code>key</code> is converted to a SHA-256 byte array.
   */
  private SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    // SHA-256 always yields 32 bytes, so the key is 256 bits whatever the length of secureKey.
    byte[] keyBytes = createKeyBytes(key);
    return new SecretKeySpec(keyBytes, TRANSFORMATION);
  }

  private byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
    md.reset();
    return md.digest(key.getBytes(CHARSET));
  }

  /**
   * Encrypt a value with the given cipher.
   */
  private String encrypt(String value, Cipher cipher) {
    byte[] secureValue;
    try {
      secureValue = convert(cipher, value.getBytes(CHARSET));
    } catch(UnsupportedEncodingException e) {
      throw new SecurePreferencesException(e);
    }
    // NO_WRAP keeps the output on one line; decrypt must decode with the same flag.
    return Base64.encodeToString(secureValue, Base64.NO_WRAP);
  }

  /**
   * Decrypt the given value.
   */
  private String decrypt(String securedEncodedValue) {
    byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
    byte[] value = convert(reader, securedValue);
    try {
      return new String(value, CHARSET);
    } catch(UnsupportedEncodingException e) {
      throw new SecurePreferencesException(e);
    }
  }

  /**
   * Run the given cipher over the given bytes.
   */
  public static byte[] convert(Cipher cipher, byte[] bs) {
    try {
      return cipher.doFinal(bs);
    } catch(Exception e) {
      throw new SecurePreferencesException(e);
    }
  }

  /**
   * Wrap an exception thrown while encrypting or decrypting.
   */
  @SuppressWarnings("serial")
  public static class SecurePreferencesException extends RuntimeException {
    public SecurePreferencesException(Throwable e) { super(e); }
  }

}
