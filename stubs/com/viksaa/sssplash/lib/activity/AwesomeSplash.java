// Stand-in for AwesomeSplash of the AwesomeSplash library (com.viksaa.sssplash, not served): an
// activity that asks initSplash for its ConfigSplash, shows the logo and then the title on the
// background colour, each animated with its daimajia Technique for its duration, and then calls
// animationsFinished. The circular reveal and the SVG path drawing are left out.
package com.viksaa.sssplash.lib.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Builds its screen in code, calling initSplash first so the filled config sets colours, text and
 * animations; the title stays invisible until the logo animation ends, and animationsFinished runs
 * only when the title animation ends.
 */
public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ContextCompat.getColor(this, config.getBackgroundColor()));
        ImageView logo = new ImageView(this);
        if (config.getLogoSplash() != 0) {
            logo.setImageResource(config.getLogoSplash());
        }
        final TextView title = new TextView(this);
        title.setText(config.getTitleSplash());
        title.setTextColor(ContextCompat.getColor(this, config.getTitleTextColor()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        if (config.getTitleFont() != null) {
            try {
                title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
            } catch (RuntimeException fontMissing) {
                // keeps the default typeface
            }
        }
        title.setVisibility(View.INVISIBLE);
        root.addView(logo);
        root.addView(title);
        setContentView(root);

        YoYo.with(config.getAnimLogoSplashTechnique())
                .duration(config.getAnimLogoSplashDuration())
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(android.animation.Animator animator) {
                        title.setVisibility(View.VISIBLE);
                        YoYo.with(config.getAnimTitleTechnique())
                                .duration(config.getAnimTitleDuration())
                                .onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(android.animation.Animator animator) {
                                        animationsFinished();
                                    }
                                })
                                .playOn(title);
                    }
                })
                .playOn(logo);
    }
}
