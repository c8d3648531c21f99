package com.renrovel.rsrtcmobileapp.BoardingDetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class BoardingTab_ViewBinding implements Unbinder {
  private BoardingTab target;

  @UiThread
  public BoardingTab_ViewBinding(BoardingTab target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardingTab_ViewBinding(BoardingTab target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardingTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
