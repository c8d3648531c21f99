/*
 * Looks up RegisterActivity's registration form views by resource id, assigns them to the
 * activity's fields, and routes clicks on four of them to the activity's buttonloginclicked
 * method. The two-argument constructor does the lookups against a given source view; the
 * one-argument form uses the activity window's decor view as that source. Each lookup fails with
 * an exception naming the field when the id is missing or the view has the wrong type, so the
 * layout must contain every id listed here. unbind reverses all of it: it clears the activity
 * fields, detaches the click listeners, and may run only once.
 */
package com.renrovel.rsrtcmobileapp.SignUp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * The four clickable views are kept apart from the activity's fields so that unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View viewLinkToLogin;

  private View viewBtnRegister;

  private View viewRegMale;

  private View viewRegFemale;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the whole window hierarchy as the search root, so this must run after the activity has
    // set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once untyped and then cast, so the same instance
    // receives both the field assignment and the listener.
    View view;
    target.reg_fullname = Utils.findRequiredViewAsType(source, R.id.reg_fullname, "field 'reg_fullname'", EditText.class);
    target.citytxt = Utils.findRequiredViewAsType(source, R.id.citytxt, "field 'citytxt'", TextView.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.stateSpinner, "field 'stateSpinner'", Spinner.class);
    target.citiesSpinner = Utils.findRequiredViewAsType(source, R.id.citiesSpinner, "field 'citiesSpinner'", Spinner.class);
    target.gnder = Utils.findRequiredViewAsType(source, R.id.gnder, "field 'gnder'", TextView.class);
    target.questionSpinner = Utils.findRequiredViewAsType(source, R.id.questionSpinner, "field 'questionSpinner'", Spinner.class);
    target.reg_lastname = Utils.findRequiredViewAsType(source, R.id.reg_lastname, "field 'reg_lastname'", EditText.class);
    target.reg_dob = Utils.findRequiredViewAsType(source, R.id.reg_dob, "field 'reg_dob'", TextView.class);
    target.reg_mobileno = Utils.findRequiredViewAsType(source, R.id.reg_mobileno, "field 'reg_mobileno'", EditText.class);
    target.reg_std = Utils.findRequiredViewAsType(source, R.id.reg_std, "field 'reg_std'", EditText.class);
    target.reg_landline = Utils.findRequiredViewAsType(source, R.id.reg_landline, "field 'reg_landline'", EditText.class);
    target.reg_address = Utils.findRequiredViewAsType(source, R.id.reg_address, "field 'reg_address'", EditText.class);
    target.reg_country = Utils.findRequiredViewAsType(source, R.id.reg_country, "field 'reg_country'", EditText.class);
    target.reg_state = Utils.findRequiredViewAsType(source, R.id.reg_state, "field 'reg_state'", EditText.class);
    target.reg_city = Utils.findRequiredViewAsType(source, R.id.reg_city, "field 'reg_city'", EditText.class);
    target.reg_pincode = Utils.findRequiredViewAsType(source, R.id.reg_pincode, "field 'reg_pincode'", EditText.class);
    target.reg_username = Utils.findRequiredViewAsType(source, R.id.reg_username, "field 'reg_username'", EditText.class);
    target.reg_email = Utils.findRequiredViewAsType(source, R.id.reg_email, "field 'reg_email'", EditText.class);
    target.reg_cemail = Utils.findRequiredViewAsType(source, R.id.reg_cemail, "field 'reg_cemail'", EditText.class);
    target.reg_password = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'reg_password'", EditText.class);
    target.reg_cpassword = Utils.findRequiredViewAsType(source, R.id.reg_cpassword, "field 'reg_cpassword'", EditText.class);
    target.reg_question = Utils.findRequiredViewAsType(source, R.id.reg_question, "field 'reg_question'", EditText.class);
    target.reg_answer = Utils.findRequiredViewAsType(source, R.id.reg_answer, "field 'reg_answer'", EditText.class);
    // The description names both the field and the click method, so a failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.link_to_login, "field 'link_to_login' and method 'buttonloginclicked'");
    target.link_to_login = Utils.castView(view, R.id.link_to_login, "field 'link_to_login'", TextView.class);
    viewLinkToLogin = view;
    // The debouncing listener drops clicks that arrive before the main thread's next pass, so a
    // rapid double tap calls buttonloginclicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    // All four click handlers call the same buttonloginclicked with the clicked view, so the
    // activity tells them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'buttonloginclicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.spin_kit1 = Utils.findRequiredViewAsType(source, R.id.spin_kit1, "field 'spin_kit1'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.reg_male, "field 'reg_male' and method 'buttonloginclicked'");
    target.reg_male = Utils.castView(view, R.id.reg_male, "field 'reg_male'", ImageButton.class);
    viewRegMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_female, "field 'reg_female' and method 'buttonloginclicked'");
    target.reg_female = Utils.castView(view, R.id.reg_female, "field 'reg_female'", ImageButton.class);
    viewRegFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    target.linearlayouthide = Utils.findRequiredViewAsType(source, R.id.linearlayouthide, "field 'linearlayouthide'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because the first call nulls target, a second unbind throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before clearing the fields.
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views.
    target.reg_fullname = null;
    target.citytxt = null;
    target.stateSpinner = null;
    target.citiesSpinner = null;
    target.gnder = null;
    target.questionSpinner = null;
    target.reg_lastname = null;
    target.reg_dob = null;
    target.reg_mobileno = null;
    target.reg_std = null;
    target.reg_landline = null;
    target.reg_address = null;
    target.reg_country = null;
    target.reg_state = null;
    target.reg_city = null;
    target.reg_pincode = null;
    target.reg_username = null;
    target.reg_email = null;
    target.reg_cemail = null;
    target.reg_password = null;
    target.reg_cpassword = null;
    target.reg_question = null;
    target.reg_answer = null;
    target.link_to_login = null;
    target.btnRegister = null;
    target.progress_bar = null;
    target.spin_kit = null;
    target.spin_kit1 = null;
    target.reg_male = null;
    target.reg_female = null;
    target.linearlayouthide = null;
    target.coordinatorLayout = null;

    // Listeners are removed through the saved views because the matching activity fields were just
    // nulled. Each anonymous listener captures the target, so a listener left attached would keep
    // the activity reachable from its view.
    viewLinkToLogin.setOnClickListener(null);
    viewLinkToLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewRegMale.setOnClickListener(null);
    viewRegMale = null;
    viewRegFemale.setOnClickListener(null);
    viewRegFemale = null;
  }
}
