/*
 * Connects FragmentProfile's ten TextView fields to views in an inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the cast view to the matching
 * target field. unbind nulls every field and forgets the target, so each binding can be released
 * only once.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentProfile_ViewBinding implements Unbinder {
  private FragmentProfile target;

  @UiThread
  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView, so the layout must hold all ten ids.
    target.fname = Utils.findRequiredViewAsType(source, R.id.fname, "field 'fname'", TextView.class);
    target.fgender = Utils.findRequiredViewAsType(source, R.id.fgender, "field 'fgender'", TextView.class);
    target.fdob = Utils.findRequiredViewAsType(source, R.id.fdob, "field 'fdob'", TextView.class);
    target.fmobileno = Utils.findRequiredViewAsType(source, R.id.fmobileno, "field 'fmobileno'", TextView.class);
    target.faddress = Utils.findRequiredViewAsType(source, R.id.faddress, "field 'faddress'", TextView.class);
    target.fcountry = Utils.findRequiredViewAsType(source, R.id.fcountry, "field 'fcountry'", TextView.class);
    target.fstate = Utils.findRequiredViewAsType(source, R.id.fstate, "field 'fstate'", TextView.class);
    target.fcity = Utils.findRequiredViewAsType(source, R.id.fcity, "field 'fcity'", TextView.class);
    target.fpincode = Utils.findRequiredViewAsType(source, R.id.fpincode, "field 'fpincode'", TextView.class);
    target.femailid = Utils.findRequiredViewAsType(source, R.id.femailid, "field 'femailid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding stays marked as released even if a
    // later assignment fails.
    this.target = null;

    target.fname = null;
    target.fgender = null;
    target.fdob = null;
    target.fmobileno = null;
    target.faddress = null;
    target.fcountry = null;
    target.fstate = null;
    target.fcity = null;
    target.fpincode = null;
    target.femailid = null;
  }
}
