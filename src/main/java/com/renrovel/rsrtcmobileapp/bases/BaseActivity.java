/*
 * Provides the shared base for the app's screens. onCreate sets the layout found through a chain
 * of overridable getters, binds views with ButterKnife, starts Crashlytics, and then calls setView
 * and the initViews chain for the subclass. Around that it offers snackbars, several tooltip and
 * guide styles, login, guest and logout dialogs, a launcher for the BillDesk payment screen, fare
 * arithmetic on strings, and touch and animation helpers. The dialogs share the dialog and
 * guestDialog fields and the snackbars share one static field, so each new one replaces the last
 * reference. Guide tooltips keep their builder and view in fields so a dismiss listener can
 * rebuild and reshow a guide.
 */
package com.renrovel.rsrtcmobileapp.bases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.billdesk.sdk.PaymentOptions;
import com.crashlytics.android.Crashlytics;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.ILoginResponseListner;
import com.renrovel.rsrtcmobileapp.Login.Iguestuser_login;
import com.renrovel.rsrtcmobileapp.Login.Login_Activity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.RequestnResponse.LoginReqnResponse;
import com.renrovel.rsrtcmobileapp.SampleCallBack;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.SignUp.RegisterActivity;
import com.renrovel.rsrtcmobileapp.Utils.ConnectionReceiver;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ActionViewTarget;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wooplr.spotlight.SpotlightView;

import io.fabric.sdk.android.Fabric;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.io.IOException;
import java.io.InputStream;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/*
 * Parent of the app's activities; holds the shared dialogs, snackbars, tooltips and helpers.
 *
 * Every activity extends BaseActivity, supplies its layout in {@link #getLayoutId()},
 * sets up initial data in {@link #setView()} and its views in {@link #initViews(Bundle)}.
 */

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity  {
    public static int TYPE_WIFI = 1;

    public static int TYPE_MOBILE = 2;

    public static int TYPE_NOT_CONNECTED = 0;
    /**
     * Set by the first back press in Doubleclicktoexit and reset two seconds later; while it is
     * true, the next call exits.
     */
    public boolean backPressToExit = false;
    /**
     * Assigned each time PopUpLogin inflates its layout and read later by that dialog's login
     * click handler.
     */
    public MaterialEditText usernameField,passwordField;
    /**
     * Hold the most recently built dialogs. Click handlers read these fields when clicked, not
     * when built, so they act on whichever dialog was assigned last.
     */
    public AlertDialog dialog,guestDialog;
    public SpinKitView progressView;
    /**
     * Static, so one reference is shared by every activity and overwritten by each snackbar
     * method.
     */
    public static Snackbar snackbar;
    private boolean internetConnected = true;
    /**
     * GUESTCHECKED is the value stored under Sharedpref.LOGINCHECKDONEOTNOT when the user picks
     * temporary guest access.
     */
    public String GUEST = "guest",GUESTCHECKED="guestchecked",DONE="done";
    /**
     * Kept in fields so the static accessors and the dismiss listener in Tooltip can rebuild and
     * reshow a guide.
     */
    private GuideView guideView;
    private GuideView.Builder guideBuilder;
    //Alpha Animation
    public AlphaAnimation buttonClick = new AlphaAnimation(1f, 0.8f);
    /**
     * This id is passed to setContentView in onCreate before any view lookup.
     */
    // Subclasses override one of these spellings; each default hands on to the next.
    public int getLayoutId() { return getLayoutResId(); }
    public int getLayoutResId() { return getLayoutResource(); }
    /**
     * End of the layout chain. A subclass must override one of the three getters, because this
     * default gives resource id 0 to setContentView.
     */
    public int getLayoutResource() { return 0; }
    public void initViews(Bundle savedInstanceState) { setupViews(savedInstanceState); }
    public void setupViews(Bundle savedInstanceState) { initView(savedInstanceState); }
    public void initView(Bundle savedInstanceState) { initialize(savedInstanceState); }
    public void initialize(Bundle savedInstanceState) { initScreen(savedInstanceState); }
    public void initScreen(Bundle savedInstanceState) { initActivity(savedInstanceState); }
    /**
     * End of the view setup chain. The default does nothing, so a subclass with no views to set up
     * need not override any link.
     */
    public void initActivity(Bundle savedInstanceState) { }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        //Crashlytix
        Fabric.with(this, new Crashlytics());
        // setView runs before initViews, so any data it prepares is ready when the views are set
        // up; only initViews receives the saved state.
        setView();
        initViews(savedInstanceState);

    }

    /**
     * Hook for initial data, called from onCreate after binding and before initViews; empty by
     * default.
     */
    public void setView() {
    }


    /**
     * Static entry that reaches the private PopUpLogin through a given activity;
     * PopUp_alreadyGuestUser's login button uses it.
     */
    public static void showLoginPopUp(BaseActivity master, final ILoginResponseListner listenerInterface, final Globalclass globalclass)
    {
        master.PopUpLogin( listenerInterface, globalclass);
    }

    //check connection
    public boolean checkConnection() {
        // Delegates to a static check on ConnectionReceiver and does not use this activity.
        return ConnectionReceiver.isConnected();
    }

    // Showing the status in Snackbar
    public void Doubleclicktoexit(CoordinatorLayout coordinatorLayout) {
        // Second press within the window: runs the normal back handling, then finishAffinity
        // closes this activity and those below it in the task that share its affinity.
        if (backPressToExit) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        // First press arms the flag and shows the hint. For example, a second press 1.5 seconds
        // later exits, while one at 2.5 seconds only arms the flag again.
        backPressToExit = true;

        SnackBar(coordinatorLayout,getString(R.string.pressagaintoexit));

        //Reset after 2 sec
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs two seconds after the first press on the looper of the thread that created
                // the Handler, closing the exit window.
                backPressToExit = false;
            }
        }, 2*1000);
    }

    /**
     * Shows a long snackbar with yellow text in the given layout. It is static, so it can be
     * called without an activity, and it replaces the shared snackbar reference.
     */
    public static void SnackBar(CoordinatorLayout coordinatorLayout, String message) {

        snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // Looks up the Material snackbar's own message TextView by its library id so the text can
        // be recolored.
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
    /**
     * Same styling as SnackBar, but short-lived and callable only on an instance.
     */
    public void SnackBar_(CoordinatorLayout coordinatorLayout, String message) {


        snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_SHORT);

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();





    }


    /**
     * Snackbar that stays until acted on; it is returned so the caller can dismiss it.
     */
    public Snackbar SnackBarclose(CoordinatorLayout coordinatorLayout, String message) {


         snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The Dismiss action runs this activity's back handling, not only the
                        // snackbar's dismissal; Material snackbars also close when their action is
                        // clicked.
                        onBackPressed();
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();

        return snackbar;
    }


    public void presentShowcaseSequence() {
        // One-off showcase pointing at the toolbar home button; touching outside hides it.
        new ShowcaseView.Builder(this)
                .setTarget(new ActionViewTarget(this, ActionViewTarget.Type.HOME))
                .setContentTitle("ShowcaseView")
                .setContentText("left menu to view menu and right to login.")
                .hideOnTouchOutside()
                .build();

    }

    //Guide
    public void ToolTip1(TextView v,String Text) {
        // Replaces the stored builder and guide, so later calls to the static accessors see this
        // guide.
        guideBuilder = new GuideView.Builder(this)
                .setTargetView(v)
                .setTitle(Text)
                .setTitleTextSize(10)
                .setGravity(Gravity.center)
                .setDismissType(DismissType.outside);
        guideView = guideBuilder.build();


            guideView.show();
        }
    public void Tooltip(final ImageView ticketResendImg, final ImageView screenshotimage)
    {
        // Starts a guide on the resend image; the listener below decides what follows each
        // dismissal.
        guideBuilder = new GuideView.Builder(this)
                .setTargetView(ticketResendImg)
                .setTitle("Send Invoice Ticket to Mail")
                .setTitleTextSize(8)
                .setGravity(Gravity.center)
                .setDismissType(DismissType.outside)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        // The id of the dismissed target picks the next step.
                        switch (view.getId()) {
                            case R.id.sendticket:
                                // Retargets the same builder in place. Its guide listener stays
                                // attached, so the rebuilt guide's dismissal comes back through
                                // this switch.
                                getBuilder(BaseActivity.this).setTargetView(screenshotimage)
                                        .setTitle("Send Ticket Screenshot");
                                break;
                            case R.id.shareimage:
                                // Dismissing the share target ends the sequence without showing
                                // another guide.
                                return;
                        }
                        // Any other target shows the guide again from the current builder
                        setGuideView(BaseActivity.this, getBuilder(BaseActivity.this).build());
                        getGuideView(BaseActivity.this).show();
                    }
                });

        guideView = guideBuilder.build();

        guideView.show();

    }

    /**
     * Used by the listener in Tooltip to reach this activity's builder through BaseActivity.this.
     */
    public static GuideView.Builder getBuilder(BaseActivity activity) {
        return activity.guideBuilder;
    }

    public static GuideView getGuideView(BaseActivity activity) {
        return activity.guideView;
    }

    /**
     * Stores the new guide and returns the same object it was given.
     */
    public static GuideView setGuideView(BaseActivity activity, GuideView guideView) {
        activity.guideView = guideView;
        return guideView;
    }

    //ToolTip
    public void ToolTip2(FloatingActionButton v,String Text){
        // Same settings as ToolTip(FloatingActionButton, String): placed above the button, with no
        // dimmed overlay, and animated.
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.TOP)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(0)
                .animated(true)
                .build()
                .show();
    }

    public void ToolTip(FloatingActionButton v,String Text){
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.TOP)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(0)
                .animated(true)
                .build()
                .show();
    }

    /**
     * Shows a tooltip beside the button and dismisses it after two seconds, using a Handler on the
     * calling thread's looper.
     */
    public void ToolTipHelp(FloatingActionButton v,String Text){
        Handler handler = new Handler();
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.START)
                .transparentOverlay(false)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .textColor(Color.WHITE)
                .build();
        tooltip.show();

        // Hide the tooltip after 2 sec
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tooltip.dismiss();
            }
        }, 2*1000);
    }

    /**
     * Like ToolTipHelp, but placed below the button with a transparent overlay; it is also
     * dismissed after two seconds.
     */
    public void ToolTipseat(FloatingActionButton v,String Text){
        Handler handler = new Handler();
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .transparentOverlay(true)
                .arrowColor(Color.BLUE)
                .backgroundColor(Color.BLUE)
                .textColor(Color.WHITE)
                .build();
        tooltip.show();

        // Hide the tooltip after 2 sec
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tooltip.dismiss();
            }
        }, 2*1000);
    }


    /**
     * Tooltip under a text field with highlight shape 1 and a 10 dp arrow height, converted to
     * pixels by pxFromDp.
     */
    public void ToolTip(EditText v,String Text){
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false) // Optional
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0f)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10f))
                .build()
                .show();
    }


    /**
     * Text view variant with highlight shape 1 and 50 dp of animation padding; it has no timed
     * dismissal.
     */
    public void ToolTip(TextView v,String Text){
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false) // Optional
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0f)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50f))
                .build()
                .show();
    }

    /**
     * Generic view variant with an explicit arrow of 50 dp height and 10 dp width.
     */
    public void ToolTipview(View v, String Text){
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false) // Optional
                .textColor(Color.WHITE)
                .highlightShape(0)
                .overlayOffset(0f)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(50f))
                .arrowWidth((int) SimpleTooltipUtils.pxFromDp(10f))
                .showArrow(true)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50f))
                .build()
                .show();
    }

    /**
     * The only tooltip variant built with the activity itself rather than the application context.
     */
    public void ToolTip(ImageView v,String Text){
        new SimpleTooltip.Builder(this)
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false) // Optional
                .textColor(Color.WHITE)
                .highlightShape(0)
                .build()
                .show();
        }


    /**
     * Spotlight overlay on the toolbar with a fixed "Tap" heading and the given sub heading; a
     * touch or back press dismisses it. It uses the passed activity, not this one.
     */
    public void ToolTipmenu(Toolbar v,String Text, Activity ctx){
        new SpotlightView.Builder(ctx)
                .introAnimationDuration(400)
                .enableRevealAnimation(false)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText("Tap")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(Text)
                .maskColor(Color.parseColor("#dc000000"))
                .target(v)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .showTargetArc(false)
                .show();
    }

    /**
     * Same spotlight as the toolbar variant, aimed at a floating button.
     */
    public void ToolTipmenu(FloatingActionButton v,String Text, Activity ctx){

        new SpotlightView.Builder(ctx)
                .introAnimationDuration(400)
                .enableRevealAnimation(false)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText("Tap")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(Text)
                .maskColor(Color.parseColor("#dc000000"))
                .target(v)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .showTargetArc(false)
                .show();
    }

    /**
     * Layout variant with the same settings as the EditText tooltip.
     */
    public void ToolTip(LinearLayout v,String Text){
        new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(v)
                .text(Text)
                .gravity(android.view.Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false) // Optional
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0f)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10f))
                .build()
                .show();
    }

    //Billdesk
    public void BillDeskCall(String orderid, String Token,String Email,String PH)
    {
        // The order id is saved under the key billDeskReq before the payment screen starts.
        Sharedpref.savePreferences(getApplicationContext(), "billDeskReq", orderid);
        SampleCallBack sample = new SampleCallBack();
        Intent intent = new Intent(getApplicationContext(), PaymentOptions.class);
        intent.putExtra("msg", orderid);
        // The token is optional: a null or empty token adds no extra. Email and mobile are added
        // whatever their values.
        if (Token!=null && Token.length()>0) {
            intent.putExtra("token", Token);
        }
        intent.putExtra("user-email", Email);
        intent.putExtra("user-mobile", PH);
        // A new SampleCallBack is passed as the callback extra for the payment screen.
        intent.putExtra("callback", sample);
        startActivity(intent);
    }

    //Toast Message
    public void showMessageToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Truncates the float toward zero before adding: addition(10, 2.7f) gives 10 + 2 = 12.
     */
    public int addition(int a, float b) {
        return a + (int) b;
    }

    /**
     * Truncates the same way before subtracting: substraction(10, 2.7f) gives 10 - 2 = 8.
     */
    public int substraction(int a, float b) {
        return a - (int) b;
    }

    /**
     * Acts only when strInt has no dot and strFloat has one; otherwise it returns 0. Operation
     * "a", in any case, adds and anything else subtracts, so ("10", "2.5", "a") gives 12 and
     * ("10", "2.5", "s") gives 8. Unparsable numbers throw NumberFormatException.
     */
    public int fnIntFloat(String strInt, String strFloat, String operation) {
        int sum1 = 0;

        if (strInt.indexOf(".") == -1 && strFloat.indexOf(".") != -1) {
            int integer = Integer.parseInt(strInt);
            float decimal = Float.parseFloat(strFloat);

            if (operation.equalsIgnoreCase("a")) {
                sum1 = addition(integer, decimal);
            } else {
                sum1 = substraction(integer, decimal);
            }

            Log.e("ss", String.format("%d + %f = %d", integer, decimal, sum1));
        }

        return sum1;
    }

    public static float addition1(float a, float b) {
        return a + b;
    }

    /**
     * Sums the eight floats in order.
     */
    public static float addition(float a, float b, float c, float d, float e, float f, float g, float h) {
        return a + b + c + d + e + f + g + h;
    }

    /**
     * Appends ".0" to the integer, so 250 becomes "250.0".
     */
    public static StringBuffer stringBuffer_totalamount(int totalamount) {

        StringBuffer stringBufferObj_tamount = new StringBuffer();
        stringBufferObj_tamount.append(totalamount).append(".0");
        return stringBufferObj_tamount;
    }

    /**
     * Appends ".0" to the text as given, so "250" becomes "250.0".
     */
    public static StringBuffer stringBuffer_totalamount1(String totalamount) {

        StringBuffer sb = new StringBuffer();
        sb.append(totalamount).append(".0");
        return sb;
    }

    /**
     * The result is the parsed base fare plus seven zero terms, so "120.5" gives 120.5f. A
     * non-numeric base fare throws NumberFormatException.
     */
    public static float gettotalcalcualtedfare(String totalbasefarevalue,
                                               String totalcesssurchargevalue, String totaldirectemployvalue,
                                               String totalgroupsurchargevalue, String totalpassflowtaxvalue,
                                               String totalreservationvalue, String totalslrdamountvalue,
                                               String totalimcvalue) {

        float abc = addition(Float.parseFloat(totalbasefarevalue), Float.parseFloat("0"),
                Float.parseFloat("0"), Float.parseFloat("0"),
                Float.parseFloat("0"), Float.parseFloat("0"),
                Float.parseFloat("0"), Float.parseFloat("0"));

        return abc;

    }

    /**
     * Parsed base fare plus zero; for example, "99" gives 99.0f.
     */
    public static float gettotalcalcualtedfare1(String totalbasefarevalue) {

        return addition1(Float.parseFloat(totalbasefarevalue), Float.parseFloat("0"));

    }


    /**
     * Exit confirmation: yes closes the dialog and opens SeatActivity, while the close image only
     * closes it.
     */
    public void showCustomDialog_EXIT() {
        ViewGroup viewGroup = findViewById(android.R.id.content);


        View dialogView = LayoutInflater.from(this).inflate(R.layout.home_close_layout, viewGroup, false);


        //exit seat selection
        Button yes = (Button) dialogView.findViewById(R.id.yes);

        ImageView close= (ImageView) dialogView.findViewById(R.id.closeimage);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it holds this dialog unless another method has
                // since reassigned it.
                dialog.dismiss();

                Intent i = new Intent(getApplicationContext(), SeatActivity.class);
                startActivity(i);
            }
        });

       close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // The dialog field is assigned here, after the listeners are set but before any click can
        // happen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();

    }


    /**
     * Logout confirmation: yes wipes the stored preferences and opens the login screen, no just
     * closes.
     */
    public void PopUp_logout() {

        ViewGroup viewGroup = findViewById(android.R.id.content);


        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_logout, viewGroup, false);


        Button yes = (Button) dialogView.findViewById(R.id.yes);

        Button no = (Button) dialogView.findViewById(R.id.no);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preferences are cleared before the login screen starts.
                clearshared(new Sharedpref());
                dialog.dismiss();
                Intent lodIntent = new Intent(getApplicationContext(), Login_Activity.class);
                startActivity(lodIntent);
            }

        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        dialog = builder.create();
        // Window animations are set through the attributes before show, so the dialog opens with
        // DialogTheme.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();


    }


    /**
     * Removes the login state key, then clears all default preferences with a synchronous commit.
     */
    public void clearshared(Sharedpref sharedpref) {

        Sharedpref.removeSharedPreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences.edit().clear().commit();
        // Written after the clear, recording first-time launch as false.
        sharedpref.setFirstTimeLaunch(getApplicationContext(), false);
    }

    /**
     * Builds the login dialog. Its login button validates the fields and hands the request, the
     * spinner and both dialogs to LoginReqnResponse.
     */
    private void PopUpLogin(final ILoginResponseListner listenerInterface, final Globalclass globalclass) {

        ViewGroup viewGroup = findViewById(android.R.id.content);


        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_login_, viewGroup, false);



        // Stored in fields so the click handler, created before the dialog exists, reads the same
        // views.
        usernameField = (MaterialEditText)dialogView.findViewById(R.id.et_username_login);
        passwordField = (MaterialEditText)dialogView.findViewById(R.id.et_password_login);

        Button loginButton = (Button) dialogView.findViewById(R.id.btn_login);
        ImageView closeimage = (ImageView)dialogView.findViewById(R.id.closeimage);
        Button createButton = (Button)dialogView.findViewById(R.id.btn_create);
        TextView forgotpassword = (TextView)dialogView.findViewById( R.id.tv_password_forgot);
        progressView = (SpinKitView)dialogView.findViewById(R.id.spin_kit);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is checked first. The password is checked only if the username is
                // filled, and the request starts only when both are filled.
                if ((usernameField.getText().toString()).equalsIgnoreCase("")) {
                    usernameField.setError("EnterUsername");
                } else if ((passwordField.getText().toString()).equalsIgnoreCase("")) {
                    passwordField.setError("EnterPassword");
                } else {
                    // The spinner is shown before the request starts; getlogin receives it
                    // together with the login dialog and the guest dialog.
                    progressView.setVisibility(View.VISIBLE);

                    LoginReqnResponse response =
                            new LoginReqnResponse(getApplicationContext(),listenerInterface,globalclass);
                    response.getlogin(usernameField.getText().toString(), passwordField.getText().toString()
                            , "0", "temp",progressView,dialog,guestDialog);
                }

            }
        });
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks globalclass before opening registration; the login dialog stays open
                // behind it.
                globalclass.setFrom("2");
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });

        closeimage.setVisibility(View.VISIBLE);

        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // dialog now refers to the login dialog, replacing any earlier dialog reference.
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.show();


    }
    /**
     * Adds a pressed-state tint to any view with a background, using a touch listener.
     */
    public void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Tints the background while the view is pressed; this needs a non-null
                        // background.
                        v.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.blue_addon_), PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    // Cancel and up both clear the tint, so dragging off the view also restores
                    // it.
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }


    /**
     * Guest prompt offering temporary guest access or a full login.
     */
    public void PopUp_alreadyGuestUser(final Iguestuser_login ivalue,final ILoginResponseListner listenerInterface, final Globalclass globalclass) {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogLogin = LayoutInflater.from(this).inflate(R.layout.activity_guestuser, viewGroup, false);


        Button TempguestClick = (Button) dialogLogin.findViewById(R.id.temp_guestuser);
        Button login = (Button) dialogLogin.findViewById(R.id.templogin);

        TempguestClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the guest choice, closes the prompt, then tells the caller through the
                // Iguestuser_login callback.
                Sharedpref.savePreferences(getApplicationContext(), Sharedpref.LOGINCHECKDONEOTNOT,GUESTCHECKED);
                guestDialog.dismiss();
                ivalue.guestuser(GUESTCHECKED);
            }


        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login dialog on top; the guest dialog stays open and is handed on to
                // the login request.
                showLoginPopUp(BaseActivity.this, listenerInterface, globalclass);
            }


        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLogin);
        guestDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; in the code shown, only the
        // guest button dismisses it.
        guestDialog.setCancelable(false);
        guestDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        guestDialog.show();
    }

    public Boolean firstTime = null;


    /**
     * Reads the skin.json asset with one read into a buffer sized by available(). Returns null if
     * the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("skin.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Blocks every touch on the window until TouchEnable clears the flag.
     */
    public void TouchDisable() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    public void TouchEnable() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Each animation helper loads a new Animation from its resource, using the application
     * context.
     */
    public Animation blink() {
        return AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
    }

    public Animation fade (View v){
        return AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade);
    }

    public Animation move (){
        return AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move);
    }

    public Animation slide (){
        return AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide);
    }
}
