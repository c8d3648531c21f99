/*
 * A single callback with no arguments, to be invoked on a click.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

public interface Icancellation {
    void Clicked();
}
