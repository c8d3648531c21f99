package com.renrovel.rsrtcmobileapp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

/**
 * Helpers shared by the screens: dates, seat strings, checks, tooltips, toasts and animators.
 */
public class CommonMethods {

    /** Stops of the top-cities grid: id = stop code, name = stop name, in the order of ListRoutesStopActivity.cityImages. */
    public static final String Topcities = "[{\"id\":\"agr\",\"name\":\"AGRA\"},{\"id\":\"udr\",\"name\":\"UDAIPUR\"},"
            + "{\"id\":\"ajm\",\"name\":\"AJMER\"},{\"id\":\"dlh\",\"name\":\"DELHI\"},{\"id\":\"jdh\",\"name\":\"JODHPUR\"},"
            + "{\"id\":\"ahd\",\"name\":\"AHMEDABAD\"},{\"id\":\"chd\",\"name\":\"CHANDIGARH\"},{\"id\":\"hdw\",\"name\":\"HARIDWAR\"},"
            + "{\"id\":\"kot\",\"name\":\"KOTA\"},{\"id\":\"jpr\",\"name\":\"JAIPUR\"},{\"id\":\"sml\",\"name\":\"SHIMLA\"},"
            + "{\"id\":\"lko\",\"name\":\"LUCKNOW\"}]";

    public Activity activity;

    public CommonMethods(Activity activity) {
        this.activity = activity;
    }

    /** "HH:mm:ss" from the server as "hh:mm AM/PM"; anything else is shown as it came. */
    public String cnvrttime(String time) {
        try {
            return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm:ss").parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    public static String getCurrentdate() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Sortable as text, so the newest recent search comes first. */
    public static String getCurrentdateNtime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getday(Date date) {
        return new SimpleDateFormat("EEEE").format(date);
    }

    public static String getdate(Date date) {
        return new SimpleDateFormat("dd").format(date);
    }

    public static String getmonth(Date date) {
        return new SimpleDateFormat("MMM").format(date);
    }

    public static String getyear(Date date) {
        return new SimpleDateFormat("yyyy").format(date);
    }

    /** Part idx of s split at sep ("mobile-otp", "-", 1 gives the otp). */
    public static String split(String s, String sep, int idx) {
        return s.split(Pattern.quote(sep))[idx];
    }

    /** Entry i of "no:type,no:type,...". */
    public static String seatno(String seats, int i) {
        return seats.split(",")[i];
    }

    /** The seat number of "no:type". */
    public static String lettersOnly(String seatNoAndType) {
        return seatNoAndType.split(":")[0];
    }

    /** A ten-digit mobile number starting 6-9. */
    public static boolean isValid(String mobile) {
        return Pattern.matches("[6-9][0-9]{9}", mobile);
    }

    public static boolean isEmailValid(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void ToolTip1(View anchor, String text, Activity activity) {
        new SimpleTooltip.Builder(activity)
                .anchorView(anchor)
                .text(text)
                .gravity(Gravity.BOTTOM)
                .arrowColor(Color.parseColor("#3F51B5"))
                .backgroundColor(Color.parseColor("#3F51B5"))
                .transparentOverlay(false)
                .textColor(Color.WHITE)
                .highlightShape(1)
                .overlayOffset(0)
                .arrowHeight((int) SimpleTooltipUtils.pxFromDp(10))
                .build()
                .show();
    }

    public static void Displaytoast(String message, Context context, String gravity) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        if ("center".equalsIgnoreCase(gravity)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static ObjectAnimator createRotateAnimator(View target, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /** A full turn from "from" on, ending at "to". */
    public static ObjectAnimator createRotateAnimator360(View target, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to + 360f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
