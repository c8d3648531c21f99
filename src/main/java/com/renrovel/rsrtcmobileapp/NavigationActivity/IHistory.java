/*
 * A callback for service data or a failure, each tagged with an update number, plus an error code.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public interface IHistory {
    void rtnServiceData(int updateNo, String unitsrecords);

    void Failed(int updateNo, String unitsrecords);

    void rtnServiceErrorcode(String srNo);
}
