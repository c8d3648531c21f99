/*
 * Three callbacks, each carrying one string: success, error code, failure.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

public interface IHelpDesk {
     void getSuccess(String s);
     void getErrorcode(String s);
     void getFailed(String t);

}
