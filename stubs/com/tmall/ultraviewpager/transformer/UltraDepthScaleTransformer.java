// Stand-in for UltraDepthScaleTransformer of UltraViewPager (com.tmall.ultraviewpager, not served):
// pages shrink (to 80%) and fade as they move away from the centre.
package com.tmall.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.2f * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * away);
    }
}
