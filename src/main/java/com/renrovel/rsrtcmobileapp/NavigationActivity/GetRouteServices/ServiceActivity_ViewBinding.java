/*
 * Binds ServiceActivity's view fields to views in its layout through ButterKnife. The constructor
 * looks up each id in the source view and assigns the result to the matching field, and unbind
 * sets every one of those fields back to null. Each lookup is required, so a missing id or a wrong
 * view type throws during binding instead of leaving a null field. unbind works once per binding;
 * a second call throws IllegalStateException.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ServiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private ServiceActivity target;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The one-argument form searches the window's decor view, so it covers the whole activity
    // window. The layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the view is absent or has a
    // different type.
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.coordinatorLayout_service = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_service, "field 'coordinatorLayout_service'", CoordinatorLayout.class);
    target.textViewhide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'textViewhide'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.toolbartextviewfrom_to = Utils.findRequiredViewAsType(source, R.id.toolbartextviewfrom_to, "field 'toolbartextviewfrom_to'", TextView.class);
    target.toolbattextviewdate = Utils.findRequiredViewAsType(source, R.id.toolbattextviewdate, "field 'toolbattextviewdate'", TextView.class);
    target.toolbarcalender = Utils.findRequiredViewAsType(source, R.id.toolbarcalender, "field 'toolbarcalender'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.datetext = Utils.findRequiredViewAsType(source, R.id.datetext, "field 'datetext'", TextView.class);
    target.linearLayoutcalender = Utils.findRequiredViewAsType(source, R.id.calendarViewlinear, "field 'linearLayoutcalender'", LinearLayout.class);
    target.linearclose = Utils.findRequiredViewAsType(source, R.id.linearclose, "field 'linearclose'", LinearLayout.class);
    target.linearprogress = Utils.findRequiredViewAsType(source, R.id.linearprogress, "field 'linearprogress'", LinearLayout.class);
    target.progressbar_service = Utils.findRequiredViewAsType(source, R.id.progressbar_service, "field 'progressbar_service'", ProgressBar.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.toolbar_service = Utils.findRequiredViewAsType(source, R.id.toolbar_service, "field 'toolbar_service'", Toolbar.class);
    target.close_service = Utils.findRequiredViewAsType(source, R.id.close_service, "field 'close_service'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // The target is set to null before the fields are cleared, so a repeated unbind fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views, so nothing reaches them
    // through the fields after unbinding.
    target.shimmerFrameLayout = null;
    target.coordinatorLayout_service = null;
    target.textViewhide = null;
    target.fab = null;
    target.toolbartextviewfrom_to = null;
    target.toolbattextviewdate = null;
    target.toolbarcalender = null;
    target.recyclerView = null;
    target.datetext = null;
    target.linearLayoutcalender = null;
    target.linearclose = null;
    target.linearprogress = null;
    target.progressbar_service = null;
    target.bottomNavigation = null;
    target.toolbar_service = null;
    target.close_service = null;
  }
}
