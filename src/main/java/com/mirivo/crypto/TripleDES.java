/*
 * Wraps the JCE "DESede" cipher for one-shot Triple-DES encryption and decryption of byte arrays
 * in CBC or ECB mode, without padding. Every operation first passes the key through alignKey. It
 * then builds a new Cipher for that call alone, so calls share no state. The CBC overloads that
 * take no IV use an all-zero 8-byte IV. Any provider error is printed and rethrown as
 * IllegalArgumentException.
 */
package com.mirivo.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDES {

	/**
	 * Expands a 16-byte key K1|K2 to the 24-byte form K1|K2|K1 by copying its first 8 bytes to the
	 * end. A key of any other length is returned as the same array, unchanged.
	 */
	public static byte[] alignKey(byte[] key) {
		if (key.length == 16) {
			byte[] newKey = new byte[24];

			System.arraycopy(key, 0, newKey,  0, 16);
			System.arraycopy(key, 0, newKey, 16, 8);
			
			return newKey;
		}
		
		return key;
	}
	
	public static byte[] decryptCBC(byte[] key, byte[] data) {
		return decryptCBC(key, new byte[8], data);
	}

	public static byte[] decryptCBC(byte[] key, byte[] data, int offset, int len) {
		return decryptCBC(key, new byte[8], data, offset, len);
	}

	public static byte[] decryptCBC(byte[] key, byte[] iv, byte[] data) {
		key = alignKey(key);
		try {
			IvParameterSpec spec = new IvParameterSpec(iv);
			SecretKeySpec  skey  = new SecretKeySpec(key, "DESede");
			// With NoPadding the data length must be a multiple of the 8-byte block size;
			// otherwise doFinal fails and the caller gets an IllegalArgumentException.
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skey, spec);
			return cipher.doFinal(data);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
	}

	public static byte[] decryptCBC(byte[] key, byte[] iv, byte[] data, int offset, int len) {
		key = alignKey(key);
		try {
			IvParameterSpec spec = new IvParameterSpec(iv);
			SecretKeySpec  skey  = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skey, spec);
			// Only the len bytes starting at offset are decrypted, so data may hold other content
			// around the ciphertext.
			return cipher.doFinal(data, offset, len);  
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
	}

	public static byte[] decryptECB(byte[] key, byte[] data) {
		key = alignKey(key);
		try {
			SecretKeySpec skey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			return cipher.doFinal(data);   
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
	}

	public static byte[] encryptCBC(byte[] key, byte[] data) {
		return encryptCBC(key, new byte[8], data);
	}

	public static byte[] encryptCBC(byte[] key, byte[] iv, byte[] data) {		
		key = alignKey(key);
		try {
			IvParameterSpec spec = new IvParameterSpec(iv);
			SecretKeySpec  skey  = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, skey, spec);
			return cipher.doFinal(data);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
	}

	public static byte[] encryptECB(byte[] key, byte[] data) {
		key = alignKey(key);
		try {
			SecretKeySpec skey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, skey);
			return cipher.doFinal(data);   
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex);
		}
	}
}
