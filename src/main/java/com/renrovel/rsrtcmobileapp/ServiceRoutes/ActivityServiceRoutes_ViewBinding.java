/*
 * Connects the @BindView fields of ActivityServiceRoutes to views in its layout and later clears
 * them. The one-argument constructor uses the activity window's decor view as the root. Every
 * lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field name when an
 * id is absent or has the wrong view type. unbind nulls the same ten fields; headLayout is set by
 * the activity itself and is not touched here.
 */
package com.renrovel.rsrtcmobileapp.ServiceRoutes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ActivityServiceRoutes_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as already cleared.
   */
  private ActivityServiceRoutes target;

  @UiThread
  public ActivityServiceRoutes_ViewBinding(ActivityServiceRoutes target) {
    // The decor view is the top of the window's view tree, so every id placed by setContentView
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityServiceRoutes_ViewBinding(ActivityServiceRoutes target, View source) {
    this.target = target;

    target.toolbar_routes = Utils.findRequiredViewAsType(source, R.id.toolbar_routes, "field 'toolbar_routes'", Toolbar.class);
    target.linearprogress = Utils.findRequiredViewAsType(source, R.id.linearprogress, "field 'linearprogress'", LinearLayout.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    target.linearclose = Utils.findRequiredViewAsType(source, R.id.linearclose, "field 'linearclose'", LinearLayout.class);
    target.close_service = Utils.findRequiredViewAsType(source, R.id.close_service, "field 'close_service'", ImageButton.class);
    target.toolbartextviewfrom_to_ = Utils.findRequiredViewAsType(source, R.id.toolbartextviewfrom_to_, "field 'toolbartextviewfrom_to_'", TextView.class);
    target.toolbattextviewdate = Utils.findRequiredViewAsType(source, R.id.toolbattextviewdate, "field 'toolbattextviewdate'", TextView.class);
    target.rv_routes = Utils.findRequiredViewAsType(source, R.id.rv_routes, "field 'rv_routes'", RecyclerView.class);
    target.btn_proceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    target.shimmer_layout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmer_layout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityServiceRoutes target = this.target;
    // A second unbind throws instead of being ignored, so double clearing shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_routes = null;
    target.linearprogress = null;
    target.btn_refresh = null;
    target.linearclose = null;
    target.close_service = null;
    target.toolbartextviewfrom_to_ = null;
    target.toolbattextviewdate = null;
    target.rv_routes = null;
    target.btn_proceed = null;
    target.shimmer_layout = null;
  }
}
