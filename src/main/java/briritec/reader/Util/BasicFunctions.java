/*
 * Static helpers for a card-reader flow: hex/byte/text conversion, tag-length string parsing and
 * editing, amount formatting and validation, time arithmetic, card-type labelling and
 * response-code lookup. getTags and alterTag read the same layout: after a tag, two hex characters
 * give a byte count, and that count is doubled to get the number of hex characters in the value.
 * FormatAmntForS1 builds 12-digit amounts without a dot, and validateamntSale enforces matching
 * limits of at most 12 characters and two decimals. The only shared state is the static
 * appContext, which the constructor sets and validateamnt needs for its Toast messages.
 */
package briritec.reader.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class BasicFunctions
{
    /**
     * Maps a nibble value 0–15 to its uppercase hex character. byteArrayToHexString indexes this
     * table directly.
     */
    public static final char[] HEX_DIGITS ={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

    /**
     * This is static, so constructing any BasicFunctions instance replaces the context for every
     * caller. It must be set before validateamnt is called.
     */
    public static Context appContext;



    public BasicFunctions(Context pContext)
    {
        appContext=pContext;
    }

    /* Convert a Hex value to Binary Value
        @param s The string to be converted.
        @return byte[] The converted byte array.
    */
    public static byte[] hexStringToByteArray(String s)
    {
        // Reads the input two characters at a time, so an odd length makes charAt(i + 1) throw.
        // For example, "1A" becomes (1 << 4) + 10 = 26. A non-hex character makes Character.digit
        // return -1, and that value is folded into the byte without any error.
        int len = s.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }

        return data;
    }

    /**--------------------------------------------------------------------------------
     Convert a Byte Array to a Hex String
     @param raw The byte array to be converted
     @return String The converted string
     --------------------------------------------------------------------------------*/
    public static  String byteArrayToHexString(byte[] raw)
    {
        int l = raw.length;
        char[] out = new char[l << 1];

        for (int i = 0, j = 0; i < l; i++)
        {
            // Masking with 0xF0 before the unsigned shift keeps the result within 0–15 even for
            // negative bytes. For example, byte -1 becomes "FF". Output is uppercase, unlike
            // byteToHex, which returns lowercase.
            out[j++] = HEX_DIGITS[(0xF0 & raw[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & raw[i]];
        }

        return new String(out);
    }

    /**--------------------------------------------------------------------------------
     Convert a Hex String to a String, two hex characters per character
     @param raw The Hex String to be converted
     @return String The converted string
     --------------------------------------------------------------------------------*/
    public static  String hexToString(String raw)
    {
        // Each pair of hex digits becomes one char code, so "4142" yields "AB". An odd-length
        // input makes substring throw.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < raw.length(); i += 2) {
            String str = raw.substring(i, i + 2);
            builder.append((char) Integer.parseInt(str, 16));
        }
        return builder.toString();
    }

    /**
     --------------------------------------------------------------------------------
     Convert String to Hex String
     @param pStr
     @return String in Hex.
     --------------------------------------------------------------------------------
     */

    public static String stringToHex(String pStr)
    {
        // getBytes uses the platform default charset, so non-ASCII text can encode differently
        // between devices. The result is lowercase hex, or null for an empty string.
        byte[] temp = pStr.getBytes();
        return byteToHex(temp);
    }
    /**
     --------------------------------------------------------------------------------
     Convert Byte[] to Hex String
     @param Byte[]
     @return Hex String
     --------------------------------------------------------------------------------
     */
    public static String byteToHex(byte[] pBytes) {
        // An empty array returns null rather than an empty string, so callers must handle null.
        if (pBytes.length <= 0)
        {
            return null;
        }

        StringBuffer temp = new StringBuffer();

        for (int i = 0; i < pBytes.length; ++i)
        {
            // & 0xff turns the signed byte into 0–255. A single-digit result is then left-padded,
            // so 0x0A gives "0a".
            String x = Integer.toHexString(pBytes[i] & 0x00ff);

            if (x.length() == 1)
            {
                x = '0' + x;
            }

            temp.append(x);
        }
        return temp.toString();
    }

    /**
     --------------------------------------------------------------------------------
     Replace a substring in the original String with the Replace String
     @param Original String, subString to Replace and Replace the Subsring with
     @return String
     --------------------------------------------------------------------------------
     */

    public static String alterTag(String originalString,String tagToReplace, String replaceWith)
    {
        // Only the first case-insensitive match of the tag is edited. The two hex characters after
        // it give a byte count, which is doubled to a character count. For example, "9F0203414243"
        // with tag "9F02" reads "03", so 6 characters ("414243") are replaced by replaceWith. The
        // length field itself is left as it was. If the tag is absent, the original string is
        // returned unchanged.
        StringBuilder sb = new StringBuilder(originalString);
        if(originalString.toUpperCase().contains(tagToReplace.toUpperCase()))
        {
            int length;
            int position = originalString.toUpperCase().indexOf(tagToReplace.toUpperCase());
            LogUtils.d("BririTec", "position: "+ position );
            String hex_length = originalString.toUpperCase().substring(position + tagToReplace.toUpperCase().length(),
                    position + tagToReplace.toUpperCase().length() + 2);
            length = Integer.parseInt(hex_length, 16);
            // Take into account that the length indicator is actually ASCII and each character is coded as 2 hex characters
            length = length * 2;
            sb.replace( position + tagToReplace.toUpperCase().length()+2,
                    position +tagToReplace.toUpperCase().length()+2+length,
                    replaceWith);
        }
        return sb.toString();
    }

    /**
     --------------------------------------------------------------------------------
     Difference between two "dd/MM/yyyy HH:mm:ss" timestamps as "days|hours:minutes:seconds"
     @return String, empty if parsing fails
     --------------------------------------------------------------------------------
     */

    public static String calculate_date_difference(String StartDateTime, String EndDateTime)
    {
        // The difference in milliseconds is split into days, hours mod 24, minutes mod 60 and
        // seconds mod 60. For example, 91,805,000 ms gives "1|1:30:5", with no zero padding. If
        // the end is before the start, the parts are negative. A parse failure returns the empty
        // TransactionTime.
        String TransactionTime = "";
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date startFormat;
        Date endFormat;
        try
        {
            startFormat = format1.parse(StartDateTime);
            endFormat = format1.parse(EndDateTime);
            long diff = endFormat.getTime() - startFormat.getTime();
            long day = diff / (60 * 60 * 1000 * 24);
            long hrs = (diff / (60 * 60 * 1000)) % 24;
            long min = (diff / (60 * 1000)) % 60;
            long sec = (diff / 1000) % 60;
            return day +"|"+hrs+":"+min+":"+sec;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return TransactionTime;
    }

    /**
     * Left-pads with '0' up to pIntReq characters, so "7" with 3 gives "007". A longer input is
     * returned unchanged.
     */
    public static String formatint(String pString, int pIntReq)
    {
        int strLen = pString.length();
        int diflen = pIntReq - strLen;
        for (int pos = 0; pos < diflen; pos++)
        {
            pString = "0" + pString;
        }
        return pString;
    }

    public static String formatAmountAsDecimal(String pAmnt_atMPOS)
    {
        // String.format uses the default locale, so the decimal separator can vary between
        // devices. BigDecimal rounds half-up here, so "12.345" gives "12.35". A non-numeric input
        // throws NumberFormatException.
        BigDecimal val = new BigDecimal(pAmnt_atMPOS);
        return String.format("%.2f", val);
    }

    /**
     * Removes the dot, re-inserts it one digit further right, appends pEntryMethod, and strips
     * leading zeros from the integer part through Integer.parseInt. For example, "12.50" with 'C'
     * becomes "125.0C", and "01.50" with 'C' becomes "15.0C". An input with no dot makes
     * replace(-1, 0) throw.
     */
    public static String formatAmountForPOS(String pAmnt_atMPOS, char pEntryMethod)
    {
        StringBuilder s;
        String sTemp="";
        String amnt="";
        s = new StringBuilder(pAmnt_atMPOS);
        s.append(pEntryMethod);
        int pos=s.indexOf(".");
        s.replace(pos, (pos+1), "");
        s.insert((pos+1), ".");
        sTemp=s.substring(0,s.indexOf("."));
        int iTmep=Integer.parseInt(sTemp);
        s.replace(0, (pAmnt_atMPOS.indexOf(".")+1), "");
        s.insert(0,iTmep);
        amnt=s.toString();
        return amnt;
    }

    /**
     * diflen is computed once from the original length, so a multi-character pIndicator adds
     * diflen copies and can overshoot pPad_to. For example, "5" with "0", 3 and true gives "005".
     * A null pAppend_at_top throws when it is unboxed.
     */
    public static String PaddString(String pAmount, String pIndicator, int pPad_to, Boolean pAppend_at_top)
    {
        int strLen = pAmount.length();
        int diflen = pPad_to - strLen;
        for (int pos = 0; pos < diflen; pos++)
        {
            pAmount = pAppend_at_top ? (pIndicator + pAmount) : (pAmount + pIndicator);
        }
        return pAmount;
    }

    /**
     * Produces a 12-digit amount with exactly two implied decimals and no dot. For example, "12.5"
     * becomes "1250" and then "000000001250", and "7" becomes "000000000700". Extra decimals are
     * cut off, not rounded, so "1.239" gives "123". A string already 12 characters long is
     * returned as is, even if it contains a dot. A null amount becomes "000000000000".
     */
    public static String FormatAmntForS1(String pAmount)
    {
        String DotIndicator=".";
        String sAmnt="";
        if(pAmount==null)
        {
            pAmount="0";
        }
        if(pAmount.length()==12)
        {
            sAmnt=pAmount;
        }
        else
        {
            // search for position of .
            int posDot=0;
            posDot=pAmount.indexOf(DotIndicator);
            // keep exactly two decimal digits, dropping the dot
            if(posDot!=-1)
            {
                String val=pAmount.substring(0,pAmount.indexOf("."));
                String val2=pAmount.substring((pAmount.indexOf(".")+1));
                if(val2.length()<2)
                {
                    int paddcount=2-val2.length();
                    for(int i=0;i<paddcount;i++)
                        val2=val2+"0";
                }
                else if(val2.length()>2)
                {
                    val2=val2.substring(0,2);
                }
                sAmnt=val+val2;
            }
            else
            {
                sAmnt=pAmount+"00";
            }
            // adding 0 to make amount of length 12
            int amntlen=sAmnt.length();
            int lendiff=12-amntlen;
            for(int pos=0;pos<lendiff;pos++)
                sAmnt="0"+sAmnt;
        }
        return sAmnt;
    }

    //-----------------------Amount Validations--------------
    public static Boolean validateamnt(String pAmnt)
    {
        // Rejects an empty, zero or unparseable amount and shows a Toast through appContext for
        // each case. Negative numbers parse as non-zero and are accepted.
        if (pAmnt.equalsIgnoreCase(""))
        {
            Toast.makeText(appContext, "Please enter amount ",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        else
        {
            try
            {
                float amount = Float.parseFloat(pAmnt);
                if (amount == 0)
                {
                    Toast.makeText(appContext, "Please enter amount ",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            catch (NumberFormatException e)
            {
                Toast.makeText(appContext, "enter proper amount",
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }


    /**
     * Applies the same checks as validateamnt without showing a Toast, and also rejects more than
     * 12 characters or more than two digits after the dot.
     */
    public static boolean validateamntSale(String pAmnt)
    {
        if (pAmnt.equalsIgnoreCase(""))
        {
            return false;
        }
        else
        {
            try
            {
                float amount = Float.parseFloat(pAmnt);
                if (amount == 0)
                {
                    return false;
                }
            }
            catch (NumberFormatException e)
            {
                return false;
            }

            if(pAmnt.length()==0 || pAmnt.length()>12)
            {
                return false;
            }
            else if(pAmnt.substring((pAmnt.indexOf(".")+1)).length()>2 && pAmnt.indexOf(".")!=-1)
            {
                return false;
            }
        }

        return true;
    }



//--------------------------------------------------Email Validation----------------

    public static boolean validateemail(String email)
    {
        // The pattern is compiled on every call. The last domain label must be at least two
        // letters.
        return Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }
    public static boolean isInternetAvailable(Context context)
    {
        try
        {
            // Requires an active network that reports both available and connected. Any exception,
            // including a null context, falls through to false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((cm.getActiveNetworkInfo()) != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
            {
                return true;
            }
            else
                return false;
        }
        catch(Exception e)
        {}
        return false;

    }

    public static long ConvertHHMMSSToMilliSeconds(String pTimeStr)
    {
        // Expects "HH:MM:SS". Fewer than three parts throws ArrayIndexOutOfBoundsException. The
        // arithmetic is done in int before widening to long, so more than 596 hours overflows.
        // "01:02:03" gives 3,723,000.
        String[] units = pTimeStr.split(":"); //will break the string up into an array

        int HH= Integer.parseInt(units[0]);
        int MM= Integer.parseInt(units[1]);
        int SS= Integer.parseInt(units[2]);
        return (HH*60*60*1000) + (MM*60*1000) + (SS*1000);
    }
    public static String ConvertMilliSecondsToHHMMSS(long pMilliSeconds)
    {
        // Hours are not wrapped at 24, so 90,000,000 ms gives "25:00:00". Minutes and seconds are
        // the remainders after the larger units are removed.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(pMilliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(pMilliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(pMilliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(pMilliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(pMilliSeconds)));
    }

    /* Parse tags into a HashMap keyed by their first two characters; null on malformed input */
    public static HashMap<String,String> getTags(String pTagList)
    {

        // Each entry is a two-character tag, two hex characters giving a byte count, then twice
        // that many characters of value. The map stores the whole entry, including tag and length,
        // under the tag. For example, "DF03414243" maps "DF" to "DF03414243". A repeated tag
        // overwrites the earlier entry. Truncated or non-hex input returns null, and an empty
        // string returns an empty map.
        HashMap<String,String> tags = new HashMap<>();

        try
        {
            if(pTagList==null)
            {
                return null;
            }

            while (pTagList.length() > 0) {
                int len = 2 * Integer.parseInt(pTagList.substring(2, 4), 16);
                tags.put(pTagList.substring(0, 2), pTagList.substring(0, len + 4));
                pTagList = pTagList.substring(len + 4, pTagList.length());
            }
        }
        catch (Exception e)
        {
            tags = null;
        }
        return tags;
    }

    public static String getCardType(String pCardBin)
    {
        // getting first digit
        int n = Integer.parseInt(String.valueOf(pCardBin.charAt(0)));
        // Only the first character is checked. A non-digit or an empty string throws. Any digit
        // other than 3, 4 or 5 is labelled MAESTRO.
        switch (n)
        {
            case 5:
                return "CARD TYPE: MASTER";

            case 4:
                return "CARD TYPE: VISA";

            case 3:
                return "CARD TYPE: AMEX";

            default:
                return "CARD TYPE: MAESTRO";
        }
    }

    public static String getRoundOffValue(String value)
    {
        // parseDouble runs outside the try, so a bad value throws to the caller. DecimalFormat
        // rounds half-even, groups digits by three and prints no leading zero. For example, 0.5
        // gives ".50" and 1234.5 gives "1,234.50".
        Double val=Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("###,###,###,###,###.00");
        try
        {
            LogUtils.d("Round Value", String.valueOf(df.format(val)));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return String.valueOf(df.format(val));
    }

    public static String getResponseString(Context pContext, String pCode)
    {
        // Each resource entry is "code|text", and the first entry whose trimmed code matches wins.
        // A matching entry without a "|" makes parts[1] throw. If no entry matches, "Timeout" is
        // returned.
        String[] responseCodes = pContext.getResources().getStringArray(R.array.ResponseCodes);

        for (int i = 0; i < responseCodes.length; i++)
        {
            String  parts[] = responseCodes[i].split("\\|");
            if (parts[0].trim().equals(pCode.trim()))
                return parts[1];

        }
        return "Timeout";
    }


    /**
     * The amount must parse as an int, so "10.00" gives false. A pNum of 0 throws
     * ArithmeticException, which is caught and gives false. "500" with 100 gives true.
     */
    public static boolean checkmultiple(String pAmount,int pNum)
    {
        try
        {
            int a = Integer.parseInt(pAmount);
            if(a%pNum==0)
            {
                return true;
            }
        }
        catch(Exception e)
        {
        }
        return false;
    }

}
