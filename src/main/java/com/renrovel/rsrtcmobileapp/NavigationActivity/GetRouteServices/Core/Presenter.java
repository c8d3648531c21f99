/*
 * Connects the view to the Intractor. getDataFromURL passes the date and stop pair straight to the
 * interactor. The presenter registers itself as the interactor's listener and relays each success
 * or failure to the view unchanged. Because the interactor can call onSuccess once per parsed
 * entry, one request can produce several success calls to the view.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core;

import android.content.Context;

import com.renrovel.rsrtcmobileapp.IServiceResPojo;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;

import java.util.ArrayList;
import java.util.List;

public class Presenter implements GetDataContract.Presenter, GetDataContract.onGetDataListener {

    private GetDataContract.View mGetDataView;
    private Intractor mIntractor;

    public Presenter(GetDataContract.View getDataView, IServiceResPojo servicePojo, Context context) {
        this.mGetDataView = getDataView;
        // Passing this as the listener routes every result from this interactor through onSuccess
        // and onFailure below.
        mIntractor = new Intractor(this,servicePojo,context);
    }

    @Override
    public void getDataFromURL(Context context,String params, String fromstop, String tostop) {
        mIntractor.initRetrofitCall(context,params,fromstop,tostop);
    }

    @Override
    public void onSuccess(String message, List<ServiceRes> serviceResList, ArrayList<String> busTypes) {
        mGetDataView.onGetDataSuccess(message, serviceResList, busTypes);
    }

    @Override
    public void onFailure(String message) {
        mGetDataView.onGetDataFailure(message);
    }

}
