// Stand-in for CircleButton of markushi's circlebutton library (at.markushi:circlebutton, not served):
// a clickable image on a round background.
package at.markushi.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(0xFF3F51B5);
            setBackground(circle);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
    }
}
