/*
 * Assigns the five @BindView fields of MyTicketHistoryView by looking up each id in a source view,
 * and unbind() sets them back to null. The one-argument constructor uses the activity's window
 * decor view as the source.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class MyTicketHistoryView_ViewBinding implements Unbinder {
  private MyTicketHistoryView target;

  @UiThread
  public MyTicketHistoryView_ViewBinding(MyTicketHistoryView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTicketHistoryView_ViewBinding(MyTicketHistoryView target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field when the id is missing from the source or
    // the view has another type.
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_, "field 'layoutBottomSheet'", RelativeLayout.class);
    target.progress_barsendticket = Utils.findRequiredViewAsType(source, R.id.progress_barsendticket, "field 'progress_barsendticket'", ProgressBar.class);
    target.sendticket = Utils.findRequiredViewAsType(source, R.id.sendticket, "field 'sendticket'", ImageView.class);
    target.shareimage = Utils.findRequiredViewAsType(source, R.id.shareimage, "field 'shareimage'", ImageView.class);
    target.sendinvtxt = Utils.findRequiredViewAsType(source, R.id.sendinvtxt, "field 'sendinvtxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketHistoryView target = this.target;
    // unbind() works once. The target reference is dropped before the fields are cleared, so a
    // second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottomSheet = null;
    target.progress_barsendticket = null;
    target.sendticket = null;
    target.shareimage = null;
    target.sendinvtxt = null;
  }
}
