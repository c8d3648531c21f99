/*
 * Feeds a list of ConcessionModel entries to a spinner, showing each entry's name in a
 * concession_row view for both the closed spinner and its dropdown. Both view methods recycle rows
 * through a myView holder stored as the row's tag, so each row view looks up its TextView only
 * once.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.R;

import java.util.List;

class ConcessionAdapter implements SpinnerAdapter {
    /**
     * Stored as given and read back by casting each element to ConcessionModel, so it must hold
     * only that type; getCount and getItem read it directly.
     */
    public List concessions;
    public Context context;
    public ConcessionAdapter(List<ConcessionModel> concessionModels, Context context) {
        this.concessions=concessionModels;
        this.context=context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        myView myview=null;
        // A fresh row is inflated only when no recycled view is offered; the holder is attached as
        // the tag so later reuse skips findViewById.
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.concession_row,parent,false);
            myview=new myView(convertView);
            convertView.setTag(myview);
        }else {
            // The cast holds because every view this adapter hands out carries a myView tag.
            myview= (com.renrovel.rsrtcmobileapp.PassInfo.ConcessionAdapter.myView) convertView.getTag();        }
        final ConcessionModel defaultPaxModel = (ConcessionModel) concessions.get(position);
        myview.concessionText.setText(defaultPaxModel.getName()) ;
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return concessions.size();
    }

    @Override
    public Object getItem(int position) {
        return concessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        myView myview=null;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.concession_row,parent,false);
            myview=new myView(convertView);
            convertView.setTag(myview);
        }else {
            myview= (com.renrovel.rsrtcmobileapp.PassInfo.ConcessionAdapter.myView) convertView.getTag();        }
        final ConcessionModel defaultPaxModel = (ConcessionModel) concessions.get(position);
        myview.concessionText.setText(defaultPaxModel.getName()) ;
        return convertView;


    }

    /**
     * With one view type the spinner may recycle any row for any position, which the tag cast
     * relies on.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public class myView{
        public TextView concessionText;
        public myView(View view) {
            concessionText=view.findViewById(R.id.tv_concestion);

        }
    }
}
