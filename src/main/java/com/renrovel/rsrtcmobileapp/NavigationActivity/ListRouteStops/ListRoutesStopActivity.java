/*
 * Lets the user pick a source or destination bus stop. It starts from a fixed grid of top cities
 * and switches to a server search once the query reaches three characters. Search_ posts the query
 * through Retrofit, passes the returned stops to DBHelper.insertFast and shows them as a list.
 * StopCitiesParse rebuilds the grid and is the fallback after an empty reply, an HTTP error or a
 * network failure. The searchSeq counter, shared by the query listener and the callbacks, discards
 * replies to superseded searches. A tap reaches onItemclick, which stores the stop in Globalclass,
 * sets the result and finishes.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.bases.BaseActivity;
import com.renrovel.rsrtcmobileapp.retrofit.APIClient;
import com.renrovel.rsrtcmobileapp.retrofit.APIInterface;
import com.renrovel.rsrtcmobileapp.tasty.TastyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListRoutesStopActivity extends BaseActivity implements iRoutelistclickListener
{

    @BindView(R.id.route_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.imagebus)
    ImageView imagebus;
    @BindView(R.id.searchet)
    EditText searchet;
    @BindView(R.id.toolbar_list)
    Toolbar toolbar_service;
    @BindView(R.id.toolbartexview)
    TextView toolbartexview;
    @BindView(R.id.topcities)
    TextView topcities;
    /**
     * Replaced with a new adapter on every search result and grid rebuild rather than updated in
     * place.
     */
    public AdapterListRoutes routeAdapter;

    public DBHelper dbHelper;

    /**
     * Set to this activity in initActivity and handed to every adapter, so taps from both the grid
     * and the search list reach onItemclick.
     */
    public iRoutelistclickListener itemClickListener;

    public ArrayList unusedList=new ArrayList();

    public Globalclass globalClass;

    public String fromStopName;

    public String fromStopCode;

    public ArrayList topCityStops;


    public mStops selectedStop;


    /**
     * Matched to CommonMethods.Topcities by position: entry i gets cityImages[i]. The JSON may
     * therefore hold at most twelve cities; a thirteenth throws ArrayIndexOutOfBoundsException,
     * which the JSONException handler does not catch.
     */
    public int[] cityImages = {R.mipmap.tajmahal,
            R.mipmap.udaypur,
            R.mipmap.ajmer,
            R.mipmap.delhi,
            R.mipmap.jodhpur,
            R.mipmap.ahmeda,
            R.mipmap.chandigarh,
            R.mipmap.haridwar,
            R.mipmap.kota,
            R.mipmap.jaipur,
            R.mipmap.shimla,
            R.mipmap.lucknow

    };


    public ArrayList searchResults;

    // Advanced on each search and on each short query, so only the latest search's reply is applied.
    private int searchSeq;

    /**
     * To initialize the Required Views
     */
    private void initViews() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }


    public void Search_(String search) {


        searchResults= new ArrayList();

        searchResults.clear();

        // Captures this call's number so that the callbacks can drop their reply if a newer search
        // or a short query has advanced the counter meanwhile. For example, typing "jai" then
        // "jaip" makes the reply for "jai" stale.
        final int seq = ++searchSeq;



        JSONObject obj = new JSONObject();
        try {
            obj.put("stopName",search);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);

        // The request body is the JSON text, for example {"stopName":"jaipur"}, and the reply body
        // is read as a plain string.
        Call<String> call = apiInterface.getstops(obj.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (seq != searchSeq) return;

                if (response.isSuccessful()) {


                    // An empty result is detected only by the exact text "[]", so a body such as
                    // "[ ]" goes to the parsing branch and yields no rows.
                    if(!response.body().equalsIgnoreCase("[]")) {


                        progressbar.setVisibility(View.GONE);
                        imagebus.setVisibility(View.GONE);
                        String responseString = response.body();
                        Log.e("fromResponse", responseString + " ");

                        JSONArray resultJsonArray = null;
                        try {
                            resultJsonArray = new JSONArray(responseString);
                            // The whole array reaches dbHelper.insertFast before the entries are
                            // read one by one, so the database call sees the full reply even if a
                            // later entry fails to parse.
                            dbHelper.insertFast(resultJsonArray);

                            // Each element needs busStopName and busStopcode; a missing key
                            // throws, which ends the loop and keeps only the stops added before
                            // it.
                            for (int i = 0; i < resultJsonArray.length(); i++) {
                                JSONObject obj1 = resultJsonArray.getJSONObject(i);

                                String stopname = obj1.getString("busStopName");
                                String  stopcode = obj1.getString("busStopcode");
                                selectedStop = new mStops(stopname, stopcode,0);
                                searchResults.add(selectedStop);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // If parsing produced nothing, this block does not run, and the list stays
                        // hidden as onQueryTextChange left it.
                        if (searchResults.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            routeAdapter = new AdapterListRoutes("N",getApplicationContext(), searchResults, itemClickListener,true);
                            mRecyclerView.setAdapter(routeAdapter);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            routeAdapter.notifyDataSetChanged();
                            topcities.setVisibility(View.GONE);
                        }

                    }else{


                        TastyToast.makeText(getApplicationContext(), "not found", TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        // Falls back to the top-cities grid so that the screen shows the cities
                        // again after a search with no matches.
                        StopCitiesParse();

                        topcities.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        imagebus.setVisibility(View.GONE);

                    }

                    } else {

                    switch (response.code()) {
                        case 404:
                            Toast.makeText(ListRoutesStopActivity.this, "server 404 error ", Toast.LENGTH_LONG).show();
                            break;
                        case 500:
                            Toast.makeText(ListRoutesStopActivity.this, "server 500 error ", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(ListRoutesStopActivity.this, "unknown error", Toast.LENGTH_LONG).show();
                            break;
                    }
                    // Every error status, like the network failure below, ends by restoring the
                    // top-cities grid.
                    StopCitiesParse();
                    progressbar.setVisibility(View.GONE);
                    imagebus.setVisibility(View.GONE);
                }

            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same staleness check as in onResponse, so a late failure of an old search cannot
                // replace newer results with the grid.
                if (seq != searchSeq) return;
                Toast.makeText(ListRoutesStopActivity.this, "Response : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                StopCitiesParse();
                progressbar.setVisibility(View.GONE);
                imagebus.setVisibility(View.GONE);
            }
        });

    }



    /**
     * Parses the fixed CommonMethods.Topcities JSON into stops with matching images, shows them in
     * a three-column staggered grid and returns the same list object it filled. Because the list
     * is cleared first, repeated calls do not duplicate cities. The adapter is rebuilt after each
     * added city, so once the loop completes the grid shows all of them. A JSONException leaves on
     * screen the cities parsed up to that point.
     */
    public ArrayList<mStops> StopCitiesParse() {

        int i=0;
        topCityStops.clear();

        try {
            JSONArray resultJsonArray =  new JSONArray(CommonMethods.Topcities);

            for (i=0;i< resultJsonArray.length();i++) {

                JSONObject obj1 = resultJsonArray.getJSONObject(i);

                // The JSON "id" becomes the stop code and "name" the stop name.
                String stopcode = obj1.getString("id");
                String stopname = obj1.getString("name");

                mStops selectedStop = new mStops(stopname,stopcode,cityImages[i]);
                topCityStops.add(selectedStop);

                if(topCityStops.size()>0) {

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    mRecyclerView.setLayoutManager(layoutManager);
                    // Passing false selects the image-tile layout, and "T" sets the request type.
                    routeAdapter = new AdapterListRoutes("T",getApplicationContext(), topCityStops, itemClickListener,false);
                    mRecyclerView.setAdapter(routeAdapter);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    routeAdapter.notifyDataSetChanged();
                    topcities.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return topCityStops;
    }

    /**
     * This method is overriding the BaseActivity method. This method is returning the Layout Id specific to this Activity.
     *
     * @return Layout resource Id.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_routestops;
    }


    /**
     * The lists must exist and itemClickListener must be set before StopCitiesParse runs at the
     * end, because the grid adapter is built from both.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {

        globalClass = Globalclass.getInstance();
        searchResults=new ArrayList();
        topCityStops=new ArrayList();
        topCityStops.clear();
        dbHelper = new DBHelper(this);
        toolbar_service.setNavigationIcon(R.drawable.arrow);
        toolbar_service.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initViews();




        itemClickListener = this;

        // The title follows the "requestcode" intent extra, where "0" means source, and a missing
        // extra throws NullPointerException. Result routing in onItemclick and onBackPressed reads
        // Globalclass.getRequestCode() instead, so the two must agree.
        if(getIntent().getStringExtra("requestcode").equalsIgnoreCase("0")){

            setTitle("SELECT SOURCE");

        }else {


            setTitle("SELECT DESTINATION");

        }
        
        StopCitiesParse();
        mRecyclerView.setVisibility(View.VISIBLE);

    }



    /**
     * Request code 0 stores the tapped stop as the source: temp name, temp code and stop code. Any
     * other code stores it as the destination. The result intent carries only the name, under
     * "NAME", and the request code is reused as the result code.
     */
    @Override
    public void onItemclick(int position, String fromstopname, String fromstopcode) {

        routeAdapter.notifyDataSetChanged();


        globalClass.setIsroutelistclicked("Y");

        Intent intent = new Intent();

        fromStopName = fromstopname;
        fromStopCode = fromstopcode;



        intent.putExtra("NAME",fromstopname);


        if(globalClass.getRequestCode()==0) {

            globalClass.setTempfrom(fromstopname);
            globalClass.setTempfromcode(fromstopcode);
            globalClass.setFromstopcode(fromStopCode);

        }else{

            globalClass.setTempto(fromstopname);
            globalClass.setTemptocode(fromstopcode);
            globalClass.setTostopcode(fromStopCode);

        }



        setResult(globalClass.getRequestCode(),intent);

        finish();


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns the source or destination name already stored, so leaving without a tap keeps the
     * earlier choice. It also marks Globalclass's from value as "back".
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent();

        if(globalClass.getRequestCode()==0) {

            intent.putExtra("NAME",globalClass.getTempfrom());
        }else{

            intent.putExtra("NAME",globalClass.getTempto());

        }
        globalClass.setFrom("back");
        setResult(globalClass.getRequestCode(),intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setFocusable(true);

        searchView.requestFocus();
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Only queries of three or more characters go to the server: "ja" shows the
                    // grid again, while "jai" starts a search.
                    if (newText.length() > 2) {

                        topCityStops.clear();
                        progressbar.setVisibility(View.VISIBLE);
                        imagebus.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        topcities.setVisibility(View.GONE);
                        Search_(newText);

                    } else {

                        // Advancing the counter makes any reply still in flight stale, so a late
                        // search result cannot overwrite the grid after the query is shortened.
                        searchSeq++;
                        topCityStops.clear();
                        progressbar.setVisibility(View.GONE);
                        imagebus.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        StopCitiesParse();
                    }

                } catch (Exception e) {

                    Log.e("catchlist: " , e.getMessage());

                }

                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting only drops focus, because onQueryTextChange has already run the
                // search.
                searchView.clearFocus();
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
