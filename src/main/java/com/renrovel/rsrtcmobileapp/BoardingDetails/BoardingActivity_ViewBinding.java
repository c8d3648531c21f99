/*
 * Connects BoardingActivity's annotated view fields to the views in its layout and later releases
 * them. The single-argument constructor searches the activity's window decor view. Each lookup
 * uses findRequiredViewAsType, which throws an exception naming the field when the id is absent or
 * the view has another type.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class BoardingActivity_ViewBinding implements Unbinder {
  private BoardingActivity target;

  @UiThread
  public BoardingActivity_ViewBinding(BoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardingActivity_ViewBinding(BoardingActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit_bord, "field 'progressBar'", SpinKitView.class);
    target.spinnerboarding = Utils.findRequiredViewAsType(source, R.id.bordingspinner, "field 'spinnerboarding'", Spinner.class);
    target.textheader = Utils.findRequiredViewAsType(source, R.id.textheader, "field 'textheader'", TextView.class);
    target.linearvisible = Utils.findRequiredViewAsType(source, R.id.linearvisible, "field 'linearvisible'", LinearLayout.class);
    target.spinnerdropping = Utils.findRequiredViewAsType(source, R.id.droppingspinner, "field 'spinnerdropping'", Spinner.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
    target.toolbartextviewfrom_to = Utils.findRequiredViewAsType(source, R.id.toolbartextviewfrom_to_, "field 'toolbartextviewfrom_to'", TextView.class);
    target.toolbattextviewdate = Utils.findRequiredViewAsType(source, R.id.toolbattextviewdate_, "field 'toolbattextviewdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target first lets a second unbind be detected: after the first call target is
    // null and an IllegalStateException is thrown.
    BoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; touching them afterwards
    // gives a NullPointerException.
    target.progressBar = null;
    target.spinnerboarding = null;
    target.textheader = null;
    target.linearvisible = null;
    target.spinnerdropping = null;
    target.buttonOk = null;
    target.toolbartextviewfrom_to = null;
    target.toolbattextviewdate = null;
  }
}
