/*
 * Lists card type constants. getCardType returns label strings, not these values.
 */
package briritec.reader.Util;

public enum CardType {

    VISA,
    VISADB,
    MASTERCARDCR,
    MASTERCARDDB,
    MESTRO,
    RUPAYCR,
    RUPAYDB,
    RUPAY,
    MASTERCARD,
    AMEX,
    JCB,
    MAESTRO;

}
