// Stand-in for the GuideView library's GuideListener (smartdevelop.ir.eram:showcaseviewlib, not
// served): told, with the target view, when a guide closes.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
