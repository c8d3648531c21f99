/*
 * Stateless static helpers that pad amount strings to fixed widths, convert bytes to hex, read and
 * rewrite hex TLV strings, map response codes to text from a string-array resource, size bitmap
 * decoding, and check connectivity. The methods share no state. byteToHex backs stringToHex.
 * calculateInSampleSize runs between the two decode passes of decodeSampledBitmapFromResource.
 */
package velneza.functions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class BasicFunctions {

    /**
     * Builds a 12-digit amount with two implied decimals and no point: "12.5" splits into "12" and
     * "5", the fraction is padded to "50", giving "1250", then zeros are prepended to reach
     * "000000001250". Null counts as "0". Any input already 12 characters long comes back
     * unchanged, even with a point in it. Extra decimals are cut, not rounded ("1.239" gives
     * "000000000123"), and an integer part too long for 12 digits yields a longer string.
     */
    public static String FormatAmntForS1(String strInputAmount) {
        String strAmnt = strInputAmount;
        if (strAmnt == null) {
            strAmnt = "0";
        }

        int iLen = strAmnt.length();
        if (iLen != 12) {
            String Temp = "0";
            int index = strAmnt.indexOf(".");
            String strTmp;

            if (index != -1) {
                String intPart = strAmnt.substring(0, strAmnt.indexOf("."));
                String dclPart = strAmnt.substring(strAmnt.indexOf(".") + 1);
                if (dclPart.length() < 2) {
                    int len = 2 - dclPart.length();
                    for (int i = 0; i < len; i++) {
                        dclPart = dclPart + Temp;
                    }
                } else {
                    if (dclPart.length() > 2) {
                        dclPart = dclPart.substring(0, 2);
                    }
                }

                strTmp = intPart + dclPart;
            } else {

                // No point means a whole amount, so "25" becomes "2500", read as 25.00.
                strTmp = strAmnt + "00";
            }
            iLen = strTmp.length();
            for (int i = 0; i < (12 - iLen); i++) {
                strTmp = Temp + strTmp;
            }
            return strTmp;
        }
        return strAmnt;
    }

    /**
     * Adds strPadChar (len minus input length) times on the chosen side, so input already len or
     * longer is returned as is. A multi-character pad is repeated whole, so the result can exceed
     * len. A null bLeftPadding throws on unboxing.
     */
    public static String PaddString(String strInput, String strPadChar, int len, Boolean bLeftPadding) {

        int iPadLen = len - strInput.length();
        String strVal = strInput;
        for (int i = 0; i < iPadLen; i++) {
            if (bLeftPadding) {
                strVal = strPadChar + strVal;
            } else {
                strVal = strVal + strPadChar;
            }

        }
        return strVal;
    }

    /**
     * Overwrites the value after the first occurrence of strTag: the two hex digits after the tag
     * are the byte length, doubled to a character count. Example: data "AB03112233" with tag "AB"
     * reads "03", so 6 characters "112233" are replaced by strVal. The length digits are not
     * rewritten, so strVal must match that length to keep the string well formed. A missing tag
     * returns the data unchanged.
     */
    public static String alterTag(String data, String strTag, String strVal) {
        int position;
        StringBuilder strbTlvData = new StringBuilder(data);

        // Only the search copy is upper-cased. The builder keeps the original text, and offsets
        // still line up because case changes keep lengths.
        data = data.toUpperCase();
        strTag = strTag.toUpperCase();

        position = data.indexOf(strTag);
        LogUtils.d("BririTec", "position: " + position);

        if (position != -1) {
            String intVal = data.substring(strTag.length() + position, position + strTag.length() + 2);
            int iAmntlen = Integer.parseInt(intVal, 16) * 2;
            strbTlvData.replace(strTag.length() + position + 2, strTag.length() + position + 2 + iAmntlen, strVal);
        }
        return strbTlvData.toString();
    }

    /**
     * Produces lower-case hex, two characters per byte, so {0x0A, (byte)0xFF} gives "0aff". An
     * empty array returns null, not "".
     */
    public static String byteToHex(byte[] bData) {
        if (bData.length <= 0)
            return null;

        int val;
        String hex;
        final StringBuffer hexStr = new StringBuffer();
        for (int i = 0; i < bData.length; i++) {
            // Masking maps negative bytes to 0..255, so (byte)0xFF gives "ff" rather than
            // "ffffffff".
            val = bData[i] & 0xff;
            hex = Integer.toHexString(val);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            hexStr.append(hex);
        }
        return hexStr.toString();
    }

    /**
     * Doubles the sample size while both halved dimensions stay above the request, so the decoded
     * image never falls below reqWidth by reqHeight. Example: with a 4000x3000 source and a
     * 500x500 request, the halves are 2000 and 1500. The loop passes at 1 and 2, fails at 4 (375
     * is not above 500), and returns 4. A source no larger than the request gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The first pass with inJustDecodeBounds fills only outWidth and outHeight without allocating
     * pixels, which calculateInSampleSize needs. The flag must be cleared before the second pass,
     * or no bitmap is returned.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Prints two decimals in the default locale. BigDecimal formatting rounds half up, so "12.345"
     * gives "12.35", and some locales use a comma separator. Non-numeric input throws
     * NumberFormatException.
     */
    public static String formatAmountAsDecimal(String strAmount) {
        BigDecimal bigDecimal = new BigDecimal(strAmount);
        return String.format(Locale.getDefault(), "%.2f", bigDecimal);
    }

    /**
     * Each ResponseCodes entry is read as "code|text", and the first entry whose trimmed code
     * equals the trimmed argument supplies its text. No match gives "Timeout". A matching entry
     * without a pipe throws.
     */
    public static String getResponseString(Context context, String strResponseCode) {
        String[] strResponseCodes = context.getResources().getStringArray(R.array.ResponseCodes);
        String strCurrencyDetail;
        for (int i = 0; i < strResponseCodes.length; i++) {
            String strEachCode = strResponseCodes[i];
            String[] items = strEachCode.split("\\|");
            if (items[0].trim().equals(strResponseCode.trim())) {
                strCurrencyDetail = items[1];
                return strCurrencyDetail;
            }
        }
        strCurrencyDetail = "Timeout";
        return strCurrencyDetail;
    }

    /**
     * Maps each two-character tag to its whole tag+length+value segment. Example: "0A0211220B01FF"
     * gives "0A"→"0A021122" and "0B"→"0B01FF". A repeated tag keeps the last segment. Null or
     * malformed input, such as bad length digits or a segment running past the end, returns null.
     * An empty string gives an empty map.
     */
    public static HashMap<String, String> getTags(String strTLVData) {
        if (strTLVData == null) {
            return null;
        }
        HashMap<String, String> tags = new HashMap<String, String>();
        try {
            while (strTLVData.length() > 0) {
                int iValueLen = (Integer.parseInt(strTLVData.substring(2, 4), 16)) * 2;
                String strTag = strTLVData.substring(0, 2);
                tags.put(strTag, strTLVData.substring(0, 4 + iValueLen));
                strTLVData = strTLVData.substring(4 + iValueLen);
            }
        } catch (Exception ex) {
            return null;
        }
        return tags;
    }

    /**
     * True only if an active network exists and reports both available and connected. Any
     * exception during the lookup gives false.
     */
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the platform default charset, and an empty string yields null through byteToHex.
     */
    public static String stringToHex(String stringModel) {
        return byteToHex(stringModel.getBytes());
    }
}
