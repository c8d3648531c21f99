/*
 * Sends a card transaction to a server on AsyncTask's threads and turns the reply into a
 * SaleResponseData for a callback. The constructor copies all card, EMV and terminal values;
 * onPreExecute shows a progress dialog; doInBackground picks the server call from transactionType
 * and sends one pipe-joined string; onPostExecute parses the pipe-delimited reply.
 * request_response and rrn carry state from the background step to the UI step. A silent server
 * triggers saving reversal data in preferences, and an approved reply saves the auth code, STAN
 * and SE number there. The callback receives a one-entry list and a boolean that is the only
 * overall result for every case.
 */
package briritec.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;

import java.util.ArrayList;

import briritec.reader.PinpadActivity;
import briritec.reader.Util.BasicFunctions;
import briritec.reader.Util.CustomDialog;

import velneza.functions.SaveUtils;

public class SaleCashTransactionRequest extends AsyncTask<Void, Void, Void> {

	public String request_response;
	public String terminal_id;
	public String merchant_id;
	public String tip;
	public String masked_pan;
	public String ksn;
	public String track_data;
	public String card_holder_name;
	public String pin_block;
	public String amount;
	public String emvAPPLName;
	public String emvAID;
	public String emvTVR;
	public String emvTSI;
	public String icc_data;
	public String CardType;
	public String additional_data;
	public CustomDialog myPd_bar;
	public Activity activity;
	public String app_ver;
	public String platform_type;
	/**
	 * Starts as "" and is set only when an approved reply is parsed, so reversal data written by
	 * this same instance after a silent server carries an empty rrn field.
	 */
	public String rrn = "";
	public String transactionType; // CashAtPos/Sale/PreSale
	public String systrace;
	public String timeDate;
	public String timeDate1;
	public String emvCVMR = "";
	public String other_param;
	public String OperationalParameters;
	public SaleResponseData saleResponseData;
	public ArrayList<SaleResponseData> saleResponseList;
	public SaleResponseCallBack saleResponseCallBack;
	/**
	 * Recomputed in onPostExecute: false for a null or silent reply, and for any other reply true
	 * only when the response text means approved.
	 */
	public boolean properTxnResult;

	/**
	 * Runs on the UI thread at the end of onPostExecute; the list always has one entry.
	 */
	public interface SaleResponseCallBack {
		public void saleResponseCallBack(ArrayList<SaleResponseData> saleResponseList,
				boolean properTxnResult);
	}

	public SaleCashTransactionRequest(String terminal_id, String merchant_id, String masked_pan,
			String amount, String tip, String systrace2, String timeDate, String timeDate1,
			String ksn, String track_data, String card_holder_name, String pin_block,
			String icc_data2, String emvAPPLName, String emvAID, String emvTVR, String emvTSI,
			String cardType, String emvCVMR, String additional_data, String platform_type,
			String app_ver, Activity activity, SaleResponseCallBack saleResponseCallBack,

			String transactionType) {
		this.terminal_id = terminal_id;
		this.merchant_id = merchant_id;
		this.merchant_id = merchant_id;
		this.masked_pan = masked_pan;

		this.amount = amount;
		this.tip = tip;
		systrace = systrace2;
		this.timeDate = timeDate;
		this.timeDate1 = timeDate1;

		this.ksn = ksn;
		this.track_data = track_data;
		this.card_holder_name = card_holder_name;
		this.pin_block = pin_block;
		icc_data = icc_data2;

		this.emvAPPLName = emvAPPLName;
		this.emvAID = emvAID;
		this.emvTVR = emvTVR;
		this.emvTSI = emvTSI;
		CardType = cardType;

		this.emvCVMR = emvCVMR;

		this.additional_data = additional_data;
		this.platform_type = platform_type;
		this.app_ver = app_ver;

		this.activity = activity;

		this.saleResponseCallBack = saleResponseCallBack;
		this.transactionType = transactionType;
		this.OperationalParameters = OperationalParameters;
	}

	/**
	 * 
	 * Method run in UI thread before connection
	 * 
	 */
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Any failure to build or show the dialog is swallowed; onPostExecute checks for null
		// before dismissing.
		try {

			myPd_bar = new CustomDialog(activity, R.layout.layout_custom_progress);
			myPd_bar.show();
			myPd_bar.startAnimation();

		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * MethodRun in background not allow to access UI thread
	 * 
	 */
	@Override
	public Void doInBackground(Void... args) {
		try {
			HttpClient1 httpClient = new HttpClient1();

			// "CashAtPos" goes to doCashPOS, "Sale" to doPurchase and "PreSale" to doPreAuth; any
			// other value sends nothing, so request_response stays null and the result is false,
			// and a null transactionType throws here with the same outcome.
			if (transactionType.equals("CashAtPos")) {
				// The logged copy replaces track_data and pin_block with "****"; the real values
				// are sent only in the request below.
				LogUtils.d("CASH-ATPOS PARAMS: ",
						"> " + terminal_id + "|" + merchant_id + "|" + masked_pan + "|" + amount
								+ "|" + tip + "|" + systrace + "|" + timeDate + "|" + timeDate1
								+ "|" + ksn + "|" + "****" + "|" + card_holder_name + "|"
								+ "****" + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID
								+ "|" + emvTVR + "|" + emvTSI + "|" + CardType + "|"
								+ additional_data + "|" + platform_type + "2|" + app_ver + "|");

				// The same 20 fields as Sale; platform_type and the digit 2 share one field, so
				// platform "A" and version "1.0" end the string with "|A2|1.0".
				request_response = httpClient.getDataFromUrl(terminal_id + "|" + merchant_id + "|"
						+ masked_pan + "|" + amount + "|" + tip + "|" + systrace + "|" + timeDate
						+ "|" + timeDate1 + "|" + ksn + "|" + track_data + "|" + card_holder_name
						+ "|" + pin_block + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID + "|"
						+ emvTVR + "|" + emvTSI + "|" + CardType + "|" + additional_data + "|"
						+ platform_type + "2|" + app_ver, "doCashPOS", activity);

			} else if (transactionType.equals("Sale")) {

				LogUtils.d("SALE PARAMS: ",
						"> " + terminal_id + "|" + merchant_id + "|" + masked_pan + "|" + amount
								+ "|" + tip + "|" + systrace + "|" + timeDate + "|" + timeDate1
								+ "|" + ksn + "|" + "****" + "|" + card_holder_name + "|"
								+ "****" + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID
								+ "|" + emvTVR + "|" + emvTSI + "|" + CardType + "|"
								+ additional_data + "|" + platform_type + "2|" + app_ver);

				request_response = httpClient.getDataFromUrl(terminal_id + "|" + merchant_id + "|"
						+ masked_pan + "|" + amount + "|" + tip + "|" + systrace + "|" + timeDate
						+ "|" + timeDate1 + "|" + ksn + "|" + track_data + "|" + card_holder_name
						+ "|" + pin_block + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID + "|"
						+ emvTVR + "|" + emvTSI + "|" + CardType + "|" + additional_data + "|"
						+ platform_type + "2|" + app_ver, "doPurchase", activity);

			} else if (transactionType.equals("PreSale")) {

				LogUtils.d("PREAUTH SALE PARAMS: ",
						"> " + terminal_id + "|" + merchant_id + "|" + masked_pan + "|" + amount
								+ "|" + tip + "|" + systrace + "|" + timeDate + "|" + timeDate1
								+ "|" + ksn + "|" + "****" + "|" + card_holder_name + "|"
								+ "****" + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID
								+ "|" + emvTVR + "|" + emvTSI + "|" + CardType);

				// Unlike the other two, this ends with platform_type|2 and sends no app_ver, so
				// platform "A" ends the string with "|A|2".
				request_response = httpClient.getDataFromUrl(terminal_id + "|" + merchant_id + "|"
						+ masked_pan + "|" + amount + "|" + tip + "|" + systrace + "|" + timeDate
						+ "|" + timeDate1 + "|" + ksn + "|" + track_data + "|" + card_holder_name
						+ "|" + pin_block + "|" + icc_data + "|" + emvAPPLName + "|" + emvAID + "|"
						+ emvTVR + "|" + emvTSI + "|" + CardType + "|" + additional_data + "|"
						+ platform_type + "|2", "doPreAuth", activity);

			}

			LogUtils.d("Response: ", "> " + request_response);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 
	 * Method run in the UI thread after doInBackground
	 * 
	 */
	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			saleResponseList = new ArrayList<>();
			saleResponseData = new SaleResponseData();

			if (myPd_bar != null && myPd_bar.isShowing()) {
				myPd_bar.dismiss();
			}

			// A null reply sets only the failure flag: no response code, text or raw reply reaches
			// the callback.
			if (request_response == null) {

				saleResponseData.setProperTxnResult(false);
				properTxnResult = false;
			} else if (request_response.equalsIgnoreCase("No Response From Server")) {

				saleResponseData.setRequest_response(request_response);
				saleResponseData.setProperTxnResult(false);
				// The reversal kind saved is the literal "Sale", whatever transactionType was.
				SaveUtils.saveReversal("PREFERENCE", activity, "REVERSAL", "Sale");
				// Stored fields are terminal|merchant|PAN|rrn|card option|app version|reversal
				// tags|tag values|" ", reading the tags back from the same preferences file.
				SaveUtils.saveReversalData("PREFERENCE", activity, "REVERSAL_DATA",
						terminal_id + "|" + merchant_id + "|" + masked_pan + "|" + rrn + "|"
								+ PinpadActivity.whichCardOption + "|"
								+ activity.getResources().getString(R.string.app_verno) + "|"
								+ SaveUtils.getReversalTags("PREFERENCE", activity,
										"REVERSALTAGS", " ")
								+ "|"
								+ SaveUtils.getReversalTagsValue("PREFERENCE", activity,
										"REVERSALTAGSVALUE", " ") + "| ");

				properTxnResult = false;
			} else {

				// Fields by index: 0 response code, 1 date, 2 time, 3 RRN, 4 auth code, 5 issuer
				// script, 6 batch, 7 STAN, 8 international card flag, 9 SE number.
				String results[] = request_response.split("\\|");

				String response_code = results[0];

				String responsestring = BasicFunctions.getResponseString(activity, response_code);
				saleResponseData.setResponseCode(response_code);
				// Set true for any parsed reply, then replaced by the approved test below.
				properTxnResult = true;
				saleResponseData.setResponsestring(responsestring);
				saleResponseData.setRequest_response(request_response);

				// Approval depends on the exact text returned for the code, so changing that text
				// in BasicFunctions changes the outcome here.
				if (responsestring.equalsIgnoreCase("Approved or completed successfully")) {

					try {
						// A short reply or one ending in an empty field gives ""; split drops
						// trailing empty strings, so "C|D|T|R|A||" has only five elements and
						// lands in the catch.
						saleResponseData.setIssuerScript(results[5]);
					} catch (Exception e) {

						saleResponseData.setIssuerScript("");
					}

					// Inside this branch the second operand is already true, so the block runs for
					// every approved reply, with or without an issuer script.
					if (!saleResponseData.getIssuerScript().isEmpty()
							|| responsestring
									.equalsIgnoreCase("Approved or completed successfully")) {

						// set the data
						try {

							// Each index is read in its own try, so a short reply keeps earlier
							// fields and sets missing ones to null; "C|D|T|R|A" fills date D, time
							// T, RRN R and auth A, while batch, STAN, card flag and SE number
							// become null.
							saleResponseData.setDate(results[1]);
							Log.d("Date :", saleResponseData.getDate());
						} catch (Exception exception) {
							saleResponseData.setDate(null);
						}
						try {

							saleResponseData.setTime(results[2]);
							Log.d("Time :", saleResponseData.getTime());
						} catch (Exception exception) {
							saleResponseData.setTime(null);
						}
						try {

							rrn = results[3];
							saleResponseData.setRrn(results[3]);
							Log.d("RRN :", saleResponseData.getRrn());
						} catch (Exception exception) {
							rrn = null;
							saleResponseData.setRrn(null);
						}
						try {

							saleResponseData.setAuth_code(results[4]);
							// The auth code is persisted only when index 4 exists; a short reply
							// leaves the previous saved value in place.
							SaveUtils.saveAuth("PREFERENCE", activity, "AUTH",
									saleResponseData.getAuth_code());
							Log.d("AuthCode :", saleResponseData.getAuth_code());

						} catch (Exception exception) {
							saleResponseData.setAuth_code(null);
						}
						try {

							saleResponseData.setMasked_pan(masked_pan);

						} catch (Exception exception) {
							saleResponseData.setMasked_pan(null);
						}
						try {

							saleResponseData.setTrack2(track_data);
						} catch (Exception exception) {
							saleResponseData.setTrack2(null);
						}
						try {

							saleResponseData.setBatch_no(results[6]);
							Log.d("BatchNo :", saleResponseData.getBatch_no());
						} catch (Exception exception) {
							saleResponseData.setBatch_no(null);
						}
						try {

							saleResponseData.setStan(results[7]);
							Log.d("Stan :", saleResponseData.getStan());
							// The STAN is saved only after it is set, so a reply without index 7
							// keeps the earlier stored STAN.
							SaveUtils.saveStan("PREFERENCE", activity, "STAN",
									saleResponseData.getStan());
						} catch (Exception exception) {
							saleResponseData.setStan(null);
						}
						try {

							saleResponseData.setInternalnal_Card(results[8]);
							Log.d("InternationalCard :",
									saleResponseData.getInternalnal_Card());
						} catch (Exception exception) {
							saleResponseData.setInternalnal_Card(null);
						}
						try {

							saleResponseData.setSE_Number(results[9]);
							Log.d("SE NO :", saleResponseData.getSE_Number());
							SaveUtils.saveSENo("PREFERENCE", activity, "SE_NUMBER",
									saleResponseData.getSE_Number());
						} catch (Exception exception) {
							saleResponseData.setSE_Number(null);
						}

						try {

							saleResponseData.setSE_Number(results[9]);
							Log.d("SE NO :", saleResponseData.getSE_Number());
							SaveUtils.saveSENo("PREFERENCE", activity, "SE_NUMBER",
									saleResponseData.getSE_Number());

						} catch (Exception exception) {
							saleResponseData.setSE_Number(null);
						}
						// Holder name and card type come from the request, not the reply.
						saleResponseData.setCardHolderName(card_holder_name);
						saleResponseData.setCardIssuence(CardType);
					}

					properTxnResult = true;
				} else {
					// The response code, text and raw reply stay set, so the callback can show why
					// the transaction was declined.
					properTxnResult = false;
				}
			}
			// Reached in every branch unless something above throws, in which case the error is
			// printed and the callback is never called.
			saleResponseList.add(saleResponseData);

			saleResponseCallBack.saleResponseCallBack(saleResponseList, properTxnResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
