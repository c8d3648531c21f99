/*
 * Callback for a ticket request: success with a code and an mMyticketResp list, a service error
 * code, or failure with a code and message.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import com.renrovel.rsrtcmobileapp.NavigationActivity.mMyticketResp;

import java.util.ArrayList;

public interface IMyTicket {

    void Success(int code, ArrayList<mMyticketResp> mMyticketResp);
    void rtnServiceErrorcode(String ServiceErrorcode);
    void Failed(int code,String ex);

}
