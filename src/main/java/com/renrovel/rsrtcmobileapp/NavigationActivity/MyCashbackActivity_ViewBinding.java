/*
 * Butter Knife view binding for MyCashbackActivity. The constructor looks up each @BindView id
 * under a source view, checks its type, and assigns it to the activity's package-visible field.
 * unbind later sets those fields and its own target reference to null. The fields must be bound
 * before the activity uses them, and unbind may run only once.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MyCashbackActivity_ViewBinding implements Unbinder {
  private MyCashbackActivity target;

  @UiThread
  public MyCashbackActivity_ViewBinding(MyCashbackActivity target) {
    // Uses the window's decor view as the root, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCashbackActivity_ViewBinding(MyCashbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has the wrong type. The quoted field
    // description is used in that exception's message.
    target.closetoolbar = Utils.findRequiredViewAsType(source, R.id.closetoolbar, "field 'closetoolbar'", ImageButton.class);
    target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tv_msg1'", TextView.class);
    target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tv_msg2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.shimmer_layout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmer_layout'", ShimmerFrameLayout.class);
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", CardView.class);
    target.progressbartoolbar = Utils.findRequiredViewAsType(source, R.id.progressbartoolbar, "field 'progressbartoolbar'", ProgressBar.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCashbackActivity target = this.target;
    // Because the target is cleared first, a second unbind call hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closetoolbar = null;
    target.tv_msg1 = null;
    target.tv_msg2 = null;
    target.recyclerView = null;
    target.nodata = null;
    target.shimmer_layout = null;
    target.layout_info = null;
    target.progressbartoolbar = null;
    target.coordinator_layout = null;
    target.tv_available_balance = null;
  }
}
