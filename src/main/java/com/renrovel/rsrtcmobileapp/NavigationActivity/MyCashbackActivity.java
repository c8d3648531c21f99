/*
 * Shows the user's cashback history. initViews creates a CashbackReqnResponse with this activity
 * as its listener, requests the summary for the stored user name, and starts a shimmer
 * placeholder. Whichever of the three callbacks runs first hides the shimmer and the toolbar
 * spinner and shows the close button again. The two failure callbacks then show a snackbar. The
 * success callback parses the JSON into a balance line, two messages and a list of
 * CashBackSummaryModel rows shown in a RecyclerView. The @BindView fields must be bound before
 * initViews runs, because it dereferences them right away.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments.AdapterMyCashbackSummary;
import com.renrovel.rsrtcmobileapp.NavigationActivity.models.CashBackSummaryModel;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.CashbackReqnResponse;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.cashback.ICashbackResponseListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCashbackActivity extends BaseActivity implements ICashbackResponseListener {

    @BindView(R.id.closetoolbar)
    ImageButton closetoolbar;
    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_msg2)
    TextView tv_msg2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmer_layout;
    @BindView(R.id.layout_info)
    CardView layout_info;
    @BindView(R.id.progressbartoolbar)
    ProgressBar progressbartoolbar;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    @BindView(R.id.tv_available_balance)
    TextView tv_available_balance;

    public ICashbackResponseListener cashbackListener;
    public CashbackReqnResponse cashbackRequest;
    /**
     * Raw list shared with the adapter; the success callback only appends rows to it.
     */
    public ArrayList summaryList;
    public AdapterMyCashbackSummary summaryAdapter;

    /**
     * The summary is keyed by the "userName" preference, and the result comes back through the
     * ICashbackResponseListener callbacks on this activity.
     */
    private void getchCashbackSummary() {
        cashbackRequest.getCashbackSummary(
                Sharedpref.getPreferences(getApplicationContext(), "userName"));
    }

    /**
     * The server's error code is shown after a fixed prefix, so a code of "500" shows as "ERROR
     * CODE 500".
     */
    @Override
    public void cashbackAvailablEerrorCode(String message) {
        shimmer_layout.setVisibility(View.GONE);
        progressbartoolbar.setVisibility(View.GONE);
        closetoolbar.setVisibility(View.VISIBLE);
        SnackBarclose(coordinator_layout,"ERROR CODE "+message);
    }

    @Override
    public void cashbackAvailableFailed(String failed) {
        shimmer_layout.setVisibility(View.GONE);
        progressbartoolbar.setVisibility(View.GONE);
        closetoolbar.setVisibility(View.VISIBLE);
        SnackBarclose(coordinator_layout,failed);
    }

    @Override
    public void cashbackAvailableSuccess(String data) {
        shimmer_layout.setVisibility(View.GONE);
        progressbartoolbar.setVisibility(View.GONE);
        closetoolbar.setVisibility(View.VISIBLE);

        // A balancePoint of "null" or "[]" (any case) means there is no cashback record: the list
        // and info card are hidden and the no-data text is shown. getString throws if a key is
        // absent, and the catch below then hides the list and info card and shows the no-data text.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.getString("balancePoint").equalsIgnoreCase("null")
                    && !jsonObject.getString("balancePoint").equalsIgnoreCase("[]")) {

                tv_msg1.setText(jsonObject.getString("msg1"));
                tv_msg2.setText(jsonObject.getString("msg2"));
                // A balancePoint of "120" is shown as "Available Balance Point : 120".
                tv_available_balance.setText("Available Balance Point : "+jsonObject.getString("balancePoint"));
                // Each element must carry transactionAmount, transactionPoint, process and
                // ticketNo. An empty array still shows the info card, with an empty list.
                JSONArray jsonArray=jsonObject.getJSONArray("loyaltyDetailList");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    summaryList.add(new CashBackSummaryModel(
                            object.getString("transactionAmount"),
                            object.getString("transactionPoint"),
                            object.getString("process"),
                            object.getString("ticketNo")));
                }

                // A new adapter is built over the same list object each time this runs.
                summaryAdapter = new AdapterMyCashbackSummary(MyCashbackActivity.this, summaryList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(summaryAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                layout_info.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.GONE);
                layout_info.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            recyclerView.setVisibility(View.GONE);
            layout_info.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashback;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("My Cashback History");
        summaryList=new ArrayList();
        // Callbacks from the request object land on this activity's three listener methods.
        cashbackListener =this;
        cashbackRequest=new CashbackReqnResponse(this,cashbackListener);
        getchCashbackSummary();
        closetoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The shimmer keeps running until a callback sets the layout to GONE.
        shimmer_layout.startShimmerAnimation();
    }
}
