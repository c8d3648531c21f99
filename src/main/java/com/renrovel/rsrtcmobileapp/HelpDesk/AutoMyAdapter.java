/*
 * Supplies ticket rows to an autocomplete list. getView shows each ticket's number, its journey
 * date and a Booked or Cancelled label, and a tap on a row passes its ticket number, PNR and
 * mobile to the AutoAdpterclick callback. Typing runs ticketFilter, which matches a
 * case-insensitive prefix of the ticket number against a snapshot taken in the constructor, then
 * rewrites the shown rows through ArrayAdapter's clear and add. The list given to the constructor
 * is the one ArrayAdapter edits, so items, getCount and getItem reflect the latest filter result,
 * while tempItems keeps the full set.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovel.rsrtcmobileapp.NavigationActivity.mMyticketResp;
import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class AutoMyAdapter extends ArrayAdapter<mMyticketResp> {
    private Context context;
    private int resourceId;
    private List<mMyticketResp> items;
    public AutoAdpterclick clickListener;

    private List<mMyticketResp> tempItems;
    private List<mMyticketResp> suggestions;
    public AutoMyAdapter(@NonNull Context context, int layoutResourceId , ArrayList<mMyticketResp>  items, AutoAdpterclick click) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = layoutResourceId;
        // The copy is made once here, so later clear calls on the shared list do not shrink the
        // set that filtering searches. Tickets added to the caller's list after construction are
        // not searched.
        tempItems = new ArrayList<mMyticketResp>(items);
        suggestions = new ArrayList<mMyticketResp>();
        this.clickListener = click;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public mMyticketResp getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return ticketFilter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null ) {
                // Inflation casts the context to Activity, so the adapter has to be built with an
                // Activity context. Otherwise the cast fails inside the try block.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(resourceId, parent, false);
            }
            mMyticketResp pojo = getItem(position);

            final TextView ticketNumber = (TextView)convertView.findViewById(R.id.ticketno_);
            final TextView  dateofjrny = (TextView)convertView.findViewById(R.id.date_);
            final TextView  status = (TextView)convertView.findViewById(R.id.status);
            LinearLayout allLayout = (LinearLayout)convertView.findViewById(R.id.linearlayout);

            Log.e("getView: ", pojo.getTicketType() );

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.Autoclickdata(pojo.getTicketNo(), pojo.getPnr(), pojo.getMobile());
                }
            });

            // Only "B" and "C" set the label. Any other type leaves whatever text the reused row
            // view already held.
            if (pojo.getTicketType().equalsIgnoreCase("B")) {
                status.setText("Booked");
            } else if (pojo.getTicketType().equalsIgnoreCase("C")) {
                status.setText("Cancelled");
            }
            ticketNumber.setText("TICKET NO :" + pojo.getTicketNo());
            dateofjrny.setText(" JOURNEY DATE :" + pojo.getDepartureDt());
        } catch (Exception e) {
            // Any exception while binding, such as a null ticket type, is printed, and the row is
            // returned as far as it was filled.
            e.printStackTrace();
        }
        return convertView;
    }

    private Filter ticketFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A chosen suggestion is written into the text field as its ticket number.
            mMyticketResp resp = (mMyticketResp) resultValue;
            return resp.getTicketNo();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null) {
                // Each filtering pass builds a fresh suggestions list, so a list already handed
                // to publishResults is never changed afterwards.
                suggestions = new ArrayList<mMyticketResp>();
                for (mMyticketResp pojo : tempItems) {
                    // This is a case-insensitive prefix match: typing "ab" keeps ticket "AB123"
                    // but not "XAB1".
                    if(pojo.getTicketNo().toLowerCase().startsWith(constraint.toString().toLowerCase())){
                        suggestions.add(pojo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0. publishResults handles
                // that like no match and clears the list.
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<mMyticketResp> filterList = (ArrayList<mMyticketResp>) results.values;
            // results.count decides the branch, so an empty match leaves the adapter with no rows
            // rather than the full set.
            if(results.count > 0) {
                clear();
                for (mMyticketResp pojo : filterList) {
                    add(pojo);
                    notifyDataSetChanged();
                }
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
