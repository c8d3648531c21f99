/*
 * Turns touches on a RecyclerView into item clicks and horizontal swipes. Each event the
 * RecyclerView offers is passed to a GestureDetectorCompat. Its callbacks find the child view
 * under the touch and its position, then report them to the OnTouchActionListener given to the
 * constructor. The listener never claims an event, so scrolling and the items' own touch handling
 * carry on as usual.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Distances are in pixels and velocity in pixels per second. A fling counts as a swipe only if
     * it moves more than 120 px horizontally, faster than 200 px/s, with no more than 250 px of
     * vertical drift.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;

    public interface OnTouchActionListener {

        void onClick(View view, int position);

        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);
    }

    private GestureDetectorCompat mGestureDetector;
    private MyTouchListener.OnTouchActionListener mOnTouchActionListener;
    /**
     * Static accessor that the gesture callbacks use to reach the stored listener.
     */
    public static OnTouchActionListener getTouchActionListener(MyTouchListener tListener)
    {
        return tListener.mOnTouchActionListener;
    }

    public MyTouchListener(Context context, final RecyclerView recyclerView, final MyTouchListener.OnTouchActionListener onTouchActionListener) {

        mOnTouchActionListener = onTouchActionListener;

        mGestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                int position = recyclerView.getChildPosition(child);

                getTouchActionListener(MyTouchListener.this).onClick(child, position);

                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Any exception in here is swallowed, and the fling is reported as unhandled.
                try {

                    // Checked first, so a mostly vertical fling, such as scrolling the list, never
                    // counts as a swipe.
                    if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                        return false;

                    // The item is the one under the fling's start point, so a swipe that ends over
                    // another row still reports the row it began on.
                    View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                    int position = recyclerView.getChildPosition(child);

                    // right to left swipe
                    if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {
                        // Example: start x 400 and end x 250 give 150 > 120; with velocityX −900,
                        // whose absolute value exceeds 200, onLeftSwipe fires. An end x of 300
                        // gives only 100, and nothing fires.
                        if (getTouchActionListener(MyTouchListener.this)!=null&&child!=null)
                        {
                        getTouchActionListener(MyTouchListener.this).onLeftSwipe(child, position);
                        }
                        // left to right swipe
                    } else  if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {
                        if (getTouchActionListener(MyTouchListener.this)!=null&&child!=null) {
                            getTouchActionListener(MyTouchListener.this).onRightSwipe(child, position);
                        }
                    }

                } catch (Exception e) {
                }

                return false;
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        // Returning false keeps every event going to the RecyclerView, which is also why the empty
        // onTouchEvent below is never reached.
        mGestureDetector.onTouchEvent(motionEvent);

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

}
