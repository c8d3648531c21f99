/*
 * Connects DroppingFragment's recycler view and spinner fields to views in its inflated layout,
 * and clears them on unbind. Both lookups in the constructor are required. unbind may run once,
 * and a second call throws IllegalStateException.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class DroppingFragment_ViewBinding implements Unbinder {
  private DroppingFragment target;

  @UiThread
  public DroppingFragment_ViewBinding(DroppingFragment target, View source) {
    this.target = target;

    // The layout must contain recycler_dropping as a RecyclerView and spin_kit as a SpinKitView,
    // or the lookup throws with the field name in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_dropping, "field 'recyclerView'", RecyclerView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DroppingFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.spin_kit = null;
  }
}
