/*
 * Fills FragmentHome's view fields from the source view and sends clicks on nine of those views to
 * fragment.SwipeButton, which has to tell them apart by the view it is given. The constructor
 * looks each view up by id and casts it to the field's type; a missing view or a wrong type stops
 * binding with an error that names the field. Each view with a listener is also kept in a private
 * field, so that unbind can clear the fragment's fields and then detach those listeners. unbind
 * can run once per binding.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovel.rsrtcmobileapp.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private FragmentHome target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener after the fragment's
   * own fields have been nulled.
   */
  private View swapView;
  private View city1SelectLayoutView;
  private View btnSearchView;
  private View city2SelectLayoutView;
  private View dateSelectLayoutView;
  private View imagebtnBottomView;
  private View linearBottomView;
  private View lineartodayView;
  private View textviewclearView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome fragment, View source) {
    this.target = fragment;

    View view;
    // The description text names the field and the method and appears only in the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.swap, "field 'swap_btn' and method 'SwipeButton'");
    fragment.swap_btn = Utils.castView(view, R.id.swap, "field 'swap_btn'", ImageButton.class);
    swapView = view;
    // DebouncingOnClickListener merges rapid repeat clicks into one call, across every view bound
    // this way, so a double tap runs SwipeButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city1SelectLayout, "field 'city1SelectLayout' and method 'SwipeButton'");
    fragment.city1SelectLayout = Utils.castView(view, R.id.city1SelectLayout, "field 'city1SelectLayout'", LinearLayout.class);
    city1SelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    // Views that get no click handler use findRequiredViewAsType, which finds and casts in one
    // step.
    fragment.coordinatorLayout_homefragment = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_homefragment, "field 'coordinatorLayout_homefragment'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btnsearch, "field 'circleButton' and method 'SwipeButton'");
    fragment.circleButton = Utils.castView(view, R.id.btnsearch, "field 'circleButton'", CircleButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city2SelectLayout, "field 'city2SelectLayout' and method 'SwipeButton'");
    fragment.city2SelectLayout = Utils.castView(view, R.id.city2SelectLayout, "field 'city2SelectLayout'", LinearLayout.class);
    city2SelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dateSelectLayout, "field 'dateSelectLayout' and method 'SwipeButton'");
    fragment.dateSelectLayout = Utils.castView(view, R.id.dateSelectLayout, "field 'dateSelectLayout'", LinearLayout.class);
    dateSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    // The journey date is spread over four text views: date, day, month and year.
    fragment.txt_j_date = Utils.findRequiredViewAsType(source, R.id.txt_j_date, "field 'txt_j_date'", TextView.class);
    fragment.txt_j_day = Utils.findRequiredViewAsType(source, R.id.txt_j_day, "field 'txt_j_day'", TextView.class);
    fragment.txt_j_month = Utils.findRequiredViewAsType(source, R.id.txt_j_month, "field 'txt_j_month'", TextView.class);
    fragment.txt_j_year = Utils.findRequiredViewAsType(source, R.id.txt_j_year, "field 'txt_j_year'", TextView.class);
    fragment.linearbottom = Utils.findRequiredViewAsType(source, R.id.linearbottom, "field 'linearbottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imagebtn_bottom, "field 'imagebtn_bottom' and method 'SwipeButton'");
    fragment.imagebtn_bottom = Utils.castView(view, R.id.imagebtn_bottom, "field 'imagebtn_bottom'", ImageView.class);
    imagebtnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_bottom, "field 'linear_bottom' and method 'SwipeButton'");
    fragment.linear_bottom = Utils.castView(view, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
    linearBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    // The two city fields are bound as EditText, unlike the other labels on this screen, which are
    // TextView.
    fragment.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    fragment.txtcityName1 = Utils.findRequiredViewAsType(source, R.id.cityName1, "field 'txtcityName1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lineartoday, "field 'lineartoday' and method 'SwipeButton'");
    fragment.lineartoday = Utils.castView(view, R.id.lineartoday, "field 'lineartoday'", LinearLayout.class);
    lineartodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    fragment.todaytext = Utils.findRequiredViewAsType(source, R.id.todaytext, "field 'todaytext'", TextView.class);
    fragment.txtcityName2 = Utils.findRequiredViewAsType(source, R.id.cityName2, "field 'txtcityName2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textviewclear, "field 'textviewclear' and method 'SwipeButton'");
    fragment.textviewclear = Utils.castView(view, R.id.textviewclear, "field 'textviewclear'", TextView.class);
    textviewclearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.SwipeButton(v);
      }
    });
    fragment.recyclerView_recentsearches = Utils.findRequiredViewAsType(source, R.id.recyclerView_recentsearches, "field 'recyclerView_recentsearches'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swap_btn = null;
    target.city1SelectLayout = null;
    target.coordinatorLayout_homefragment = null;
    target.circleButton = null;
    target.city2SelectLayout = null;
    target.dateSelectLayout = null;
    target.txt_j_date = null;
    target.txt_j_day = null;
    target.txt_j_month = null;
    target.txt_j_year = null;
    target.linearbottom = null;
    target.imagebtn_bottom = null;
    target.linear_bottom = null;
    target.scrollview = null;
    target.txtcityName1 = null;
    target.lineartoday = null;
    target.todaytext = null;
    target.txtcityName2 = null;
    target.textviewclear = null;
    target.recyclerView_recentsearches = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // click closures.
    swapView.setOnClickListener(null);
    swapView = null;
    city1SelectLayoutView.setOnClickListener(null);
    city1SelectLayoutView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    city2SelectLayoutView.setOnClickListener(null);
    city2SelectLayoutView = null;
    dateSelectLayoutView.setOnClickListener(null);
    dateSelectLayoutView = null;
    imagebtnBottomView.setOnClickListener(null);
    imagebtnBottomView = null;
    linearBottomView.setOnClickListener(null);
    linearBottomView = null;
    lineartodayView.setOnClickListener(null);
    lineartodayView = null;
    textviewclearView.setOnClickListener(null);
    textviewclearView = null;
  }
}
