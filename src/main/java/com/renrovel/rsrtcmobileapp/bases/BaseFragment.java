/*
 * Abstract base fragment that inflates a layout chosen by the subclass, binds ButterKnife fields
 * to it, creates a DBHelper, and then hands control to setupViews. The lifecycle sets things up in
 * order: onAttach stores the context, onCreateView fills rootView and dbHelper, and onViewCreated
 * calls setupViews. Subclasses can therefore rely on rootView, dbHelper and bound views inside
 * setupViews. The rest are shared helpers for a styled snackbar, tooltips that all use one look,
 * and parsing day-first date strings.
 */
package com.renrovel.rsrtcmobileapp.bases;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.R;
import com.renrovel.rsrtcmobileapp.DBHelper;
import com.google.android.material.snackbar.Snackbar;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context context;
    /**
     * Set in onCreateView; findRootViewById reads it and needs the view to exist first.
     */
    public View rootView;
    public DBHelper dbHelper;
    public Snackbar snackbar;

    public String GUEST = "guest";
    public String GUESTCHECKED = "guestchecked";
    public String DONE = "done";
    public String EMAILID = "email";
    public String CONTACTNO = "contact";

    /**
     * Called once for each onCreateView to pick the layout to inflate.
     */
    @LayoutRes public abstract int getLayoutResId();

    /**
     * Keeps the new snackbar in the shared field, replacing any earlier reference without
     * dismissing it; the text view is found through the material library's snackbar_text id, which
     * is why R is imported from that package.
     */
    public void SnackBar_(CoordinatorLayout coordinatorLayout, String msg) {
        snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = (TextView)sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Shows a bottom tooltip anchored to a layout; getActivity must be non-null, so the fragment
     * has to be attached.
     */
    public void ToolTip(LinearLayout linear, String text){
        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(linear)
                .text(text)
                .gravity(Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10))
                .build();
        tooltip.show();
    }
    /**
     * Same styling as the other tooltip methods, anchored to an edit text.
     */
    public void ToolTip1(EditText edt, String text){
        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(edt)
                .text(text)
                .gravity(Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10))
                .build();
        tooltip.show();
    }

    /**
     * Parses a day/month/year string with a slash between each part; on a ParseException it prints
     * the trace and returns null, so callers must check for null.
     */
    public Date convertString_to_Date(String str){
        Date date = null;
        // Made anew on each call with the default locale and time zone; it is lenient by default,
        // so an out-of-range day rolls over into the next month rather than failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Called from onViewCreated, after rootView, dbHelper and the ButterKnife bindings are ready.
     */
    public abstract void setupViews(Bundle savedInstanceState);

    /**
     * The return type comes from the call site, so asking for the wrong view type fails with a
     * ClassCastException where the result is used.
     */
    public <T extends View> T findRootViewById(@IdRes int id){
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Binds the subclass's annotated fields to the inflated view; the returned unbinder is not
        // kept.
        ButterKnife.bind(this, rootView);
        // A new DBHelper is created each time the view is created.
        dbHelper = new DBHelper(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(savedInstanceState);
    }

    /**
     * Third overload with the same styling, anchored to an edit text.
     */
    public void ToolTip(EditText editText,String text) {
        SimpleTooltip simpleTooltip =  new SimpleTooltip.Builder(getActivity())
                .anchorView(editText)
                .text(text)
                .gravity(Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10))
                .build();
        simpleTooltip.show();
    }

}
