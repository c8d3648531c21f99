/*
 * Persists and reads strings and booleans through app-private SharedPreferences files and a
 * SecurePreferences store. Every string saver except saveCardData opens the named file, puts one
 * string and commits synchronously. The plain getters read the same file with a caller default, so
 * any plain saver pairs with any plain getter given the same file and key. saveBoolData instead
 * writes with apply. The card-data pair goes through SecurePreferences built from the device's
 * ANDROID_ID and is not visible to the plain getters.
 */
package velneza.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.drabedex.mpos_integration.models.LogUtils;
import com.drabedex.mpos_integration.securePref.SecurePreferences;

public class SaveUtils {

    /**
     * Public static and non-final, so any code can change these. Nothing in this class reads or
     * writes them.
     */
    public static String STR_TC = "";
    public static boolean IS_STR_TC_SET = false;

    /**
     * These key names are non-final, so reassigning one changes the key that every later caller
     * using the field reads or writes.
     */
    public static String
            KEY_ORDER_ID_ADDITIONAL_DATA = "ORDER_ID_ADDITIONALDATA",
            KEY_IS_SPLIT_TRANSACTION = "IS_SPLIT_TRANSACTION",
            KEY_SPLIT_COUNT = "SPLIT_COUNT",
            KEY_INPUT_AMOUNT = "INPUT_AMOUNT",
            KEY_SPLIT_AMOUNT = "SPLIT_AMOUNT",
            KEY_TOTAL_DIVIDED_AMOUNT = "TOTAL_DIVIDED_AMOUNT",
            KEY_DIVIDED_INPUT_AMOUNT = "DIVIDED_INPUT_AMOUNT",
            KEY_DIVIDED_TIP_AMOUNT = "DIVIDED_TIP_AMOUNT",
            KEY_ORDER_ID_AMOUNT = "ORDERID_AMOUNT";

    public static String
            DEVICE_FW_VERSION_UPDATED = "DEVICE_FW_VERSION_UPDATED",
            IS_DEVICE_FW_VERSION_UPDATED = "IS_DEVICE_FW_VERSION_UPDATED",
            DEVICE_VERSION_UPDATED = "DEVICE_VERSION_UPDATED",
            IS_DEVICE_VERSION_UPDATED = "IS_DEVICE_VERSION_UPDATED";

    public static String
            KEY_TIP_AMOUNT = "TIP_AMOUNT",
            KEY_IS_LOAD_CONFIG = "LOAD_IS_CONFIG",
            KEY_LOAD_CONFIG = "LOAD_CONFIG";

    /**
     * KEY_FILE_NAME and KEY_PREF_NAME both hold "PREFERENCE", the same file name that Card and
     * saveCardData's log line pass as a literal.
     */
    public static String KEY_FILE_NAME = "PREFERENCE";

    public static String KEY_MENU_PRAMETERS = "MENU_PARAMETERS";
    public static String KEY_LOGIN_SPLIT = "LOGIN_SPLIT";
    public static String KEY_LOGIN_MCC_CODE = "MCC_CODE";
    public static String KEY_PREF_NAME = "PREFERENCE";

    /**
     * commit persists synchronously, so the value is on disk when this returns. Its boolean result
     * is ignored, so a failed write is not reported to the caller.
     */
    public static void saveSessionKey(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    /**
     * Writes exactly as saveSessionKey does. getReversal or any plain getter reads it back given
     * the same file and key.
     */
    public static void saveReversal(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveReversalData(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background. getBoolData in
     * this process sees the value immediately, but the write is not yet on disk when this returns.
     */
    public static void saveBoolData(String filename, Context context, String key, boolean value) {

        context.getSharedPreferences(filename, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void saveReversalTags(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveReversalTagValue(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    /**
     * saveTerminalID, saveMerchantID, saveStan, saveSENo, saveAuth and saveChecksum write exactly
     * as saveData does. Only the caller's file and key decide where a value lands.
     */
    public static void saveTerminalID(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveMerchantID(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveStan(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveSENo(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveAuth(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    public static void saveChecksum(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    /**
     * Generic string saver. getSavedData and getData both read its output.
     */
    public static void saveData(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }


    /**
     * Values stored here must be read with getSavedCardData. It builds SecurePreferences the same
     * way, from the same name and ANDROID_ID.
     */
    public static void saveCardData(String filename, Context context, String key, String value) {

        // The ANDROID_ID from secure settings is passed, with the file name, to the
        // SecurePreferences constructor. getSavedCardData repeats this lookup to rebuild the
        // store.
        String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtils.d("Device id",deviceId);
        SecurePreferences preferences= new SecurePreferences(context, filename, deviceId, true);
        preferences.put(key,value);

        // Logs the CARD_TYPE_RESPONSE value from "PREFERENCE" whatever filename and key were just
        // written, so the log shows the new value only when those match.
        Log.d("Data Card Value ", " == = " + SaveUtils.getSavedCardData("PREFERENCE", context, "CARD_TYPE_RESPONSE", ""));

    }

    /**
     * Writes plain SharedPreferences, not the secure store. getCardType reads this value, but
     * getSavedCardData and Card do not.
     */
    public static void saveCardType(String filename, Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = sharedPreferences.edit();
        loginEditor.putString(key, value);
        loginEditor.commit();
    }

    /**
     * Reads what saveData and the other plain savers wrote. The store is read twice, once for the
     * log and once for the return value.
     */
    public static String getSavedData(String filename, Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        Log.d("GET Date Value ", " == = " + preferences.getString(key, defaultValue));
        return preferences.getString(key, defaultValue);
    }


    /**
     * Rebuilds SecurePreferences from filename and the current ANDROID_ID and returns the stored
     * string or defaultValue. Logging first means every call reads the store twice.
     * Card.setCardType passes a null default and treats null or empty as nothing saved.
     */
    public static String getSavedCardData(String filename, Context context, String key, String defaultValue) {

        String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SecurePreferences preferences= new SecurePreferences(context, filename, deviceId, true);
        Log.d("GET Data Card Value " , " == = " + preferences.getString(key, defaultValue));
        return preferences.getString(key, defaultValue);
    }

    /**
     * This getter and those below are one-line reads of the private file. Their names only signal
     * which saver is expected to have written the key, and defaultValue, possibly null, comes back
     * when the key is absent.
     */
    public static String getMerchantID(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }


    public static String getTerminalID(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * A missing key reads as false. A key holding a string makes getBoolean throw
     * ClassCastException.
     */
    public static boolean getBoolData(String filename, Context context, String key) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static String getStan(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getAuth(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getSessionKey(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getSENo(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getChecksum(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getData(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getReversal(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Reads what saveCardType wrote, not the secure CARD_TYPE_RESPONSE list that Card uses.
     */
    public static String getCardType(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * getReversalData, getReversalTags and getReversalTagsValue match the saveReversal writers
     * only by convention. Any of them returns whatever string the given file and key hold.
     */
    public static String getReversalData(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getReversalTags(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getReversalTagsValue(String filename, Context context, String key, String defaultValue) {

        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }


}
