/*
 * Fills MainActivity's four @BindView fields from a view tree and clears them on unbind. The
 * target field tracks whether the binding is still active.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.duo_view_footer_text = Utils.findRequiredViewAsType(source, R.id.duo_view_footer_text, "field 'duo_view_footer_text'", Button.class);
    target.duo_view_header_text_title = Utils.findRequiredViewAsType(source, R.id.duo_view_header_text_title, "field 'duo_view_header_text_title'", TextView.class);
    target.duo_view_header_text_sub_title = Utils.findRequiredViewAsType(source, R.id.duo_view_header_text_sub_title, "field 'duo_view_header_text_sub_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws. The field is cleared before the views,
    // so bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.duo_view_footer_text = null;
    target.duo_view_header_text_title = null;
    target.duo_view_header_text_sub_title = null;
  }
}
