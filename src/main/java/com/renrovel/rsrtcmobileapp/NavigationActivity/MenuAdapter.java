package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

public class MenuAdapter extends BaseAdapter {

    private ArrayList<String> mOptions = new ArrayList<String>();
    /**
     * Filled by getView with one entry per position, recycled views included, and setItemSelected
     * walks this list by index.
     */
    private ArrayList<DuoOptionView> mOptionViews=new ArrayList<DuoOptionView>();

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public MenuAdapter(ArrayList mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * Change the selected state of a view at a given position
     */
    public void setItemSelected(int position,boolean isSelected) {
        // Does nothing before the first getView, because the list is still empty. All other
        // entries get the opposite state, so calling with false selects every entry except
        // position.
        for(int i=0;i<mOptionViews.size();i++){
            if(i!=position) {
                mOptionViews.get(i).setSelected(!isSelected);
            }
        }
        // A recycled view can also sit at an older position, so the chosen one is set last.
        if (position < mOptionViews.size()) {
            mOptionViews.get(position).setSelected(isSelected);
        }
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        String title = mOptions.get(position);

        if (convertView == null) {
            convertView = new DuoOptionView(parent.getContext());
        }

        ((DuoOptionView) convertView).bind(title, null, null);
        if (position < mOptionViews.size()) {
            mOptionViews.set(position, (DuoOptionView) convertView);
        } else {
            mOptionViews.add((DuoOptionView) convertView);
        }
        return convertView;
    }
}
