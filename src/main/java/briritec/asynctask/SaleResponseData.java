/*
 * Holds the result of a sale transaction as plain String fields named after the values they carry
 * (masked_pan, track2, auth_code, responseCode, stan, rrn, batch_no, date, time and others), plus
 * a boolean flag isProperTxnResult. Every field is public and also has a getter and setter that
 * read or write it directly, so callers may use either route interchangeably. Nothing is validated
 * or converted. Fields that are never set stay null, and the flag stays false.
 */
package briritec.asynctask;

public class SaleResponseData {
    public String masked_pan;
    public String Internalnal_Card;
    public String cardHolderName;
    public String SE_Number;
    public String cardIssuence;
    public String auth_code;
    public String issuerScript;
    public String responsestring;
    public String request_response;
    public String date;
    public String time;
    public String batch_no;
    public String responseCode;
    public String stan;
    public String rrn;
    public String track2;
    /**
     * The field keeps its "is" prefix, so its accessors are isProperTxnResult and
     * setProperTxnResult rather than get/set pairs built on the bare name.
     */
    public boolean isProperTxnResult;

    public String getAuth_code() {
        return auth_code;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardIssuence() {
        return cardIssuence;
    }

    public String getDate() {
        return date;
    }

    public String getInternalnal_Card() {
        return Internalnal_Card;
    }

    public String getIssuerScript() {
        return issuerScript;
    }

    public String getMasked_pan() {
        return masked_pan;
    }

    public String getRequest_response() {
        return request_response;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponsestring() {
        return responsestring;
    }

    public String getRrn() {
        return rrn;
    }

    public String getSE_Number() {
        return SE_Number;
    }

    public String getStan() {
        return stan;
    }

    public String getTime() {
        return time;
    }

    public String getTrack2() {
        return track2;
    }

    public boolean isProperTxnResult() {
        return isProperTxnResult;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardIssuence(String cardIssuence) {
        this.cardIssuence = cardIssuence;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment below targets the field without needing this.
     */
    public void setInternalnal_Card(String internalnal_Card) {
        Internalnal_Card = internalnal_Card;
    }

    public void setIssuerScript(String issuerScript) {
        this.issuerScript = issuerScript;
    }

    public void setMasked_pan(String masked_pan) {
        this.masked_pan = masked_pan;
    }

    /**
     * No this. is needed because the parameter name properTxnResult does not match the field name
     * isProperTxnResult.
     */
    public void setProperTxnResult(boolean properTxnResult) {
        isProperTxnResult = properTxnResult;
    }

    public void setRequest_response(String request_response) {
        this.request_response = request_response;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponsestring(String responsestring) {
        this.responsestring = responsestring;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setSE_Number(String SE_Number) {
        this.SE_Number = SE_Number;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }
}
