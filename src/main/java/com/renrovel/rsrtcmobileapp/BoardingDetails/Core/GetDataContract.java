/*
 * Declares the callback chain for loading stop lists. A view asks the presenter, and the presenter
 * drives an interactor that makes the network call. The interactor reports back through
 * onGetDataListener, with either a status message plus the raw response body or a failure message.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Core;

import android.content.Context;

public interface GetDataContract {
    interface View {
        void onGetDataSuccess(String message, String response);

        void onGetDataFailure(String message);
    }

    interface Presenter {
        void getDataFromURL_(Context context, String url, String serviceid, String fromstopcode, String busType, String tostopcode);
    }

    interface onGetDataListener {
        void onSuccess(String message, String response);

        void onFailure(String message);
    }

    interface Interactor {
        void initRetrofitCall(Context context,String     url, String serviceid, String fromstopcode, String busType, String tostopcode);
    }
}
