/*
 * Contracts that tie the route-services screen together. The View asks the Presenter for services
 * by date and stop pair, and the Presenter passes the request to the Interactor. Results come back
 * through onGetDataListener as either the service list with bus types or a failure message.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core;

import android.content.Context;

import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;

import java.util.ArrayList;
import java.util.List;

public interface  GetDataContract {

    interface onGetDataListener{
        void onSuccess(String message, List<ServiceRes> serviceResList, ArrayList<String> busType);

        void onFailure(String message);
    }

    interface View{
        void onGetDataSuccess(String message, List<ServiceRes>serviceResList, ArrayList<String> busType);

        void onGetDataFailure(String message);
    }

    interface Presenter{
        void getDataFromURL(Context context, String params, String fromstop, String tostop);
    }

    interface Interactor{
        void initRetrofitCall(Context context, String params, String fromstop, String tostop);
    }
}
