/*
 * Connects the activity's view fields to views in its layout and later clears them. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each
 * id, checks its type and assigns the field, throwing if a view is missing. unbind nulls the same
 * seven fields and throws IllegalStateException on a second call.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class ListRoutesStopActivity_ViewBinding implements Unbinder {
  private ListRoutesStopActivity target;

  @UiThread
  public ListRoutesStopActivity_ViewBinding(ListRoutesStopActivity target) {
    // Searches the whole window's view tree, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListRoutesStopActivity_ViewBinding(ListRoutesStopActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.route_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imagebus = Utils.findRequiredViewAsType(source, R.id.imagebus, "field 'imagebus'", ImageView.class);
    target.searchet = Utils.findRequiredViewAsType(source, R.id.searchet, "field 'searchet'", EditText.class);
    target.toolbar_service = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbar_service'", Toolbar.class);
    target.toolbartexview = Utils.findRequiredViewAsType(source, R.id.toolbartexview, "field 'toolbartexview'", TextView.class);
    target.topcities = Utils.findRequiredViewAsType(source, R.id.topcities, "field 'topcities'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRoutesStopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.progressbar = null;
    target.imagebus = null;
    target.searchet = null;
    target.toolbar_service = null;
    target.toolbartexview = null;
    target.topcities = null;
  }
}
