/*
 * Hands ten fixed banner drawables to the base ViewPagerAdapter. The only change it makes to the
 * pages that adapter builds is their image scale type, when the pager shows several cards at once.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SlideBanner.ViewPagerAdapter;

/**
 * The home screen's banner cards for the UltraViewPager, one image each (cropped when several show at once).
 */
public class UltraPagerAdapter extends ViewPagerAdapter {
    private static final int[] BANNERS = {R.drawable.bannera, R.drawable.bannerb, R.drawable.bannerc, R.drawable.bannerd,
            R.drawable.bannere, R.drawable.bannerf, R.drawable.bannerg, R.drawable.bannerh, R.drawable.banneri, R.drawable.bannerj};

    private final boolean isMultiScr;

    public UltraPagerAdapter(boolean isMultiScr, Context context) {
        super(context, BANNERS);
        this.isMultiScr = isMultiScr;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast relies on the base adapter building each page as an ImageView.
        ImageView imageView = (ImageView) super.instantiateItem(container, position);
        // Without multi-screen mode, the base adapter's scale type is kept.
        if (isMultiScr) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return imageView;
    }
}
