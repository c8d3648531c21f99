/*
 * Fills PassengerInfoActivity's view fields with views found by id and sends clicks on eighteen
 * views to the activity's single Buttonpress method. Those views are the pay, next and back
 * buttons, six name inputs, six age inputs and three layouts. Every lookup is required, so the
 * constructor must run after the activity's layout is in place. Each clickable view is also kept
 * in a private field, so unbind can detach its listener after the activity's own fields are
 * cleared. unbind clears both sets of references and may be called only once per binding.
 */
package com.renrovel.rsrtcmobileapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuhart.stepview.StepView;

public class PassengerInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null marks the binding as
   * already cleared.
   */
  private PassengerInfoActivity target;

  /**
   * This field and the other View fields each hold one clickable view, so that unbind can still
   * reach it to remove its listener.
   */
  private View lin2View;

  private View lin3View;

  /**
   * lin1View is the only clickable view with no matching field on the activity, so this reference
   * is the only handle on it.
   */
  private View lin1View;

  private View buttonNextView;

  private View buttonBackView;

  private View btnPayView;

  /**
   * The six name inputs and the six age inputs below are kept here because each one also carries a
   * click listener.
   */
  private View edtName1View;

  private View edtName2View;

  private View edtName3View;

  private View edtName4View;

  private View edtName5View;

  private View edtName6View;

  private View edtAge1View;

  private View edtAge2View;

  private View edtAge3View;

  private View edtAge4View;

  private View edtAge5View;

  private View edtAge6View;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window,
   * not only the content layout; it must be called after the layout is set.
   */
  @UiThread
  public PassengerInfoActivity_ViewBinding(PassengerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerInfoActivity_ViewBinding(final PassengerInfoActivity target, View source) {
    this.target = target;

    // Temporary view reused by every click-bound lookup; each block stores it in its own field
    // before the next block overwrites it.
    View view;
    target.txtJourneyDate = Utils.findRequiredViewAsType(source, R.id.txtJourneyDate, "field 'txtJourneyDate'", TextView.class);
    target.txtSeatboarding = Utils.findRequiredViewAsType(source, R.id.txtSeatboarding, "field 'txtSeatboarding'", TextView.class);
    target.txtSeatdropping = Utils.findRequiredViewAsType(source, R.id.txtSeatdropping, "field 'txtSeatdropping'", TextView.class);
    target.txttotalfare = Utils.findRequiredViewAsType(source, R.id.txttotalfare, "field 'txttotalfare'", TextView.class);
    target.txtTotalSeats = Utils.findRequiredViewAsType(source, R.id.txtTotalSeats, "field 'txtTotalSeats'", TextView.class);
    target.txtSeatNumbers = Utils.findRequiredViewAsType(source, R.id.txtSeatNumbers, "field 'txtSeatNumbers'", TextView.class);
    // The ids card0 to card6 fill cardView0 to cardView6, seven layouts in all, with the same
    // index on both sides.
    target.cardView0 = Utils.findRequiredViewAsType(source, R.id.card0, "field 'cardView0'", LinearLayout.class);
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'cardView1'", LinearLayout.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'cardView2'", LinearLayout.class);
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'cardView3'", LinearLayout.class);
    target.cardView4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'cardView4'", LinearLayout.class);
    target.cardView5 = Utils.findRequiredViewAsType(source, R.id.card5, "field 'cardView5'", LinearLayout.class);
    target.cardView6 = Utils.findRequiredViewAsType(source, R.id.card6, "field 'cardView6'", LinearLayout.class);
    // Click-bound views take two steps: a plain lookup whose description names both the field and
    // the method, then a cast to the field's type. The uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'Buttonpress'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops taps that arrive while an earlier one is still pending, so a
    // quick double tap on pay calls Buttonpress once. Buttonpress receives the tapped view and
    // must tell the callers apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", EditText.class);
    target.edtemailid = Utils.findRequiredViewAsType(source, R.id.edtemailid, "field 'edtemailid'", EditText.class);
    // The name inputs also route taps to Buttonpress, so tapping into a text field reaches the
    // same handler as the buttons do.
    view = Utils.findRequiredView(source, R.id.edtName1, "field 'edtName1' and method 'Buttonpress'");
    target.edtName1 = Utils.castView(view, R.id.edtName1, "field 'edtName1'", EditText.class);
    edtName1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtName2, "field 'edtName2' and method 'Buttonpress'");
    target.edtName2 = Utils.castView(view, R.id.edtName2, "field 'edtName2'", EditText.class);
    edtName2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtName3, "field 'edtName3' and method 'Buttonpress'");
    target.edtName3 = Utils.castView(view, R.id.edtName3, "field 'edtName3'", EditText.class);
    edtName3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtName4, "field 'edtName4' and method 'Buttonpress'");
    target.edtName4 = Utils.castView(view, R.id.edtName4, "field 'edtName4'", EditText.class);
    edtName4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtName5, "field 'edtName5' and method 'Buttonpress'");
    target.edtName5 = Utils.castView(view, R.id.edtName5, "field 'edtName5'", EditText.class);
    edtName5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtName6, "field 'edtName6' and method 'Buttonpress'");
    target.edtName6 = Utils.castView(view, R.id.edtName6, "field 'edtName6'", EditText.class);
    edtName6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    // The age inputs repeat the name-input pattern: field, stored raw view, then a debounced call
    // to Buttonpress.
    view = Utils.findRequiredView(source, R.id.edtAge1, "field 'edtAge1' and method 'Buttonpress'");
    target.edtAge1 = Utils.castView(view, R.id.edtAge1, "field 'edtAge1'", EditText.class);
    edtAge1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAge2, "field 'edtAge2' and method 'Buttonpress'");
    target.edtAge2 = Utils.castView(view, R.id.edtAge2, "field 'edtAge2'", EditText.class);
    edtAge2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAge3, "field 'edtAge3' and method 'Buttonpress'");
    target.edtAge3 = Utils.castView(view, R.id.edtAge3, "field 'edtAge3'", EditText.class);
    edtAge3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAge4, "field 'edtAge4' and method 'Buttonpress'");
    target.edtAge4 = Utils.castView(view, R.id.edtAge4, "field 'edtAge4'", EditText.class);
    edtAge4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAge5, "field 'edtAge5' and method 'Buttonpress'");
    target.edtAge5 = Utils.castView(view, R.id.edtAge5, "field 'edtAge5'", EditText.class);
    edtAge5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtAge6, "field 'edtAge6' and method 'Buttonpress'");
    target.edtAge6 = Utils.castView(view, R.id.edtAge6, "field 'edtAge6'", EditText.class);
    edtAge6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    // The id step_view fills the field step_view_2; an error message would name the field, not the
    // id.
    target.step_view_2 = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'step_view_2'", StepView.class);
    // The six radio groups are only looked up, with no listener attached here, so any change
    // handling belongs to the activity.
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'radioGroup2'", RadioGroup.class);
    target.radioGroup3 = Utils.findRequiredViewAsType(source, R.id.radioGroup3, "field 'radioGroup3'", RadioGroup.class);
    target.radioGroup4 = Utils.findRequiredViewAsType(source, R.id.radioGroup4, "field 'radioGroup4'", RadioGroup.class);
    target.radioGroup5 = Utils.findRequiredViewAsType(source, R.id.radioGroup5, "field 'radioGroup5'", RadioGroup.class);
    target.radioGroup6 = Utils.findRequiredViewAsType(source, R.id.radioGroup6, "field 'radioGroup6'", RadioGroup.class);
    // The id lin2 fills the field linearviewdetails; the names differ, so an error message would
    // cite the field and not the id.
    view = Utils.findRequiredView(source, R.id.lin2, "field 'linearviewdetails' and method 'Buttonpress'");
    target.linearviewdetails = Utils.castView(view, R.id.lin2, "field 'linearviewdetails'", LinearLayout.class);
    lin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    // The id lin3 fills linearlayout_viewdetailsclick and is click-bound in the same way as lin2.
    view = Utils.findRequiredView(source, R.id.lin3, "field 'linearlayout_viewdetailsclick' and method 'Buttonpress'");
    target.linearlayout_viewdetailsclick = Utils.castView(view, R.id.lin3, "field 'linearlayout_viewdetailsclick'", LinearLayout.class);
    lin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    // The next and back buttons share Buttonpress with every other clickable view, so the
    // handler's checks on the id decide the step.
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'Buttonpress'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBack, "field 'buttonBack' and method 'Buttonpress'");
    target.buttonBack = Utils.castView(view, R.id.buttonBack, "field 'buttonBack'", Button.class);
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
    // These header, close-row and close-button views get no listener from this binding, although
    // close_service is an ImageButton.
    target.toolbarheader_fromto = Utils.findRequiredViewAsType(source, R.id.toolbarheader_fromto, "field 'toolbarheader_fromto'", TextView.class);
    target.toolbarheader_date = Utils.findRequiredViewAsType(source, R.id.toolbarheader_date, "field 'toolbarheader_date'", TextView.class);
    target.linearclose = Utils.findRequiredViewAsType(source, R.id.linearclose, "field 'linearclose'", LinearLayout.class);
    target.close_service = Utils.findRequiredViewAsType(source, R.id.close_service, "field 'close_service'", ImageButton.class);
    // lin1 is bound for its click only, and its description names just the method, because no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.lin1, "method 'Buttonpress'");
    lin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Buttonpress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a second call finds null and throws
    // instead of clearing a second time.
    PassengerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it drop its view references once the binding is released.
    target.txtJourneyDate = null;
    target.txtSeatboarding = null;
    target.txtSeatdropping = null;
    target.txttotalfare = null;
    target.txtTotalSeats = null;
    target.txtSeatNumbers = null;
    target.cardView0 = null;
    target.cardView1 = null;
    target.cardView2 = null;
    target.cardView3 = null;
    target.cardView4 = null;
    target.cardView5 = null;
    target.cardView6 = null;
    target.btn_pay = null;
    target.edtMobileNumber = null;
    target.edtemailid = null;
    target.edtName1 = null;
    target.edtName2 = null;
    target.edtName3 = null;
    target.edtName4 = null;
    target.edtName5 = null;
    target.edtName6 = null;
    target.edtAge1 = null;
    target.edtAge2 = null;
    target.edtAge3 = null;
    target.edtAge4 = null;
    target.edtAge5 = null;
    target.edtAge6 = null;
    target.step_view_2 = null;
    target.radioGroup1 = null;
    target.radioGroup2 = null;
    target.radioGroup3 = null;
    target.radioGroup4 = null;
    target.radioGroup5 = null;
    target.radioGroup6 = null;
    target.linearviewdetails = null;
    target.linearlayout_viewdetailsclick = null;
    target.buttonNext = null;
    target.buttonBack = null;
    target.toolbarheader_fromto = null;
    target.toolbarheader_date = null;
    target.linearclose = null;
    target.close_service = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the target activity. A view that outlives the binding would otherwise keep calling
    // Buttonpress on it.
    lin2View.setOnClickListener(null);
    lin2View = null;
    lin3View.setOnClickListener(null);
    lin3View = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    edtName1View.setOnClickListener(null);
    edtName1View = null;
    edtName2View.setOnClickListener(null);
    edtName2View = null;
    edtName3View.setOnClickListener(null);
    edtName3View = null;
    edtName4View.setOnClickListener(null);
    edtName4View = null;
    edtName5View.setOnClickListener(null);
    edtName5View = null;
    edtName6View.setOnClickListener(null);
    edtName6View = null;
    edtAge1View.setOnClickListener(null);
    edtAge1View = null;
    edtAge2View.setOnClickListener(null);
    edtAge2View = null;
    edtAge3View.setOnClickListener(null);
    edtAge3View = null;
    edtAge4View.setOnClickListener(null);
    edtAge4View = null;
    edtAge5View.setOnClickListener(null);
    edtAge5View = null;
    edtAge6View.setOnClickListener(null);
    edtAge6View = null;
    // lin1 is released last; after this line the binding holds no views and no target.
    lin1View.setOnClickListener(null);
    lin1View = null;
  }
}
