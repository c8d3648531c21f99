/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on the login
 * button and the skip text to buttonloginclicked. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup throws a descriptive
 * exception if the id is missing or the view has the wrong type. unbind clears the fields and both
 * listeners and may run only once.
 */
package com.renrovel.rsrtcmobileapp.Login;

import android.view.View;
import android.widget.Button;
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held so unbind can remove the login button's click listener.
   */
  private View view7f0a009e;

  /**
   * Held so unbind can remove the skip text's click listener.
   */
  private View view7f0a0434;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editText_username = Utils.findRequiredViewAsType(source, R.id.et_username_login, "field 'editText_username'", EditText.class);
    target.editText_password = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'editText_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'buttonloginclicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view7f0a009e = view;
    // The debouncing wrapper drops rapid repeat clicks before forwarding to buttonloginclicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonloginclicked(v);
      }
    });
    target.btn_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btn_create'", Button.class);
    view = Utils.findRequiredView(source, R.id.skiptext, "field 'skiptext' and method 'buttonloginclicked'");
    target.skiptext = Utils.castView(view, R.id.skiptext, "field 'skiptext'", TextView.class);
    view7f0a0434 = view;
    // The skip text shares the same handler; buttonloginclicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonloginclicked(v);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_username = null;
    target.editText_password = null;
    target.btn_login = null;
    target.btn_create = null;
    target.skiptext = null;
    target.coordinatorLayout = null;
    target.progressBar = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    view7f0a009e.setOnClickListener(null);
    view7f0a009e = null;
    view7f0a0434.setOnClickListener(null);
    view7f0a0434 = null;
  }
}
