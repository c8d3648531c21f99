/*
 * Connects SeatActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each view by resource id under a root view and assigns it to the matching
 * field. unbind sets each of those fields back to null and may run only once per binding.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * target is kept only until unbind, which uses it to tell whether the fields were already cleared.
 */
public class SeatActivity_ViewBinding implements Unbinder {
  private SeatActivity target;

  @UiThread
  public SeatActivity_ViewBinding(SeatActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatActivity_ViewBinding(SeatActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so every id here must exist in the layout. This id carries a trailing
    // underscore that the field name lacks.
    target.toolbartextviewfrom_to = Utils.findRequiredViewAsType(source, R.id.toolbartextviewfrom_to_, "field 'toolbartextviewfrom_to'", TextView.class);
    target.toolbattextviewdate = Utils.findRequiredViewAsType(source, R.id.toolbattextviewdate, "field 'toolbattextviewdate'", TextView.class);
    target.headerlinear = Utils.findRequiredViewAsType(source, R.id.headerlinear, "field 'headerlinear'", LinearLayout.class);
    // Field and id names differ here: relativeheader is bound to the id header and is a
    // RelativeLayout, while headerrelative is a LinearLayout.
    target.relativeheader = Utils.findRequiredViewAsType(source, R.id.header, "field 'relativeheader'", RelativeLayout.class);
    target.headerrelative = Utils.findRequiredViewAsType(source, R.id.headerrelative, "field 'headerrelative'", LinearLayout.class);
    target.linearprogress = Utils.findRequiredViewAsType(source, R.id.linearprogress, "field 'linearprogress'", LinearLayout.class);
    target.linearclose = Utils.findRequiredViewAsType(source, R.id.linearclose, "field 'linearclose'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.close_service = Utils.findRequiredViewAsType(source, R.id.close_service, "field 'close_service'", ImageButton.class);
    target.refreshbtn = Utils.findRequiredViewAsType(source, R.id.refreshbtn, "field 'refreshbtn'", Button.class);
    target.fab_excla = Utils.findRequiredViewAsType(source, R.id.fab_excla, "field 'fab_excla'", FloatingActionButton.class);
    // progressbar_ is bound to the id progressbar, without the underscore.
    target.progressbar_ = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar_'", ProgressBar.class);
    target.imagebus = Utils.findRequiredViewAsType(source, R.id.imagebus, "field 'imagebus'", ImageView.class);
    target.shimmer_layout_seat = Utils.findRequiredViewAsType(source, R.id.shimmer_layout_seat, "field 'shimmer_layout_seat'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated call hit the check above.
    this.target = null;

    target.toolbartextviewfrom_to = null;
    target.toolbattextviewdate = null;
    target.headerlinear = null;
    target.relativeheader = null;
    target.headerrelative = null;
    target.linearprogress = null;
    target.linearclose = null;
    target.coordinatorLayout = null;
    target.scrollView = null;
    target.close_service = null;
    target.refreshbtn = null;
    target.fab_excla = null;
    target.progressbar_ = null;
    target.imagebus = null;
    target.shimmer_layout_seat = null;
  }
}
