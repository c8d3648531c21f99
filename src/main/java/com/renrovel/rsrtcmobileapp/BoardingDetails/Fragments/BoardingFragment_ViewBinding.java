/*
 * Connects BoardingFragment's four view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the given root view and casts it to the field's type.
 * unbind nulls the same four fields and may run only once per binding.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class BoardingFragment_ViewBinding implements Unbinder {
  private BoardingFragment target;

  @UiThread
  public BoardingFragment_ViewBinding(BoardingFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or holds another
    // view type, so the layout must contain all four ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_boarding, "field 'recyclerView'", RecyclerView.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.textViewhide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'textViewhide'", TextView.class);
    target.txtnodata = Utils.findRequiredViewAsType(source, R.id.txtnodata, "field 'txtnodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.spin_kit = null;
    target.textViewhide = null;
    target.txtnodata = null;
  }
}
