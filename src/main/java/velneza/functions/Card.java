/*
 * Classifies a card number by finding its range in a list of "range|type|pin|cash" entries and
 * storing the result in public fields. setCardType reads the saved list from the secure store and
 * parses it with parseBIN. It falls back to the CardBins resource when nothing is saved or parsing
 * fails, then takes the first range containing the number. If no range matches, the fields keep
 * their previous values.
 */
package velneza.functions;

import android.content.Context;
import android.util.Log;

import com.drabedex.mpos_integration.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Card {
    public CardType cardType;
    public int pin;
    public boolean allowCash;


    /**
     * Splits "min-max" at the first dash, and both bounds are inclusive: "400000-499999" contains
     * "412345". All three values are parsed as int, so a number beyond Integer.MAX_VALUE throws
     * NumberFormatException.
     */
    private boolean liesIn(String range, String cardNumber) {
        int min = Integer.parseInt(range.substring(0, range.indexOf("-")));
        int max = Integer.parseInt(range.substring(range.indexOf("-") + 1));
        int num = Integer.parseInt(cardNumber);

        return (num >= min && num <= max);

    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Expects {"string-array": {"Item": [...]}} and returns the Item entries in order. Any parse
     * error, missing key or wrong type returns null.
     */
    public String[] parseBIN(String result) {
        JSONArray jArray;
        String[] stringarray = null;

        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("string-array");
            jArray = jsonObject.getJSONArray("Item");

            stringarray = new String[jArray.length()];

            for (int i = 0; i < jArray.length(); i++) {
                String item = jArray.getString(i);
                stringarray[i] = item;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return stringarray;
    }


    public void setCardType(Context context, String cardNumber) {

        String[] cardBins;

        // Reads through the same SecurePreferences path that saveCardData writes. A null default
        // marks "nothing saved".
        String result = SaveUtils.getSavedCardData("PREFERENCE", context, "CARD_TYPE_RESPONSE", null);
        Log.d("MYCARDDATA", "===" + result);
        if (result != null && !result.isEmpty())
            cardBins = parseBIN(result);
        else
            cardBins = context.getResources().getStringArray(R.array.CardBins);
        // parseBIN returns null on unreadable JSON, so the resource list backs up both empty and
        // malformed saved data.
        if (cardBins == null)
            cardBins = context.getResources().getStringArray(R.array.CardBins);

        // The loop breaks on the first match, so list order settles overlapping ranges. Only
        // items[0] is read before a match.
        for (String cardBin : cardBins) {
            String[] items = cardBin.split("\\|");

            if (liesIn(items[0], cardNumber.trim())) {
                // Labels are checked by substring in this order, so a label holding several tokens
                // takes the first matching branch. A label matching none leaves cardType as it
                // was, while pin and allowCash are still set.
                if (items[1].contains("VISACR")) {
                    cardType = CardType.VISACR;
                } else if (items[1].contains("VISADB")) {
                    cardType = CardType.VISADB;
                } else if (items[1].contains("RUPAYCR")) {
                    cardType = CardType.RUPAYCR;
                } else if (items[1].contains("RUPAYDB")) {
                    cardType = CardType.RUPAYDB;
                } else if (items[1].contains("RUPAY1") || items[1].contains("RUPAY2") ||
                        items[1].contains("RUPAY3") || items[1].contains("RUPAY4") ||
                        items[1].contains("RUPAY5") || items[1].contains("RUPAY6") ||
                        items[1].contains("RUPAY7") || items[1].contains("RUPAY8") ||
                        items[1].contains("RUPAY9") || items[1].contains("RUPAY10") ||
                        items[1].contains("RUPAY11") || items[1].contains("RUPAY12") ||
                        items[1].contains("RUPAY13") || items[1].contains("RUPAY14") ||
                        items[1].contains("RUPAY15") || items[1].contains("RUPAY16")) {
                    cardType = CardType.RUPAY;
                } else if (items[1].contains("MASTERCARD") || items[1].contains("MASTERCARDCR") || items[1].contains("MASTERCARDDB")) {
                    cardType = CardType.MASTERCARD;
                } else if (items[1].contains("AMEX1") || items[1].contains("AMEX2") || items[1].contains("AMEX3")) {
                    cardType = CardType.AMEX;
                } else if (items[1].contains("JCB")) {
                    cardType = CardType.JCB;
                } else if (items[1].contains("MAESTRO") || items[1].contains("MESTRO")) {
                    cardType = CardType.MAESTRO;
                }

                // A matching entry needs four fields. items[2] must parse as int, and items[3] is
                // true only for "true" in any case.
                pin = Integer.parseInt(items[2]);
                allowCash = Boolean.parseBoolean(items[3]);
                break;
            }
        }
    }
}
