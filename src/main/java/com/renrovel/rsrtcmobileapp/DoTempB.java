package com.renrovel.rsrtcmobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.renrovel.rsrtcmobileapp.RequestnResponse.CashbackReqnResponse;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.TempBooking.DoTemoBookingRequestParams;
import com.renrovel.rsrtcmobileapp.TempBooking.ItempReponseListener;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.cashback.ICashbackResponseListener;
import com.renrovel.rsrtcmobileapp.paytm.Constants;
import com.renrovel.rsrtcmobileapp.paytm.IPaytmGateway;
import com.renrovel.rsrtcmobileapp.paytm.PayTmDoConfirm;
import com.renrovel.rsrtcmobileapp.paytm.Paytm;
import com.renrovel.rsrtcmobileapp.paytm.RequestnResponsePayTm;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;

/**
 * Temporary booking: blocks the chosen seats (gettempbooking), shows the passengers, fares and the
 * hold timer, offers cashback redemption, then pays by BillDesk or Paytm; the confirmation is
 * StatusActivity's.
 */
public class DoTempB extends BaseActivity implements ItempReponseListener, IPaytmGateway, ICashbackResponseListener,
        PaytmPaymentTransactionCallback {

    public static final int PAYTM_REQUEST_CODE = 102;

    @BindView(R.id.refreshbtn) Button refreshbtn;
    @BindView(R.id.temp_journeydate) TextView temp_journeydate;
    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinator_layout;
    @BindView(R.id.temp_fromto) TextView temp_fromto;
    @BindView(R.id.temp_board) TextView temp_board;
    @BindView(R.id.temp_boardtime) TextView temp_boardtime;
    @BindView(R.id.temp_drop) TextView temp_drop;
    @BindView(R.id.temp_droptime) TextView temp_droptime;
    @BindView(R.id.temp_totalseats) TextView temp_totalseats;
    @BindView(R.id.temp_totalfare) TextView temp_totalfare;
    @BindView(R.id.timer) TextView txttimer;
    @BindView(R.id.linearvisible) LinearLayout linearvisible;
    @BindView(R.id.txtpassname) TextView txtpassname;
    @BindView(R.id.txtage) TextView txtage;
    @BindView(R.id.txtemail) TextView txtemail;
    @BindView(R.id.txtgender) TextView txtgender;
    @BindView(R.id.shimmer_layout_temp) ShimmerFrameLayout shimmer_layout;
    @BindView(R.id.txtcontactNumber) TextView txtcontactNumber;
    @BindView(R.id.txtseatno) TextView txtseatno;
    @BindView(R.id.paybutton) Button paybutton;
    @BindView(R.id.toolbartextviewfrom_to_) TextView toolbartextviewfrom_to;
    @BindView(R.id.toolbattextviewdate_) TextView toolbattextviewdate;
    @BindView(R.id.linearlayoutbody) LinearLayout linearlayoutbody;
    @BindView(R.id.linearlayout_include) LinearLayout linearlayout_include;
    @BindView(R.id.linearclose) LinearLayout linearclose;
    @BindView(R.id.linearprogress) LinearLayout linearprogress;
    @BindView(R.id.progressbar_service) ProgressBar progressbar_service;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    @BindView(R.id.progress_bar_new) ProgressBar progress_bar_new;
    @BindView(R.id.imagebus) ImageView imagebus;
    @BindView(R.id.close_service) ImageButton close_service;
    @BindView(R.id.table_main) TableLayout table_main;
    @BindView(R.id.cbox_ridemile) CheckBox cbox_ridemile;
    @BindView(R.id.et_reedim_amt) EditText et_reedim_amt;
    @BindView(R.id.linearlayout_ridemiles) LinearLayout linearlayout_ridemiles;
    @BindView(R.id.linlay_payoption) LinearLayout linlay_payoption;
    @BindView(R.id.close_pay) ImageButton close_pay;
    @BindView(R.id.rb_bill_desk) RadioButton rb_billdesk;
    @BindView(R.id.rb_payTm) RadioButton rb_paytm;
    @BindView(R.id.cb_agree) CheckBox cb_agree;
    @BindView(R.id.btn_paynow) Button btn_paynow;
    @BindView(R.id.tv_terms_condition) TextView tv_terms_condition;

    public Globalclass globalData;
    /** The fare the server answered for the blocked seats, and the part paid with points. */
    public double totalFare, redeemAmount, redeemableAmount;
    public String email = "", mobile = "", tempRequest = "";
    public CountDownTimer holdTimer;
    public PayTmDoConfirm payTmDoConfirm;
    public String paytmRequest = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_do_temp_b;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        globalData = Globalclass.getInstance();
        String fromTo = globalData.getFromstopname() + " - " + globalData.getTostopname();
        toolbartextviewfrom_to.setText(fromTo);
        toolbattextviewdate.setText(globalData.getDate());
        temp_fromto.setText(fromTo);
        temp_journeydate.setText(globalData.getDate());
        temp_board.setText(globalData.getBoardingname());
        temp_boardtime.setText(globalData.getBoardingtime());
        temp_drop.setText(globalData.getDroppingname());
        temp_droptime.setText(globalData.getDroppingtime());
        temp_totalseats.setText(globalData.getTotalseatsize());
        linlay_payoption.setVisibility(View.GONE);
        linearlayout_ridemiles.setVisibility(View.GONE);
        close_service.setOnClickListener(v -> onBackPressed());
        refreshbtn.setOnClickListener(v -> tempBooking());
        paybutton.setOnClickListener(v -> linlay_payoption.setVisibility(View.VISIBLE));
        close_pay.setOnClickListener(v -> linlay_payoption.setVisibility(View.GONE));
        cbox_ridemile.setOnCheckedChangeListener((button, checked) -> {
            redeemAmount = checked ? redeemableAmount : 0;
            et_reedim_amt.setText(checked ? String.valueOf(redeemAmount) : "");
            showFare();
        });
        rb_billdesk.setOnCheckedChangeListener((button, checked) -> showFare());
        btn_paynow.setOnClickListener(v -> payNow());
        tempBooking();
    }

    /** Blocks the seats; the answer comes to fnSuccess, fnFailed or fnErrorcode. */
    private void tempBooking() {
        refreshbtn.setVisibility(View.GONE);
        linearvisible.setVisibility(View.GONE);
        linearprogress.setVisibility(View.VISIBLE);
        shimmer_layout.setVisibility(View.VISIBLE);
        shimmer_layout.startShimmerAnimation();
        new DoTemoBookingRequestParams(this, this, globalData).doTempBooking();
    }

    private void showFailure(String message) {
        shimmer_layout.stopShimmerAnimation();
        shimmer_layout.setVisibility(View.GONE);
        linearprogress.setVisibility(View.GONE);
        refreshbtn.setVisibility(View.VISIBLE);
        TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    public void fnSuccess(String tag, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.getString("status").equalsIgnoreCase("SUCCESS")) {
                showFailure(object.optString("serviceError", object.getString("status")));
                return;
            }
            String blockKey = object.getString("blockKey");
            globalData.setBlockKey(blockKey);
            Sharedpref.savePreferences(getApplicationContext(), "blockKey", blockKey);
            Sharedpref.savePreferences(getApplicationContext(), "strMsg", object.optString("msg"));
            tempRequest = response;
            JSONArray passengers = object.getJSONArray("passengerDetails");
            table_main.removeAllViews();
            totalFare = 0;
            for (int i = 0; i < passengers.length(); i++) {
                JSONObject passenger = passengers.getJSONObject(i);
                email = passenger.optString("email");
                mobile = passenger.optString("contactNumber");
                totalFare += Double.parseDouble(passenger.getString("totalFare"));
                TableRow row = new TableRow(this);
                for (String key : new String[]{"passengerName", "age", "sex", "seatNo", "totalFare"}) {
                    TextView cell = new TextView(this);
                    cell.setPadding(8, 4, 8, 4);
                    cell.setText(passenger.optString(key));
                    row.addView(cell);
                }
                table_main.addView(row);
            }
            txtemail.setText(email);
            txtcontactNumber.setText(mobile);
            txtseatno.setText(object.optString("seatNumbers"));
            showFare();
            startHoldTimer(object.optString("blockTime"));
            shimmer_layout.stopShimmerAnimation();
            shimmer_layout.setVisibility(View.GONE);
            linearprogress.setVisibility(View.GONE);
            linearvisible.setVisibility(View.VISIBLE);
            paybutton.setVisibility(View.VISIBLE);
            if (Sharedpref.getPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT).equalsIgnoreCase(Sharedpref.DONE)) {
                new CashbackReqnResponse(this, this).getCashbackOnFair(totalFare,
                        Sharedpref.getPreferences(getApplicationContext(), "userName"));
            }
        } catch (JSONException | NumberFormatException e) {
            showFailure("Invalid reply " + e.getMessage());
        }
    }

    @Override
    public void fnFailed(String msg) {
        showFailure(msg);
    }

    @Override
    public void fnErrorcode(String msg) {
        showFailure("Error code :" + msg);
    }

    /** BillDesk takes the server's full amount (its confirmation carries no redemption); Paytm takes the points off. */
    private double payable() {
        return Math.round((totalFare - (rb_billdesk.isChecked() ? 0 : redeemAmount)) * 100) / 100.0;
    }

    private void showFare() {
        temp_totalfare.setText(getString(R.string.rupee) + " " + payable());
    }

    /** Counts down to blockTime ("dd/MM/yyyy HH:mm:ss"); when the hold ends the seats must be blocked again. */
    private void startHoldTimer(String blockTime) {
        if (holdTimer != null) {
            holdTimer.cancel();
        }
        long millis;
        try {
            Date expiry = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(blockTime);
            millis = expiry.getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            millis = 0;
        }
        holdTimer = new CountDownTimer(Math.max(millis, 0), 1000) {
            @Override
            public void onTick(long left) {
                txttimer.setText(String.format(Locale.US, "%02d:%02d", left / 60000, (left / 1000) % 60));
            }

            @Override
            public void onFinish() {
                txttimer.setText("00:00");
                linlay_payoption.setVisibility(View.GONE);
                paybutton.setVisibility(View.GONE);
                refreshbtn.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void cashbackAvailableSuccess(String response) {
        try {
            redeemableAmount = Double.parseDouble(new JSONObject(response).getString("redeemableAmount"));
            linearlayout_ridemiles.setVisibility(redeemableAmount > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException | NumberFormatException e) {
            linearlayout_ridemiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void cashbackAvailableFailed(String message) {
        linearlayout_ridemiles.setVisibility(View.GONE);
    }

    @Override
    public void cashbackAvailablEerrorCode(String statuscode) {
        linearlayout_ridemiles.setVisibility(View.GONE);
    }

    private void payNow() {
        if (!cb_agree.isChecked()) {
            SnackBar(coordinator_layout, "Please accept the terms and conditions");
        } else if (rb_billdesk.isChecked()) {
            BillDeskCall(Sharedpref.getPreferences(getApplicationContext(), "strMsg"), null, email, mobile);
        } else if (rb_paytm.isChecked()) {
            progress_bar_new.setVisibility(View.VISIBLE);
            String orderId = globalData.getBlockKey();
            new RequestnResponsePayTm(this, this).getTransactionToken(new Paytm(Constants.M_ID,
                    Sharedpref.getPreferences(getApplicationContext(), "userName").isEmpty() ? mobile
                            : Sharedpref.getPreferences(getApplicationContext(), "userName"),
                    Constants.CALLBACK_URL + orderId, orderId, String.valueOf(payable())));
        } else {
            SnackBar(coordinator_layout, "Select a payment option");
        }
    }

    /** The token answer is {"txnToken": ...}: the Paytm payment starts with it. */
    @Override
    public void fn_paytm_transtoken_success(int type, String response) {
        progress_bar_new.setVisibility(View.GONE);
        try {
            String orderId = globalData.getBlockKey();
            paytmRequest = response;
            PaytmOrder order = new PaytmOrder(orderId, Constants.M_ID, new JSONObject(response).getString("txnToken"),
                    String.valueOf(payable()), Constants.CALLBACK_URL + orderId);
            new TransactionManager(order, this).startTransaction(this, PAYTM_REQUEST_CODE);
        } catch (JSONException e) {
            SnackBar(coordinator_layout, "Payment could not start");
        }
    }

    @Override
    public void fn_paytm_transtoken_errorcode(String errorcode) {
        progress_bar_new.setVisibility(View.GONE);
        SnackBar(coordinator_layout, "Error code :" + errorcode);
    }

    @Override
    public void fn_paytm_transtoken_falied(int type, String response) {
        progress_bar_new.setVisibility(View.GONE);
        SnackBar(coordinator_layout, response);
    }

    /** Every Paytm answer, paid or not, goes to StatusActivity, which verifies it before confirming. */
    @Override
    public void onTransactionResponse(Bundle bundle) {
        payTmDoConfirm = new PayTmDoConfirm();
        PayTmDoConfirm.PayTmResponse paytmResponse = payTmDoConfirm.new PayTmResponse();
        paytmResponse.setOrderId(bundle.getString("ORDERID"));
        paytmResponse.setMid(bundle.getString("MID"));
        paytmResponse.setTxnAmount(bundle.getString("TXNAMOUNT"));
        paytmResponse.setCurrency(bundle.getString("CURRENCY"));
        paytmResponse.setStatus(bundle.getString("STATUS"));
        paytmResponse.setRespCode(bundle.getString("RESPCODE"));
        paytmResponse.setRespMsg(bundle.getString("RESPMSG"));
        payTmDoConfirm.setpaytmResponse(paytmResponse);
        payTmDoConfirm.setBlockKey(globalData.getBlockKey());
        payTmDoConfirm.setUniqueTransactionId(bundle.getString("TXNID"));
        payTmDoConfirm.setSeatCount(globalData.getTotalseatsize());
        payTmDoConfirm.setTxnAmount(String.valueOf(payable()));
        payTmDoConfirm.setSource("M");
        payTmDoConfirm.setRedumptionAmount(String.valueOf(redeemAmount));
        payTmDoConfirm.setRedumptionFlag(redeemAmount > 0 ? "Y" : "N");
        payTmDoConfirm.setPayTmRequest(paytmRequest);
        PayTmDoConfirm.Authentication authentication = payTmDoConfirm.new Authentication();
        authentication.setUserName(Sharedpref.getPreferences(getApplicationContext(), "userName"));
        authentication.setPassword(Sharedpref.getPreferences(getApplicationContext(), "password"));
        authentication.setUserType("0");
        payTmDoConfirm.setauthentication(authentication);

        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
        intent.putExtra("UNIQUE_TXT_ID", bundle.getString("TXNID"));
        intent.putExtra("PAYTM_REQUEST", paytmRequest);
        intent.putExtra("PAYTM_RESPONSE", bundle.toString());
        intent.putExtra("REDEMPTION_AMT", String.valueOf(redeemAmount));
        intent.putExtra("REDUMPTION_FLAG", redeemAmount > 0 ? "Y" : "N");
        intent.putExtra("TXT_AMOUNT", String.valueOf(payable()));
        intent.putExtra("DO_REQUEST", payTmDoConfirm);
        intent.putExtra("STATUS", bundle.getString("STATUS"));
        startActivity(intent);
    }

    @Override
    public void onTransactionCancel(String message, Bundle bundle) {
        SnackBar(coordinator_layout, message);
    }

    @Override
    protected void onDestroy() {
        if (holdTimer != null) {
            holdTimer.cancel();
        }
        super.onDestroy();
    }
}
