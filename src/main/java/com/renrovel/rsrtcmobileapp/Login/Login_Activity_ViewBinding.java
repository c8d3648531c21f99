/*
 * Connects the login screen's widgets to fields on Login_Activity using ButterKnife and sends
 * clicks on four views to one handler. The constructor fills the fields and attaches listeners.
 * unbind() must then be called once to clear them again. The four click targets are kept in this
 * object so that unbind() can detach their listeners. One of them, the forgotpass view, has no
 * field on the activity.
 */
package com.renrovel.rsrtcmobileapp.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class Login_Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value is how unbind() detects a second
   * call.
   */
  private Login_Activity target;

  /**
   * This field and the three after it hold the clickable views so unbind() can remove their
   * listeners. One of them, forgotpass, is reachable only through its field here.
   */
  private View btnLoginView;

  private View skipTextView;

  private View textCreateView;

  private View forgotPassView;

  @UiThread
  public Login_Activity_ViewBinding(Login_Activity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    // findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or the
    // view has the wrong class. The activity is then left partly bound.
    this.target = target;

    View view;
    target.editText_username = Utils.findRequiredViewAsType(source, R.id.et_username_login, "field 'editText_username'", EditText.class);
    target.editText_password = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'editText_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'buttonloginclicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // buttonloginclicked receives the login button, skiptext, text_create and forgotpass, so it
    // must tell them apart by the view it is given. The debouncing listener drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skiptext, "field 'skiptext' and method 'buttonloginclicked'");
    target.skiptext = Utils.castView(view, R.id.skiptext, "field 'skiptext'", TextView.class);
    skipTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_create, "field 'text_create' and method 'buttonloginclicked'");
    target.text_create = Utils.castView(view, R.id.text_create, "field 'text_create'", TextView.class);
    textCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.checkpass = Utils.findRequiredViewAsType(source, R.id.checkpass, "field 'checkpass'", CheckBox.class);
    target.changepas = Utils.findRequiredViewAsType(source, R.id.changepas, "field 'changepas'", TextView.class);
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.forgotpass, "method 'buttonloginclicked'");
    forgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonloginclicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_Activity target = this.target;
    // A second unbind() fails here, before any field is touched. Clearing target first makes any
    // later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_username = null;
    target.editText_password = null;
    target.btn_login = null;
    target.skiptext = null;
    target.text_create = null;
    target.coordinatorLayout = null;
    target.spin_kit = null;
    target.checkpass = null;
    target.changepas = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it referenced.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    skipTextView.setOnClickListener(null);
    skipTextView = null;
    textCreateView.setOnClickListener(null);
    textCreateView = null;
    forgotPassView.setOnClickListener(null);
    forgotPassView = null;
  }
}
