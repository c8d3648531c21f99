/*
 * Card categories that Card.setCardType assigns after a range match.
 */
package velneza.functions;

public enum CardType {
    VISACR,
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
    MAESTRO,
}
