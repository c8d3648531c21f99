/*
 * Connects every view field of a FragmentHistory1 to the view with the matching id inside a given
 * root view, and later detaches them. The constructor must receive a root that holds every listed
 * id. Each lookup is required and throws if its view is absent or of another type. unbind reverses
 * the constructor by setting the same fields back to null, and it may be called only once per
 * binding.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentHistory1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as already cleared.
   */
  private FragmentHistory1 target;

  @UiThread
  public FragmentHistory1_ViewBinding(FragmentHistory1 target, View source) {
    this.target = target;

    // The quoted field text is the description used in the error message when this view cannot be
    // found or cast.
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
    target.txt_seattype = Utils.findRequiredViewAsType(source, R.id.txt_seattype, "field 'txt_seattype'", TextView.class);
    target.txt_seatno = Utils.findRequiredViewAsType(source, R.id.txt_seatno, "field 'txt_seatno'", TextView.class);
    target.linearlayout_tickethistory = Utils.findRequiredViewAsType(source, R.id.linearlayout_tickethistory, "field 'linearlayout_tickethistory'", LinearLayout.class);
    target.linearheader = Utils.findRequiredViewAsType(source, R.id.linearheader, "field 'linearheader'", LinearLayout.class);
    target.lineararrowdown = Utils.findRequiredViewAsType(source, R.id.lineararrowdown, "field 'lineararrowdown'", LinearLayout.class);
    target.imageButtonarrowdown = Utils.findRequiredViewAsType(source, R.id.imageButtonarrowdown, "field 'imageButtonarrowdown'", ImageButton.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.nodatetext = Utils.findRequiredViewAsType(source, R.id.nodatetext, "field 'nodatetext'", TextView.class);
    // The stk field is looked up by R.id.table_main, not by an id named after the field.
    target.stk = Utils.findRequiredViewAsType(source, R.id.table_main, "field 'stk'", TableLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.buttondone = Utils.findRequiredViewAsType(source, R.id.buttondone, "field 'buttondone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHistory1 target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so even a failure part way
    // through leaves this binding marked as cleared.
    this.target = null;

    // Every field assigned in the constructor is reset here. Adding a bound view means adding a
    // matching line in both places. After this runs, any use of these fields in FragmentHistory1
    // sees null.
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
    target.txt_seattype = null;
    target.txt_seatno = null;
    target.linearlayout_tickethistory = null;
    target.linearheader = null;
    target.lineararrowdown = null;
    target.imageButtonarrowdown = null;
    target.progressbar = null;
    target.nodatetext = null;
    target.stk = null;
    target.checkBox = null;
    target.buttondone = null;
  }
}
