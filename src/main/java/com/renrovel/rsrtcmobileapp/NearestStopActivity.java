/*
 * Finds bus stops near the device and lets the user pick a source or destination from them.
 * onCreate looks up the views and calls fetchLocation. fetchLocation gates on location permission,
 * then an enabled GPS provider, then a GPSTracker fix, then connectivity, before getTouristStop
 * posts the coordinates to the nearest-stops API. The JSON reply is parsed into MarkerData entries
 * in markerDataList and shown in a RecyclerView whose row clicks come back to onItemClick. A row
 * choice is saved to Sharedpref before MainActivity opens. The marker dialog instead fills the
 * from/to fields and reveals a submit view, which copies them to the Globalclass singleton and
 * opens ServiceActivity2.
 */
package com.renrovel.rsrtcmobileapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.Utils.GPSTracker;
import com.renrovel.rsrtcmobileapp.Utils.MarkerData;
import com.renrovel.rsrtcmobileapp.Utils.PermissionUtils;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearestStopActivity extends FragmentActivity implements OnMapReadyCallback ,NearestStopsAdapter.ItemClickListener {
    /**
     * Device coordinates read from GPSTracker in fetchLocation and sent to getTouristStop.
     */
    public double latitude, longitude;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this value.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Start empty rather than null, so the length checks in showAlertDialog can test "not yet
     * chosen" directly.
     */
    public String fromStopName = "", toStopName = "", fromStopCode = "", toStopCode = "", travelDate = "";
    /**
     * Raw list holding MarkerData, which is why readers cast each element. It is replaced with a
     * fresh list on every stop request, and the same instance is handed to the adapter, so row
     * positions index into it.
     */
    public ArrayList markerDataList;
    /**
     * Set to this activity in onCreate and passed to each new NearestStopsAdapter so that row taps
     * reach onItemClick.
     */
    public NearestStopsAdapter.ItemClickListener itemClickListener;
    public LinearLayout headerLayout;
    public ImageButton closeButton;
    public MarkerData currentMarkerData;
    public TextView fromStopTextView, toStopTextView, submitTextView;
    public ProgressBar progressBar;
    private GoogleMap mMap;
    public RecyclerView recyclerView;
    /**
     * Shared singleton that carries the chosen stops and date to ServiceActivity2.
     */
    public Globalclass globalData;


    /**
     * Shown when the fine-location permission can no longer be requested through the system
     * prompt. The dialog is not cancelable, so the user must pick one of its buttons.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NearestStopActivity.this);
        alertDialogBuilder.setMessage("We need to get latitude & longitude values for current position task. Please permit the permission through "+ "Settings screen.\n\nSelect Permissions -> Enable permission");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings so the permission can be
                // granted by hand. The activity then finishes, so the user has to reopen the
                // screen afterwards.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finish();
                if (progressBar.getVisibility() == View.VISIBLE) {progressBar.setVisibility(View.GONE);}
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both buttons hide the progress bar, because no stop request will follow from
                // here.
                if (progressBar.getVisibility() == View.VISIBLE) {progressBar.setVisibility(View.GONE);}
            }
        });
        alertDialogBuilder.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void fetchLocation() {
        // Proceeds only when at least one of fine or coarse location is granted; the permission
        // branch runs only when both are denied.
        if (ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ifcheck"," ");
            if (PermissionUtils.neverAskAgainSelected(NearestStopActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.e("inifcheck"," ");
                displayNeverAskAgainDialog();
            } else {
                Log.e("inelsecheck"," ");
                // Only fine location is requested. The result arrives in
                // onRequestPermissionsResult, which calls this method again on a grant, so
                // returning here is what stops the flow until then.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            }
            return;
        }
        else{
            LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            // Checks the GPS provider specifically; a device with only network location enabled
            // still gets the settings prompt.
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps_enabled) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NearestStopActivity.this);
                alertDialogBuilder.setMessage("Gps Location not enabled!");

                alertDialogBuilder.setPositiveButton("Open location settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Sends the user to the location settings and finishes this screen, so GPS
                        // is rechecked only when the activity is opened again.
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves the screen open with no request sent, so the spinner
                        // is cleared.
                        if (progressBar.getVisibility() == View.VISIBLE) {progressBar.setVisibility(View.GONE);}
                    }
                });
                alertDialogBuilder.show();
                return;

            }
            else {
                GPSTracker gpsTracker = new GPSTracker(this);
                if (gpsTracker.canGetLocation()) {
                    // If GPSTracker cannot get a location, the settings alert is shown and no stop
                    // request is sent.
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                    Log.d("Lat", latitude + " " + longitude);
                } else {
                    Log.d("nLat", " ");
                    gpsTracker.showSettingsAlert();
                    return;
                }

                // The progress bar is shown just before the call and hidden in both Retrofit
                // callbacks. With no connection it is never shown.
                if(Util.isOnline(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    getTouristStop(latitude, longitude);
                } else {
                    Toast.makeText(this, "No internet connection...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Assigns a map marker's title as a stop name and its snippet as the stop code.
     */
    private void showAlertDialog(final Marker marker) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Add as Source Stop or Destination Stop");

        alertDialogBuilder.setPositiveButton("Source Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fromStopTextView.setText("Source : " + marker.getTitle());
                fromStopName = marker.getTitle();
                fromStopCode = marker.getSnippet();

                if (fromStopTextView.getVisibility() == View.GONE) {
                    fromStopTextView.setVisibility(View.VISIBLE);
                }
                // The submit view appears only once both names are non-empty. On a first source
                // choice toStopName is still empty, so it stays hidden.
                if (fromStopName.length() != 0 && toStopName.length() != 0) {
                    if (submitTextView.getVisibility() == View.GONE) {
                        submitTextView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        alertDialogBuilder.setNegativeButton("Destination Stop", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A destination is accepted only after a source exists, so the submit view never
                // appears with just a destination set.
                if (fromStopName.length() != 0) {
                    toStopTextView.setText("Destination : " + marker.getTitle());
                    toStopName = marker.getTitle();
                    toStopCode = marker.getSnippet();
                    if (toStopTextView.getVisibility() == View.GONE) {
                        toStopTextView.setVisibility(View.VISIBLE);

                    }
                    if (fromStopName.length() != 0 && toStopName.length() != 0) {
                        if (submitTextView.getVisibility() == View.GONE) {
                            submitTextView.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    Toast.makeText(NearestStopActivity.this, "Please first select source stop", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Handles a list row: position indexes markerDataList, the same list backing the adapter that
     * reported the click. The choice is written to shared preferences with FLAG set to "1", and
     * MainActivity is started.
     */
    private void showAlertDialogTable(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Add as source stop or destination stop");

        alertDialogBuilder.setPositiveButton("Source Stop",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sharedpref.savePreferences(getApplicationContext(), Sharedpref.SAVEANDRESTORE_from, ((MarkerData) markerDataList.get(position)).getTitle());
                        Sharedpref.savePreferences(getApplicationContext(), Sharedpref.SAVEANDRESTORE_fromcode, ((MarkerData) markerDataList.get(position)).getSnippet());
                        // This activity is not finished, so it stays on the back stack under
                        // MainActivity.
                        Sharedpref.savePreferences(getApplicationContext(), Sharedpref.FLAG,"1");
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                });

        alertDialogBuilder.setNegativeButton("Destination Stop", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Sharedpref.savePreferences(getApplicationContext(), Sharedpref.SAVEANDRESTORE_to,((MarkerData) markerDataList.get(position)).getTitle());
                Sharedpref.savePreferences(getApplicationContext(), Sharedpref.SAVEANDRESTORE_tocode, ((MarkerData) markerDataList.get(position)).getSnippet());
                Sharedpref.savePreferences(getApplicationContext(), Sharedpref.FLAG,"1");
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
            alertDialogBuilder.show();
    }

    /**
     * Builds a bitmap icon from the custom_marker layout with its tv_label text set to label.
     */
    public Bitmap getMarkerIconWithLabel(Context context, String label) {
        IconGenerator iconGenerator = new IconGenerator(context);

        // Inflate the custom marker layout and set the label
        View markerView = LayoutInflater.from(context).inflate(R.layout.custom_marker, null);
        TextView markerLabel = (TextView) markerView.findViewById(R.id.tv_label);
        markerLabel.setText(label);
        iconGenerator.setContentView(markerView);

        // Create the marker icon with the label
        iconGenerator.setBackground(null);
        return iconGenerator.makeIcon(label);

    }

    public void getTouristStop(double lat, double lng) {
        Log.e("inStop",lat+" "+lng);
        // A new list replaces the previous results, so stops from an earlier request never carry
        // over.
        markerDataList = new ArrayList<MarkerData>();
        markerDataList.clear();
        JSONObject Jsonreqvalues = new JSONObject();
        try {
            // The coordinates are sent as strings inside a JSON object, and the whole object is
            // passed to getNearestStops as a string body.
            Jsonreqvalues.put("lat", String.valueOf(lat));
            Jsonreqvalues.put("lng", String.valueOf(lng));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
        Call<String> call = apiInterface.getNearestStops(Jsonreqvalues.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit delivers this callback on the main thread, so views can be updated
                // directly.
                progressBar.setVisibility(View.GONE);
               if(response.isSuccessful()){
                   // The literal "[]" reply short-circuits to the "no stops" toast without
                   // parsing.
                   if(!response.body().equalsIgnoreCase("[]")){
                       String strStopsArray = response.body();
                        Log.e("StopsResponse",strStopsArray+" ");
                       try {
                           JSONArray stopsArray = new JSONArray(strStopsArray);

                           for (int i = 0; i < stopsArray.length(); i++) {
                               // Each object must have busStopName, busStopCd, lat, lng and
                               // distance. A missing key throws JSONException, which is caught
                               // outside the loop, so stops parsed before the bad entry are kept
                               // and shown, and the rest are dropped.
                               JSONObject stopObject = stopsArray.getJSONObject(i);
                               String busStopName = stopObject.getString("busStopName");
                               String busStopCode = stopObject.getString("busStopCd");
                               String latitude = stopObject.getString("lat");
                               String longitude = stopObject.getString("lng");
                               String distance = stopObject.getString("distance");

                               // lat and lng arrive as strings and are parsed to doubles. Every
                               // entry uses the pin drawable and keeps distance as the server's
                               // string.
                               currentMarkerData = new MarkerData(Double.parseDouble(latitude),
                                        Double.parseDouble(longitude),
                                        busStopName,
                                        busStopCode,
                                        R.drawable.pin,distance);

                               markerDataList.add(currentMarkerData);
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }

                    // The header and a new adapter are shown only if at least one entry parsed.
                    // For example, "[{}]" fails on its first key, leaves the list empty and shows
                    // the "no stops" toast.
                    if(markerDataList.size()>0){
                        headerLayout.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new NearestStopsAdapter(itemClickListener,getApplicationContext(), markerDataList));
                    }else{
                            TastyToast.makeText(getApplicationContext(), "no stops available", TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        }
                   }else {
                       TastyToast.makeText(getApplicationContext(), "no stops available", TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                   }

               }else {
                   progressBar.setVisibility(View.GONE);
                   int statuscode = response.code();
                   // Only 404 and 500 get their own message; any other unsuccessful code, such as
                   // 401, falls to "unknown error".
                   switch (statuscode) {
                       case 404:
                           Toast.makeText(getApplicationContext(), "server 404 error ", Toast.LENGTH_LONG).show();
                           break;
                       case 500:
                           Toast.makeText(getApplicationContext(), "server 500 error ", Toast.LENGTH_LONG).show();
                           break;
                       default:
                           Toast.makeText(getApplicationContext(), "unknown error", Toast.LENGTH_LONG).show();
                           break;
                   }
               }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
               // Reached on network or conversion failure; the exception message is shown as it
               // is.
               progressBar.setVisibility(View.GONE);
               Toast.makeText(getApplicationContext(), "Response : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before fetchLocation runs, because its dialogs and the request
        // callbacks touch progressBar and the list views.
        setContentView(R.layout.activity_nearest_stop);
        headerLayout=findViewById(R.id.headLayout);
        closeButton=findViewById(R.id.close_);
        progressBar = findViewById(R.id.progress_bar);
        fromStopTextView = findViewById(R.id.fromStopTextView);
        toStopTextView = findViewById(R.id.toStopTextView);
        submitTextView = findViewById(R.id.submitTextView);
        recyclerView = findViewById(R.id.datatRecyclerView);
        globalData = Globalclass.getInstance();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Assigned before any request is sent, so every adapter built in getTouristStop gets a
        // non-null listener.
        itemClickListener=this;
        fetchLocation();


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The travel date is always the current date; the chosen stops and that date are
                // placed in the shared Globalclass instance before ServiceActivity2 opens.
                travelDate = CommonMethods.getCurrentdate();
                Log.e("MapData", fromStopName + " " + toStopName + " " + fromStopCode + " " + toStopCode);
                globalData.setFromstopname(fromStopName);
                globalData.setTostopname(toStopName);
                globalData.setFromstopcode(fromStopCode);
                globalData.setTostopcode(toStopCode);
                globalData.setDate(travelDate);
                Intent intent = new Intent(getApplicationContext(), ServiceActivity2.class);
                startActivity(intent);
            }
        });

    }

    //Get clicked item
   @Override
    public void onItemClick(View view, int position) {
       // Forwards the tapped row's position to the source/destination dialog.
       showAlertDialogTable(position);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty result array happens when the request is interrupted; it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
            } else {
                if (progressBar.getVisibility() == View.VISIBLE) {progressBar.setVisibility(View.GONE);}
                // Records the denial for the same permission that fetchLocation later checks with
                // neverAskAgainSelected.
                PermissionUtils.setShouldShowStatus(this, Manifest.permission.ACCESS_FINE_LOCATION);
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
