/*
 * Binds the views of the MyViewTicket activity to its fields, and clears them again later. The
 * constructor looks up each view by resource ID under a root view and stores it in the matching
 * field of the target. The activity's fields are therefore usable only after the binding is
 * created, and the layout holding those IDs must already be set. unbind() reverses this by nulling
 * the same fields and dropping the target reference, so a second call fails. The constructor and
 * unbind() must stay in step: any field bound in one has to be cleared in the other.
 */
package com.renrovel.rsrtcmobileapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

public class MyViewTicket_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind(), and that null is how a
   * repeated unbind is detected.
   */
  private MyViewTicket target;

  /**
   * Convenience constructor for an activity target, delegating to the two-argument form.
   */
  @UiThread
  public MyViewTicket_ViewBinding(MyViewTicket target) {
    // Uses the window's decor view as the search root, so IDs are resolved across the whole
    // window. The activity's content view must already be set, otherwise the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyViewTicket_ViewBinding(MyViewTicket target, View source) {
    // Stored before any lookup so that unbind() can reach the same activity later.
    this.target = target;

    // Each lookup is required. If the ID is absent under source, or the view is not of the given
    // class, Butter Knife raises an error whose message includes the quoted field description. A
    // layout change that removes or retypes a view therefore fails when the binding is created,
    // not later when the field is used.
    target.edt_tktno = Utils.findRequiredViewAsType(source, R.id.edt_tktno, "field 'edt_tktno'", EditText.class);
    target.edt_mblno = Utils.findRequiredViewAsType(source, R.id.edt_mblno, "field 'edt_mblno'", EditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.txt_fromto = Utils.findRequiredViewAsType(source, R.id.txt_fromto, "field 'txt_fromto'", TextView.class);
    target.txt_journeydate = Utils.findRequiredViewAsType(source, R.id.txt_journeydate, "field 'txt_journeydate'", TextView.class);
    target.txt_ticketno = Utils.findRequiredViewAsType(source, R.id.txt_ticketno, "field 'txt_ticketno'", TextView.class);
    target.txt_pnr = Utils.findRequiredViewAsType(source, R.id.txt_pnr, "field 'txt_pnr'", TextView.class);
    target.txt_bustype = Utils.findRequiredViewAsType(source, R.id.txt_bustype, "field 'txt_bustype'", TextView.class);
    target.txt_reportingtime = Utils.findRequiredViewAsType(source, R.id.txt_reportingtime, "field 'txt_reportingtime'", TextView.class);
    target.txt_departuretime = Utils.findRequiredViewAsType(source, R.id.txt_departuretime, "field 'txt_departuretime'", TextView.class);
    target.txt_board = Utils.findRequiredViewAsType(source, R.id.txt_board, "field 'txt_board'", TextView.class);
    target.txt_drop = Utils.findRequiredViewAsType(source, R.id.txt_drop, "field 'txt_drop'", TextView.class);
    target.txt_totalfare = Utils.findRequiredViewAsType(source, R.id.txt_totalfare, "field 'txt_totalfare'", TextView.class);
    target.request_type = Utils.findRequiredViewAsType(source, R.id.request_type, "field 'request_type'", TextView.class);
    target.txt_passname = Utils.findRequiredViewAsType(source, R.id.txt_passname, "field 'txt_passname'", TextView.class);
    target.txt_age = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txt_age'", TextView.class);
    target.txt_gender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txt_gender'", TextView.class);
    target.txt_contactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'txt_contactNumber'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.txt_seattype = Utils.findRequiredViewAsType(source, R.id.txt_seattype, "field 'txt_seattype'", TextView.class);
    target.txt_seatno = Utils.findRequiredViewAsType(source, R.id.txt_seatno, "field 'txt_seatno'", TextView.class);
    target.linearlayout_tickethistory = Utils.findRequiredViewAsType(source, R.id.linearlayout_tickethistory, "field 'linearlayout_tickethistory'", LinearLayout.class);
    target.linearheader = Utils.findRequiredViewAsType(source, R.id.linearheader, "field 'linearheader'", LinearLayout.class);
    target.lineararrowdown = Utils.findRequiredViewAsType(source, R.id.lineararrowdown, "field 'lineararrowdown'", LinearLayout.class);
    target.imageButtonarrowdown = Utils.findRequiredViewAsType(source, R.id.imageButtonarrowdown, "field 'imageButtonarrowdown'", ImageButton.class);
    target.nodatetext = Utils.findRequiredViewAsType(source, R.id.nodatetext, "field 'nodatetext'", TextView.class);
    // The field and ID names differ here: stk is bound to the table_main view. The layout must
    // match the ID, not the field name.
    target.stk = Utils.findRequiredViewAsType(source, R.id.table_main, "field 'stk'", TableLayout.class);
    target.textViewcancel = Utils.findRequiredViewAsType(source, R.id.textViewcancel, "field 'textViewcancel'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.buttondone = Utils.findRequiredViewAsType(source, R.id.buttondone, "field 'buttondone'", Button.class);
    // SpinKitView comes from a third-party library, so the layout must declare this ID with that
    // widget class for the typed lookup to succeed.
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.progressbar_up = Utils.findRequiredViewAsType(source, R.id.progressbar_up, "field 'progressbar_up'", ProgressBar.class);
    target.progressbar_down = Utils.findRequiredViewAsType(source, R.id.progressbar_down, "field 'progressbar_down'", ProgressBar.class);
    target.close_up = Utils.findRequiredViewAsType(source, R.id.close_up, "field 'close_up'", ImageButton.class);
    target.imagebus_down = Utils.findRequiredViewAsType(source, R.id.imagebus_down, "field 'imagebus_down'", ImageView.class);
    target.sendticket = Utils.findRequiredViewAsType(source, R.id.sendticket, "field 'sendticket'", ImageView.class);
    target.sendinvtxt = Utils.findRequiredViewAsType(source, R.id.sendinvtxt, "field 'sendinvtxt'", TextView.class);
    target.progress_barsendticket = Utils.findRequiredViewAsType(source, R.id.progress_barsendticket, "field 'progress_barsendticket'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the field can be cleared before the views are released.
    MyViewTicket target = this.target;
    // Makes the binding single-use: once cleared, any further unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call hits the check above.
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity stops holding view
    // references after unbinding. A newly bound field needs a matching line in this list.
    target.edt_tktno = null;
    target.edt_mblno = null;
    target.button = null;
    target.txt_fromto = null;
    target.txt_journeydate = null;
    target.txt_ticketno = null;
    target.txt_pnr = null;
    target.txt_bustype = null;
    target.txt_reportingtime = null;
    target.txt_departuretime = null;
    target.txt_board = null;
    target.txt_drop = null;
    target.txt_totalfare = null;
    target.request_type = null;
    target.txt_passname = null;
    target.txt_age = null;
    target.txt_gender = null;
    target.txt_contactNumber = null;
    target.txt_email = null;
    target.coordinator_layout = null;
    target.txt_seattype = null;
    target.txt_seatno = null;
    target.linearlayout_tickethistory = null;
    target.linearheader = null;
    target.lineararrowdown = null;
    target.imageButtonarrowdown = null;
    target.nodatetext = null;
    target.stk = null;
    target.textViewcancel = null;
    target.imageView = null;
    target.buttondone = null;
    target.spin_kit = null;
    target.progressbar_up = null;
    target.progressbar_down = null;
    target.close_up = null;
    target.imagebus_down = null;
    target.sendticket = null;
    target.sendinvtxt = null;
    target.progress_barsendticket = null;
  }
}
