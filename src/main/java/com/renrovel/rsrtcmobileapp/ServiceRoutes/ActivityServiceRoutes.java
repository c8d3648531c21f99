/*
 * Shows the ordered stops of one bus service for the chosen travel date and lets the user go on to
 * seat selection. initLayout binds the views and fills the toolbar from the Globalclass singleton
 * and the saved "date" preference. It then asks RoutesReqnResponse for the route, registering this
 * activity as its IRoutesResponseListener. The reply arrives in one of the three callbacks. On
 * success the JSON array becomes RoutesModel rows for AdapterServiceRoutes; on either failure the
 * refresh button returns so the same request can be sent again. Proceed resets the boarding and
 * dropping positions before opening SeatActivity.
 */
package com.renrovel.rsrtcmobileapp.ServiceRoutes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.RoutesReqnResponse;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityServiceRoutes extends AppCompatActivity implements IRoutesResponseListener {

    @BindView(R.id.toolbar_routes)
    Toolbar toolbar_routes;
    @BindView(R.id.linearclose)
    LinearLayout linearclose;
    @BindView(R.id.close_service)
    ImageButton close_service;
    public LinearLayout headLayout;

    @BindView(R.id.toolbartextviewfrom_to_)
    TextView toolbartextviewfrom_to_;
    @BindView(R.id.linearprogress)
    LinearLayout linearprogress;
    @BindView(R.id.toolbattextviewdate)
    TextView toolbattextviewdate;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    /**
     * Raw list filled by routesAvailableSuccess and passed to the adapter, which casts each item
     * to RoutesModel, so it must hold only RoutesModel objects.
     */
    public List routes;
    @BindView(R.id.rv_routes)
    RecyclerView rv_routes;
    public AdapterServiceRoutes adapter;
    @BindView(R.id.btn_proceed)
    Button btn_proceed;


    public RoutesReqnResponse routesRequest;
    /**
     * Holds this activity itself; it is handed to RoutesReqnResponse so the request can report
     * back through the listener methods below.
     */
    public IRoutesResponseListener responseListener;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmer_layout;
    public Globalclass globals;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

    }

    private void initLayout() {
        setContentView(R.layout.activity_routes);
        ButterKnife.bind(this);
        routes = new ArrayList();
        globals = Globalclass.getInstance();
        // Title joins the origin and destination stop names kept in Globalclass, e.g. "A" and "B"
        // give "A → B".
        toolbartextviewfrom_to_.setText(globals.getFromstopname()+" → "+globals.getTostopname());
        toolbattextviewdate.setText(Sharedpref.getPreferences(this, "date"));
        responseListener = this;
        // headLayout has no @BindView, so it is looked up by hand here; routesAvailableSuccess
        // makes it visible once stops arrive.
        headLayout=findViewById(R.id.headLayout);
        routesRequest = new RoutesReqnResponse(this, responseListener);
        // The first request goes out at once, using the service id chosen earlier and the same
        // date string shown in the toolbar.
        routesRequest.getRouteDeatials(Globalclass.getInstance().getServiceid(), Sharedpref.getPreferences(this, "date"));

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are hidden while the retry is pending, so neither a second refresh
                // nor proceed can be pressed; the failure callbacks bring refresh back.
                btn_refresh.setVisibility(View.GONE);
                btn_proceed.setVisibility(View.GONE);
                routesRequest.getRouteDeatials(Globalclass.getInstance().getServiceid(), Sharedpref.getPreferences(ActivityServiceRoutes.this, "date"));

            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both positions are set to -1 each time before SeatActivity opens, so values left
                // in Globalclass from an earlier visit are not carried over.
                globals.setBoardingpos(-1);
                globals.setDroppingpos(-1);
                Intent intent=new Intent(ActivityServiceRoutes.this, SeatActivity.class);
                startActivity(intent);
            }
        });
        close_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button acts like the system back action and leaves this screen.
                onBackPressed();
            }
        });
    }


    /**
     * Only error_code 0 is handled; any other code returns with the screen unchanged. Each array
     * element must carry all eight string keys: a missing key throws JSONException, which is
     * caught and logged, leaving the rows parsed so far in routes and no adapter attached.
     */
    @Override
    public void routesAvailableSuccess(int error_code, String message) {
        if (error_code == 0) {
            try {
                JSONArray array = new JSONArray(message);
                shimmer_layout.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.GONE);
                // Stops keep the order of the array, which is the order the adapter numbers them
                // in, so index 0 is shown as stop 1.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    RoutesModel model = new RoutesModel();
                    model.setBusStopName(jsonObject.getString("busStopName"));
                    model.setTalukaName(jsonObject.getString("talukaName"));
                    model.setDistrict(jsonObject.getString("district"));
                    model.setBoardingFlag(jsonObject.getString("boardingFlag"));
                    model.setAlightingFlag(jsonObject.getString("alightingFlag"));
                    model.setArrivalTime(jsonObject.getString("arrivalTime"));
                    model.setDepartureTime(jsonObject.getString("departureTime"));
                    model.setKm(jsonObject.getString("km"));
                    routes.add(model);
                }
                // An empty array still reaches this point, giving an empty list with the header
                // and proceed shown.
                adapter = new AdapterServiceRoutes(this, routes);
                rv_routes.setLayoutManager(new LinearLayoutManager(this));
                rv_routes.setVisibility(View.VISIBLE);
                btn_proceed.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.VISIBLE);
                rv_routes.setAdapter(adapter);
            } catch (Exception e) {
                Log.e("RoutesException", e.getMessage());
            }
        }
    }

    /**
     * Refresh comes back for a retry, while shimmer and proceed become INVISIBLE, keeping their
     * space in the layout, and the message text is shown as a toast.
     */
    @Override
    public void routesAvailableFailed(int error_code, String message) {
        btn_refresh.setVisibility(View.VISIBLE);
        shimmer_layout.setVisibility(View.INVISIBLE);
        btn_proceed.setVisibility(View.INVISIBLE);
        TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.INFO);
    }

    /**
     * The body is identical to routesAvailableFailed, so both outcomes look the same to the user.
     */
    @Override
    public void routesAvailablEerrorCode(int error_code, String message) {
        btn_refresh.setVisibility(View.VISIBLE);
        shimmer_layout.setVisibility(View.INVISIBLE);
        btn_proceed.setVisibility(View.INVISIBLE);
        TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.INFO);
    }



}
