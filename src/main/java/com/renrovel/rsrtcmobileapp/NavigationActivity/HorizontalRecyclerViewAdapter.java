/*
 * A RecyclerView adapter that shows each RecentS as a "from - to" label with its date and passes a
 * tapped entry to an IrecentsearchClick. The list is read by index when rows are bound and by size
 * for the count. The click listener is created fresh for each bound row.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;
import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.RecentSearchViewHolder> {
    /**
     * The constructor replaces this empty initial list with the caller's list reference. That list
     * must not be null, because getItemCount calls size() on it.
     */
    private List<RecentS> recentSearchesArrayList = new ArrayList<>();
    private Context context;
    public IrecentsearchClick clickListener;

    /**
     * Holds the row's two labels and its layout, looked up once when the row is inflated.
     */
    public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView searchLabel,dateLabel;
        public LinearLayout rowLayout;

        private RecentSearchViewHolder(View view) {
            super(view);
            searchLabel = (TextView) view.findViewById(R.id.recent_search_label);
            dateLabel = (TextView) view.findViewById(R.id.date);
            rowLayout = (LinearLayout) view.findViewById(R.id.linearlayout_recentsearch);
        }
    }


    /**
     * Keeps the caller's list itself, so later changes to it show up only after the adapter is
     * notified.
     */
    public HorizontalRecyclerViewAdapter(List<RecentS> recentSearches, Context context, IrecentsearchClick clickrecentbookdata) {
        this.recentSearchesArrayList = recentSearches;
        this.clickListener = clickrecentbookdata;
        this.context = context;
    }
    @Override
    public RecentSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recentsearchrow, parent, false);

        return new RecentSearchViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull HorizontalRecyclerViewAdapter.RecentSearchViewHolder holder, final int position) {
        // With stops named A and B, the label reads "A - B". The date text comes from getDate().
        final RecentS recentSearch = recentSearchesArrayList.get(position);
        holder.searchLabel.setText(recentSearch.getFromstopname()+" - "+recentSearch.getTostopname());
        holder.dateLabel.setText(recentSearch.getDate());
        // Only the route label responds to taps; the date and the rest of the row do not. The
        // listener is replaced on every bind, so a recycled row reports the entry it currently
        // shows.
        holder.searchLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("recentclick",recentSearch.getDate());
                // The stop codes and names are read directly from public fields and the date
                // through its getter. The listener must be non-null when a tap happens.
                clickListener.Recentclick(recentSearch.fromstopcode,recentSearch.tostopcode,recentSearch.fromstopname,recentSearch.tostopname, recentSearch.getDate());
            }
        });

    }

    /**
     * Defers to the default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return recentSearchesArrayList.size();
    }
}
