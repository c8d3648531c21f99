/*
 * A CoordinatorLayout behavior that hides the floating action button while content scrolls one way
 * and shows it when content scrolls back. It accepts vertical nested scrolls and then looks at the
 * vertical distance each scroll step consumed.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonScrollBehavior extends FloatingActionButton.Behavior {
    public FloatingActionButtonScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes) {
        // Exact equality means vertical-only scrolls are always accepted. A mask that also has the
        // horizontal bit is left to the default behavior.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed hides the button and a negative one shows it. Zero, a purely
        // horizontal step, changes nothing.
        if (dyConsumed > 0 ) {
            if (child.getVisibility() == View.VISIBLE) {
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        // hide() normally ends with the button GONE. CoordinatorLayout skips GONE
                        // children when it passes on nested-scroll events, so INVISIBLE keeps the
                        // show branch reachable.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else if (dyConsumed < 0) {
            if (child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
}
