/*
 * Fills the view fields of a DoTempB screen from its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor searches any given root view. Each field is looked up by resource id and checked
 * against the expected widget class. unbind releases the target and nulls every field, and may be
 * called only once. The bound views cover the journey summary, passenger details, progress
 * indicators, ride-miles redemption and payment options.
 */
package com.renrovel.rsrtcmobileapp;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

public class DoTempB_ViewBinding implements Unbinder {
  /**
   * Holds the screen between binding and unbind, and is null afterwards.
   */
  private DoTempB target;

  @UiThread
  public DoTempB_ViewBinding(DoTempB target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content,
    // toolbar included, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTempB_ViewBinding(DoTempB target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted text names the field in that message.
    // Binding stops at the first failure and leaves later fields unset, so every id below must
    // exist in the layout.
    target.refreshbtn = Utils.findRequiredViewAsType(source, R.id.refreshbtn, "field 'refreshbtn'", Button.class);
    target.temp_journeydate = Utils.findRequiredViewAsType(source, R.id.temp_journeydate, "field 'temp_journeydate'", TextView.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.temp_fromto = Utils.findRequiredViewAsType(source, R.id.temp_fromto, "field 'temp_fromto'", TextView.class);
    target.temp_board = Utils.findRequiredViewAsType(source, R.id.temp_board, "field 'temp_board'", TextView.class);
    target.temp_boardtime = Utils.findRequiredViewAsType(source, R.id.temp_boardtime, "field 'temp_boardtime'", TextView.class);
    target.temp_drop = Utils.findRequiredViewAsType(source, R.id.temp_drop, "field 'temp_drop'", TextView.class);
    target.temp_droptime = Utils.findRequiredViewAsType(source, R.id.temp_droptime, "field 'temp_droptime'", TextView.class);
    target.temp_totalseats = Utils.findRequiredViewAsType(source, R.id.temp_totalseats, "field 'temp_totalseats'", TextView.class);
    target.temp_totalfare = Utils.findRequiredViewAsType(source, R.id.temp_totalfare, "field 'temp_totalfare'", TextView.class);
    // Field and id names differ here: txttimer is bound to R.id.timer, so renaming either side
    // means changing this line.
    target.txttimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'txttimer'", TextView.class);
    target.linearvisible = Utils.findRequiredViewAsType(source, R.id.linearvisible, "field 'linearvisible'", LinearLayout.class);
    target.txtpassname = Utils.findRequiredViewAsType(source, R.id.txtpassname, "field 'txtpassname'", TextView.class);
    target.txtage = Utils.findRequiredViewAsType(source, R.id.txtage, "field 'txtage'", TextView.class);
    target.txtemail = Utils.findRequiredViewAsType(source, R.id.txtemail, "field 'txtemail'", TextView.class);
    target.txtgender = Utils.findRequiredViewAsType(source, R.id.txtgender, "field 'txtgender'", TextView.class);
    // shimmer_layout comes from R.id.shimmer_layout_temp, not an id of the same name.
    target.shimmer_layout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout_temp, "field 'shimmer_layout'", ShimmerFrameLayout.class);
    target.txtcontactNumber = Utils.findRequiredViewAsType(source, R.id.txtcontactNumber, "field 'txtcontactNumber'", TextView.class);
    target.txtseatno = Utils.findRequiredViewAsType(source, R.id.txtseatno, "field 'txtseatno'", TextView.class);
    target.paybutton = Utils.findRequiredViewAsType(source, R.id.paybutton, "field 'paybutton'", Button.class);
    // Both toolbar ids end in an underscore, unlike their field names.
    target.toolbartextviewfrom_to = Utils.findRequiredViewAsType(source, R.id.toolbartextviewfrom_to_, "field 'toolbartextviewfrom_to'", TextView.class);
    target.toolbattextviewdate = Utils.findRequiredViewAsType(source, R.id.toolbattextviewdate_, "field 'toolbattextviewdate'", TextView.class);
    target.linearlayoutbody = Utils.findRequiredViewAsType(source, R.id.linearlayoutbody, "field 'linearlayoutbody'", LinearLayout.class);
    target.linearlayout_include = Utils.findRequiredViewAsType(source, R.id.linearlayout_include, "field 'linearlayout_include'", LinearLayout.class);
    target.linearclose = Utils.findRequiredViewAsType(source, R.id.linearclose, "field 'linearclose'", LinearLayout.class);
    target.linearprogress = Utils.findRequiredViewAsType(source, R.id.linearprogress, "field 'linearprogress'", LinearLayout.class);
    // Three separate progress bars are bound, and each needs its own id in the layout.
    target.progressbar_service = Utils.findRequiredViewAsType(source, R.id.progressbar_service, "field 'progressbar_service'", ProgressBar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.progress_bar_new = Utils.findRequiredViewAsType(source, R.id.progress_bar_new, "field 'progress_bar_new'", ProgressBar.class);
    target.imagebus = Utils.findRequiredViewAsType(source, R.id.imagebus, "field 'imagebus'", ImageView.class);
    target.close_service = Utils.findRequiredViewAsType(source, R.id.close_service, "field 'close_service'", ImageButton.class);
    target.table_main = Utils.findRequiredViewAsType(source, R.id.table_main, "field 'table_main'", TableLayout.class);
    // The ride-miles checkbox, amount field and container come next, followed by the
    // payment-option views.
    target.cbox_ridemile = Utils.findRequiredViewAsType(source, R.id.cbox_ridemile, "field 'cbox_ridemile'", CheckBox.class);
    target.et_reedim_amt = Utils.findRequiredViewAsType(source, R.id.et_reedim_amt, "field 'et_reedim_amt'", EditText.class);
    target.linearlayout_ridemiles = Utils.findRequiredViewAsType(source, R.id.linearlayout_ridemiles, "field 'linearlayout_ridemiles'", LinearLayout.class);
    target.linlay_payoption = Utils.findRequiredViewAsType(source, R.id.linlay_payoption, "field 'linlay_payoption'", LinearLayout.class);
    target.close_pay = Utils.findRequiredViewAsType(source, R.id.close_pay, "field 'close_pay'", ImageButton.class);
    // rb_billdesk and rb_paytm map to ids spelled rb_bill_desk and rb_payTm; resource ids are
    // case-sensitive.
    target.rb_billdesk = Utils.findRequiredViewAsType(source, R.id.rb_bill_desk, "field 'rb_billdesk'", RadioButton.class);
    target.rb_paytm = Utils.findRequiredViewAsType(source, R.id.rb_payTm, "field 'rb_paytm'", RadioButton.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.btn_paynow = Utils.findRequiredViewAsType(source, R.id.btn_paynow, "field 'btn_paynow'", Button.class);
    target.tv_terms_condition = Utils.findRequiredViewAsType(source, R.id.tv_terms_condition, "field 'tv_terms_condition'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoTempB target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // After unbind, every one of these fields reads null, so code on the screen must not touch
    // views once it has unbound.
    target.refreshbtn = null;
    target.temp_journeydate = null;
    target.coordinator_layout = null;
    target.temp_fromto = null;
    target.temp_board = null;
    target.temp_boardtime = null;
    target.temp_drop = null;
    target.temp_droptime = null;
    target.temp_totalseats = null;
    target.temp_totalfare = null;
    target.txttimer = null;
    target.linearvisible = null;
    target.txtpassname = null;
    target.txtage = null;
    target.txtemail = null;
    target.txtgender = null;
    target.shimmer_layout = null;
    target.txtcontactNumber = null;
    target.txtseatno = null;
    target.paybutton = null;
    target.toolbartextviewfrom_to = null;
    target.toolbattextviewdate = null;
    target.linearlayoutbody = null;
    target.linearlayout_include = null;
    target.linearclose = null;
    target.linearprogress = null;
    target.progressbar_service = null;
    target.progressbar = null;
    target.progress_bar_new = null;
    target.imagebus = null;
    target.close_service = null;
    target.table_main = null;
    target.cbox_ridemile = null;
    target.et_reedim_amt = null;
    target.linearlayout_ridemiles = null;
    target.linlay_payoption = null;
    target.close_pay = null;
    target.rb_billdesk = null;
    target.rb_paytm = null;
    target.cb_agree = null;
    target.btn_paynow = null;
    // Every field set in the constructor is nulled here; a field added to one list must also be
    // added to the other.
    target.tv_terms_condition = null;
  }
}
