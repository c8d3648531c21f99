package briritec.reader.Util;

import android.content.Context;

import velneza.functions.Card;

/**
 * Card type by BIN, from the same BIN table as velneza.functions.Card.
 */
public class ClsGetCardType {

    /** The type name (for example "VISACR", "MAESTRO") of the six-digit bin; "" when no range holds it. */
    public static String setCardType(Context context, String bin) {
        Card card = new Card();
        card.setCardType(context, bin);
        return card.getCardType() == null ? "" : card.getCardType().name();
    }
}
