package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renrovel.rsrtcmobileapp.R;

/**
 * The home screen's banner cards for the UltraViewPager, one image each.
 */
public class UltraPagerAdapter extends PagerAdapter {
    private static final int[] BANNERS = {R.drawable.bannera, R.drawable.bannerb, R.drawable.bannerc, R.drawable.bannerd,
            R.drawable.bannere, R.drawable.bannerf, R.drawable.bannerg, R.drawable.bannerh, R.drawable.banneri, R.drawable.bannerj};

    private final boolean isMultiScr;
    private final Context context;

    public UltraPagerAdapter(boolean isMultiScr, Context context) {
        this.isMultiScr = isMultiScr;
        this.context = context;
    }

    @Override
    public int getCount() {
        return BANNERS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(isMultiScr ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(BANNERS[position]);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
