/*
 * A bottom-sheet behavior built from layout attributes. It catches a NullPointerException thrown
 * while the base class decides whether to intercept a touch and treats that touch as not
 * intercepted; layout is left to the base class.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExpandedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ExpandedBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(parent, child, ev);
        } catch (NullPointerException ex) {
            // On such an exception the touch event goes on to the child views instead of to the
            // sheet.
            return false;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Adds nothing to the base layout logic.
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
