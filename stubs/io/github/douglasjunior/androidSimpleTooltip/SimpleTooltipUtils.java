// Stand-in for SimpleTooltipUtils of androidSimpleTooltip (io.github.douglasjunior, not served).
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
