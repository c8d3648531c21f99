// Stand-in for Fabric (io.fabric.sdk.android, not served): starts kits that report to a server;
// here it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
