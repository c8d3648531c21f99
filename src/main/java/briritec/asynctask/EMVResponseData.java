/*
 * Serializable holder for the results of one card read: EMV tag data, response code, card type,
 * holder name, masked PAN, track data, KSN, PIN block, the emv_ values, emvTc and two flags for
 * PIN entry and issuer script writing, plus a fallback flag. Every field is public and also has a
 * plain getter and setter, so direct field writes and setter calls change the same state. No
 * method checks or converts a value; a field never set stays null for strings and false for
 * booleans.
 */
package briritec.asynctask;

import java.io.Serializable;

/**
 * Being Serializable lets a whole instance travel through Java serialization; every field is a
 * String or boolean, so nothing else needs to be serializable.
 */
public class EMVResponseData implements Serializable {
	
	public String emv_tags;
	public String emvResponseCode;
	public String cardType;
	public String cardHolderName;
	public boolean isPinEntered;
	public String masked_pan;
	public boolean isIssuerScriptWrite;
	public String track_data;
	public String ksn;
	public String pin_block;
	public String emv_TVR;
	public String emv_TSI;
	public String emv_CVMR;
	public String emv_AID;
	public String emv_APPLName;
	public String emvTc;
	public boolean fallback;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getEmvResponseCode() {
		return emvResponseCode;
	}

	public void setEmvResponseCode(String emvResponseCode) {
		this.emvResponseCode = emvResponseCode;
	}

	public String getEmv_tags() {
		return emv_tags;
	}

	public void setEmv_tags(String emv_tags) {
		this.emv_tags = emv_tags;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	/**
	 * The boolean field and its accessor share the name isPinEntered, while the setter is
	 * setPinEntered.
	 */
	public boolean isPinEntered() {
		return isPinEntered;
	}

	public void setPinEntered(boolean isPinEntered) {
		this.isPinEntered = isPinEntered;
	}

	public String getMasked_pan() {
		return masked_pan;
	}

	public void setMasked_pan(String masked_pan) {
		this.masked_pan = masked_pan;
	}

	public boolean isFallback() {
		return fallback;
	}

	/**
	 * The parameter is spelled fallBack but writes the field fallback, which isFallback returns.
	 */
	public void setFallback(boolean fallBack) {
		this.fallback = fallBack;
	}

	public boolean isIssuerScriptWrite() {
		return isIssuerScriptWrite;
	}

	public void setIssuerScriptWrite(boolean isIssuerScriptWrite) {
		this.isIssuerScriptWrite = isIssuerScriptWrite;
	}

	public String getTrack_data() {
		return track_data;
	}

	public void setTrack_data(String track_data) {
		this.track_data = track_data;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getPin_block() {
		return pin_block;
	}

	public void setPin_block(String pin_block) {
		this.pin_block = pin_block;
	}

	public String getEmv_TVR() {
		return emv_TVR;
	}

	public void setEmv_TVR(String emv_TVR) {
		this.emv_TVR = emv_TVR;
	}

	public String getEmv_TSI() {
		return emv_TSI;
	}

	public void setEmv_TSI(String emv_TSI) {
		this.emv_TSI = emv_TSI;
	}

	public String getEmv_CVMR() {
		return emv_CVMR;
	}

	public void setEmv_CVMR(String emv_CVMR) {
		this.emv_CVMR = emv_CVMR;
	}

	public String getEmv_AID() {
		return emv_AID;
	}

	public void setEmv_AID(String emv_AID) {
		this.emv_AID = emv_AID;
	}

	public String getEmv_APPLName() {
		return emv_APPLName;
	}

	public void setEmv_APPLName(String emv_APPLName) {
		this.emv_APPLName = emv_APPLName;
	}

	public String getEmvTc() {
		return emvTc;
	}

	public void setEmvTc(String emvTc) {
		this.emvTc = emvTc;
	}

}
