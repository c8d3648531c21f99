/*
 * Package-private callback with one method that receives a "from" and a "to" stop code.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

interface  IListener {
    void onItemclick(String from_stopcode,String to_stopcode);
}
