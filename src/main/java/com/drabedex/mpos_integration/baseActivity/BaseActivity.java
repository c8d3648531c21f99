/*
 * Acts as a launcher. After a one-second delay it starts the activity named by the "className"
 * extra for result, and passes that activity's result back to its own caller. Before launching it
 * checks the network and the age of the card-type data timestamp saved under CURRENT_DATE_CARD. If
 * that date is 7 or more days old or can't be read, GetCardTypeService first fetches and saves
 * fresh card-type data and then launches. onActivityResult copies the child's extras, reduces its
 * result code to OK or CANCELED and finishes.
 */
package com.drabedex.mpos_integration.baseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;
import com.scottyab.rootbeer.RootBeer;

import functions.HttpClient1;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import briritec.reader.Util.CustomDialog;

import velneza.functions.BasicFunctions;
import velneza.functions.SaveUtils;

public class BaseActivity extends Activity {
    public Class<?> mClassName;
    public String mClassNameStr;
    public Bundle mBundle;
    public Context mContext;
    public String merchant_id, terminal_id, sessionkey;
    /**
     * Delay in milliseconds before root runs.
     */
    public static int SPLASH_TIME_OUT = 1000;

    private void showConfirmDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
                )
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any code other than RESULT_OK, e.g. 3, is reported as RESULT_CANCELED, while extras such
        // as "Result" are still passed on.
        if (resultCode == Activity.RESULT_OK) {
            Intent returnIntent = new Intent();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                    returnIntent.putExtras(bundle);
            }
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            Intent returnIntent = new Intent();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                    returnIntent.putExtras(bundle);
            }
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // root is posted to the main thread, so the intent extras are read and the target chosen
        // only after SPLASH_TIME_OUT has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                root();
            }
        }, SPLASH_TIME_OUT);

    }

    public void root() {
        new RootBeer(this);

        // The launching intent must carry extras; if there is no "className" extra nothing is
        // started and this activity stays open.
        mBundle = getIntent().getExtras();
        mClassNameStr = mBundle.getString("className");
        LogUtils.d("Base mPlatformType = ", "" + mBundle.getString("platform_type"));
        mClassName = null;

        if (mClassNameStr != null) {
            try {
                if (BasicFunctions.isInternetAvailable(BaseActivity.this)) {
                    Date currentDate, date1;
                    long diffDays = 0;

                    currentDate = new Date();
                    DateFormat df = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
                    try {
                        LogUtils.d("shared Date value = ", "=====" + SaveUtils.getSavedData("PREFERENCE", BaseActivity.this, "CURRENT_DATE_CARD", ""));
                        // The saved text is the String.valueOf(Date) value written by
                        // GetCardTypeService.onPostExecute; a missing or unparsable value leaves
                        // date1 null.
                        date1 = df.parse(SaveUtils.getSavedData("PREFERENCE", BaseActivity.this, "CURRENT_DATE_CARD", ""));
                        LogUtils.d("Date  = ", date1 + "");
                    } catch (ParseException e) {
                        date1 = null;
                        LogUtils.d("Date Exception = ", "error");
                    }
                    try {
                        // A null date1 throws here, and diffDays becomes -1, which forces a
                        // refetch.
                        long diff = currentDate.getTime() - date1.getTime();
                        // Integer division truncates toward zero: 6 days 23 hours gives 6 and
                        // launches directly, and 7 days gives 7 and refetches. A saved time
                        // between 24 and 48 hours in the future also yields -1.
                        diffDays = diff / 1000 / 60 / 60 / 24;
                    } catch (Exception e) {
                        LogUtils.d("Exception Date = ", "" + e.getMessage());
                        diffDays = -1;
                    }
                    LogUtils.d("Day = ", diffDays + "");
                    if (diffDays < 7 && diffDays != -1) {
                        // If the name doesn't resolve, the catch below returns "Provide Valid
                        // Activity Name".
                        mClassName = Class.forName(mClassNameStr);
                        Intent newTagIntent = new Intent(this, mClassName);
                        newTagIntent.putExtras(mBundle);
                        startActivityForResult(newTagIntent, 1);
                    } else {
                        // card type data is fetched again before the target activity starts
                        GetCardTypeService service = new GetCardTypeService();
                        service.execute();
                    }
                } else {
                    Intent returnIntent = new Intent();
                    // Without a connection the caller gets the not-available message under
                    // "Result" with RESULT_CANCELED.
                    returnIntent.putExtra("Result", getResources().getString(R.string.net_connection_unavailable));
                    setResult(Activity.RESULT_CANCELED, returnIntent);
                    finish();
                }
            } catch (Exception e) {
                LogUtils.d("Exception = ", "" + e.toString());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Error", "Provide Valid Activity Name");
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        }
    }

    //getting cardtype data
    public class GetCardTypeService extends AsyncTask<Void, Void, String> {
        /**
         * Created in onPreExecute, which runs before onPostExecute reads it.
         */
        public CustomDialog myPd_bar;

        private GetCardTypeService() {
        }

        @Override
        public String doInBackground(Void... arg0) {
            try {
                HttpClient1 httpClient = new HttpClient1();
                // Sends an empty request to "FunGetCardTypeData"; a no-contact reply is turned
                // into an IOException so it takes the failure path.
                String response = httpClient.getDataFromUrl("", "FunGetCardTypeData", BaseActivity.this);
                if (response.equals("No Response From Server"))
                    throw new IOException(response);
                // The response is saved only after the no-contact check has passed.
                SaveUtils.saveCardData("PREFERENCE", BaseActivity.this, "CARD_TYPE_RESPONSE", response);
                LogUtils.d("Session Key Response: ", "> " + response);
                return BaseActivity.this.sessionkey;
            } catch (Exception e) {
                LogUtils.d("Exception = ", "" + e.toString());
                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread.
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseActivity.this, "No Session Key", Toast.LENGTH_SHORT).show();
                    }
                });
                // This text is the failure marker that onPostExecute checks.
                return "No Session Key";
            }


        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (myPd_bar.isShowing()) {
                myPd_bar.dismiss();
            }
            Date currentDatetime = new Date();
            try {
                // Comparing with the constant first means a null result counts as success. On
                // failure the timestamp is not updated, so the next launch tries the fetch again.
                if (!"No Session Key".equals(result)) {
                    SaveUtils.saveData("PREFERENCE", BaseActivity.this, "CURRENT_DATE_CARD", String.valueOf(currentDatetime));
                }
                LogUtils.d("currentDatetime   = ", currentDatetime.toString() + "");
            } catch (Exception e) {
                LogUtils.d("currentDate Exception = ", "error");
            }
            try {
                // The target activity is started whether or not the fetch succeeded.
                mClassName = Class.forName(mClassNameStr);
                Intent newTagIntent = new Intent(BaseActivity.this, mClassName);
                newTagIntent.putExtras(mBundle);
                startActivityForResult(newTagIntent, 1);
            } catch (ClassNotFoundException e) {
                LogUtils.d("Exception = ", "" + e.toString());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Error", "Provide Valid Activity Name");
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            myPd_bar = new CustomDialog(BaseActivity.this, R.layout.layout_custom_progress);
            myPd_bar.setMessage("Please wait... \n Getting card details");
            myPd_bar.show();
            myPd_bar.setCancelable(false);
            myPd_bar.startAnimation();
        }

    }

}
