/*
 * An IOException marking that the device was offline, always reporting one fixed message.
 */
package com.renrovel.rsrtcmobileapp.retrofit;

import java.io.IOException;

public class NoConnectivityException extends IOException
{
    public NoConnectivityException ()
    {

    }
    @Override
    public String getMessage() {
        return "No Internet available";
    }
}
