/*
 * IOException that carries an integer reader error code. The int constructor turns the code into
 * its message through getDescription, which maps 0 and 1 to 6 to general command and card results,
 * -1 to -14 to Mifare errors and 0x10 to 0x13 to barcode reader errors. The other two constructors
 * leave the code at 0, the same value getDescription reports as success.
 */
package com.mirivo.universalreader;

import java.io.IOException;

public final class UniversalReaderException extends IOException {
	
	public static final long serialVersionUID = 1L;
	
	public int mErrorCode;

	/**
	 * Has no message and a code of 0, so getErrorCode cannot tell it from a successful operation.
	 */
	public UniversalReaderException() {
		mErrorCode = 0;
	}
	
	public UniversalReaderException(int errorCode) {
		// The message is built before the code is stored; new UniversalReaderException(-5) gives
		// the message "Mifare CRC error" and getErrorCode -5.
		super(getDescription(errorCode));
		mErrorCode = errorCode;
	}
	
	/**
	 * Keeps the caller's message as given; the code stays 0, so callers must read the message to
	 * learn the cause.
	 */
	public UniversalReaderException(String detailMessage) {
		super(detailMessage);
		mErrorCode = 0;
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
	
	public static String getDescription(int errorCode) {
		String result;
		
		switch (errorCode) {
		case 0:
			result = "Operation sucessful";
			break;
			
		case 1:
			result = "Invalid command code";
			break;
			
		case 2:
			result = "Command not permitted";
			break;
			
		case 3:
			result = "Card error";
			break;
			
		case 4:
			result = "Syntax error";
			break;
			
		case 5:
			result = "No response from device";
			break;
			
		case 6:
			result = "No data available";
			break;

		case -1:
			result = "Mifare timeout error";
			break;

		case -2:
			result = "Mifare collision error";
			break;

		case -3:
			result = "Mifare parity error";
			break;

		case -4:
			result = "Mifare frame error";
			break;

		case -5:
			result = "Mifare CRC error";
			break;

		case -6:
			result = "Mifare FIFO overflow";
			break;

		case -7:
			result = "Mifare EEPROM error";
			break;

		case -8:
			result = "Mifare invalid key";
			break;

		case -9:
			result = "Mifare generic error";
			break;

		case -10:
			result = "Mifare authentication error";
			break;

		case -11:
			result = "Mifare code error";
			break;

		case -12:
			result = "Mifare bit count error";
			break;

		case -13:
			result = "Mifare access error";
			break;

		case -14:
			result = "Mifare value error";
			break;

		// These four cases are decimal 16 to 19, above the general codes 0 to 6.
		case 0x10:
			result = "Barcode reader communication error";
			break;
			
		case 0x11:
			result = "No barcode read";
			break;
			
		case 0x12:
			result = "Barcode reader invalid command";
			break;
			
		case 0x13:
			result = "Barcode reader not present";
			break;

		default:
			// Any unlisted code still yields a message, for example 7 gives "Unspecify error code
			// 7".
			result = "Unspecify error code " + errorCode;
			break;
		}
		
		return result;
	}
}
