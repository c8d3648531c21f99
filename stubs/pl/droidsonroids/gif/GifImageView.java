// Stand-in for GifImageView of android-gif-drawable (pl.droidsonroids.gif, served, but it decodes
// every image through a native Android library that does not load on the JVM): shows its image
// as a plain ImageView does (first frame, no animation).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
