package com.renrovel.rsrtcmobileapp.BoardingDetails.Core;

import android.content.Context;

/**
 * Hands the view's request to the Intractor and its answer back to the view.
 */
public class Presenter implements GetDataContract.Presenter, GetDataContract.onGetDataListener {
    private final GetDataContract.View mGetDataView;
    private final Intractor mIntractor;

    public Presenter(GetDataContract.View mGetDataView) {
        this.mGetDataView = mGetDataView;
        mIntractor = new Intractor(this);
    }

    @Override
    public void getDataFromURL_(Context context, String url, String serviceid, String fromstopcode, String busType, String tostopcode) {
        mIntractor.initRetrofitCall(context, url, serviceid, fromstopcode, busType, tostopcode);
    }

    @Override
    public void onSuccess(String message, String response) {
        mGetDataView.onGetDataSuccess(message, response);
    }

    @Override
    public void onFailure(String message) {
        mGetDataView.onGetDataFailure(message);
    }
}
