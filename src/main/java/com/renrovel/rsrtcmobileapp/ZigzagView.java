/*
 * Draws a filled shape behind a FrameLayout's children, inset by the zigzag paddings, with the
 * sides chosen in zigzagSides cut as teeth of depth zigzagHeight. The constructor reads the styled
 * attributes once and pads the content past the teeth. Each onDraw rebuilds one closed path by
 * walking the four sides clockwise through edge.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A ticket-shaped frame: its content on a filled background whose chosen sides are cut in a zigzag.
 * zigzagSides flags: top 1, bottom 2, left 4, right 8.
 */
public class ZigzagView extends FrameLayout {
    /**
     * Bit flags to OR together, e.g. top and bottom give 3; without the attribute only the bottom
     * is cut.
     */
    public static final int ZIGZAG_TOP = 1, ZIGZAG_BOTTOM = 2, ZIGZAG_LEFT = 4, ZIGZAG_RIGHT = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float zigzagHeight;
    private final int zigzagSides;
    private final float padLeft, padTop, padRight, padBottom;

    public ZigzagView(Context context) {
        this(context, null);
    }

    public ZigzagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZigzagView);
        paint.setColor(a.getColor(R.styleable.ZigzagView_zigzagBackgroundColor, Color.WHITE));
        zigzagHeight = a.getDimension(R.styleable.ZigzagView_zigzagHeight, 0);
        zigzagSides = a.getInt(R.styleable.ZigzagView_zigzagSides, ZIGZAG_BOTTOM);
        float padding = a.getDimension(R.styleable.ZigzagView_zigzagPadding, 0);
        padLeft = a.getDimension(R.styleable.ZigzagView_zigzagPaddingLeft, padding);
        padTop = a.getDimension(R.styleable.ZigzagView_zigzagPaddingTop, padding);
        padRight = a.getDimension(R.styleable.ZigzagView_zigzagPaddingRight, padding);
        padBottom = a.getDimension(R.styleable.ZigzagView_zigzagPaddingBottom, padding);
        int content = (int) a.getDimension(R.styleable.ZigzagView_zigzagPaddingContent, 0);
        float alpha = a.getFloat(R.styleable.ZigzagView_zigzagShadowAlpha, 0.5f);
        float elevation = a.getDimension(R.styleable.ZigzagView_zigzagElevation, 0);
        a.recycle();
        // The shadow sits half the elevation below the shape, with alpha times 255 as its opacity,
        // e.g. 0.5 gives 127.
        if (elevation > 0) {
            paint.setShadowLayer(elevation, 0, elevation / 2, Color.argb((int) (alpha * 255), 0, 0, 0));
        }
        // FrameLayout skips onDraw by default; without this line the shape is never drawn.
        setWillNotDraw(false);
        // Keeps children clear of the teeth: e.g. padding 4, height 8 and content 2 give 14 pixels
        // on that side.
        setPadding((int) (padLeft + zigzagHeight) + content, (int) (padTop + zigzagHeight) + content,
                (int) (padRight + zigzagHeight) + content, (int) (padBottom + zigzagHeight) + content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = padLeft, top = padTop, right = getWidth() - padRight, bottom = getHeight() - padBottom;
        float h = zigzagHeight;
        path.reset();
        path.moveTo(left, top);
        // Each side starts where the last one ended. inward is the sign that points into the shape
        // for that direction, e.g. +1 on the top edge moves the tips down and -1 on the right edge
        // moves them left.
        edge(left, top, right, top, h, (zigzagSides & ZIGZAG_TOP) != 0, 1);
        edge(right, top, right, bottom, h, (zigzagSides & ZIGZAG_RIGHT) != 0, -1);
        edge(right, bottom, left, bottom, h, (zigzagSides & ZIGZAG_BOTTOM) != 0, -1);
        edge(left, bottom, left, top, h, (zigzagSides & ZIGZAG_LEFT) != 0, 1);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    /** A straight line to (x1,y1), or teeth of width 2h pointing inwards. */
    private void edge(float x0, float y0, float x1, float y1, float h, boolean zigzag, int inward) {
        float length = Math.abs(x1 - x0) + Math.abs(y1 - y0);
        if (!zigzag || h <= 0 || length < 2 * h) {
            path.lineTo(x1, y1);
            return;
        }
        // The tooth count is rounded down and the teeth are stretched to fill the side. A 105-long
        // side with h 10 gives 5 teeth of width 21, each tip h in from the side at its middle; a
        // side shorter than 2h stays straight.
        int teeth = (int) (length / (2 * h));
        float dx = (x1 - x0) / teeth, dy = (y1 - y0) / teeth;
        boolean horizontal = y0 == y1;
        for (int i = 0; i < teeth; i++) {
            float mx = x0 + dx * (i + 0.5f), my = y0 + dy * (i + 0.5f);
            if (horizontal) my += inward * h; else mx += inward * h;
            path.lineTo(mx, my);
            path.lineTo(x0 + dx * (i + 1), y0 + dy * (i + 1));
        }
    }
}
