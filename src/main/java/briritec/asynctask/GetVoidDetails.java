/*
 * Looks up sale details for a terminal and masked PAN on a server, on AsyncTask's threads.
 * onPreExecute shows a progress dialog, doInBackground sends one pipe-joined string to the
 * getSaleTxn call of HttpClient1, and onPostExecute dismisses the dialog and hands a one-entry
 * list to the callback. The reply counts as good only when its text before the first '=' is "1".
 * The stored request_response is the only state passed from the background step to the UI step.
 */
package briritec.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;

import functions.HttpClient1;

import java.util.ArrayList;

import briritec.reader.Util.CustomDialog;

public class GetVoidDetails extends AsyncTask<Void, Void, Void> {
	/**
	 * Starts as "", so when the background call throws and leaves it untouched, onPostExecute
	 * reaches the failure branch with an empty reply.
	 */
	public String request_response = "";
	public String terminal_id = "";
	public String masked_pan = "";
	public Activity mContext;
	public CustomDialog myPd_bar;
	public String platform_type = "";
	public VoidResponseCallBack voidResponseCallBack;
	public VoidResponseData voidResponseData;
	/**
	 * Rebuilt in each onPostExecute and always holds exactly one VoidResponseData.
	 */
	public ArrayList<VoidResponseData> arrayListResponseData;

	/**
	 * Called on the UI thread from onPostExecute; the boolean repeats the flag stored in the
	 * list's single entry.
	 */
	public interface VoidResponseCallBack {
		public void voidResponseCallBack(ArrayList<VoidResponseData> voidResponseList,
				boolean properTxnResult);
	}

	public GetVoidDetails(String terminal_id, String masked_pan, String platform_type,
			Activity context, VoidResponseCallBack voidResponseCallBack) {
		this.terminal_id = terminal_id;
		this.masked_pan = masked_pan;
		this.platform_type = platform_type;
		mContext = context;
		this.voidResponseCallBack = voidResponseCallBack;
	}

	/**
	 * 
	 * Method run in UI thread before connection
	 * 
	 */
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		try {

			// If building or showing the dialog throws, the error is printed and myPd_bar may stay
			// null, which onPostExecute checks before dismissing.
			myPd_bar = new CustomDialog(mContext, R.layout.layout_custom_progress);
			myPd_bar.show();
			myPd_bar.startAnimation();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * MethodRun in background not allow to access UI thread
	 * 
	 */
	@Override
	public Void doInBackground(Void... params) {

		try {

			HttpClient1 httpClient = new HttpClient1();
			LogUtils.d("GET VOID PARAMS: ", "> " + terminal_id + "|" + masked_pan);

			// The payload is terminal_id|masked_pan|platform_type|2, the last field always the
			// literal 2; any exception here is swallowed and request_response keeps its previous
			// value.
			request_response = httpClient.getDataFromUrl(terminal_id + "|" + masked_pan + "|"
					+ platform_type + "|2", "getSaleTxn", mContext);
			LogUtils.d("GET VOID Response: ", "> " + request_response);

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
			// The dialog is closed before the callback runs, whatever the outcome.
			if (myPd_bar != null && myPd_bar.isShowing()) {
				myPd_bar.dismiss();
			}

			voidResponseData = new VoidResponseData();
			arrayListResponseData = new ArrayList<>();

			// split drops nothing before the first '=', so "1=..." gives "1" and succeeds, while
			// "" or "05=..." fails; if request_response were null, split throws, the catch prints
			// it and no callback is made.
			if (request_response.split("\\=")[0].equalsIgnoreCase("1")) {
				voidResponseData.setReq_response(request_response);

				// In this branch the response code is always "1".
				String resp_code = request_response.split("\\=")[0];
				voidResponseData.setResponseCode(resp_code);
				voidResponseData.setProperTxnResult(true);
				arrayListResponseData.add(voidResponseData);

				voidResponseCallBack.voidResponseCallBack(arrayListResponseData, true);
			} else {

				// The failure entry carries the raw reply but no response code.
				voidResponseData.setReq_response(request_response);
				voidResponseData.setProperTxnResult(false);
				arrayListResponseData.add(voidResponseData);

				voidResponseCallBack.voidResponseCallBack(arrayListResponseData, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
