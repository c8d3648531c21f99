/*
 * Shows a numbered list of stops, each with a code, a name and a distance, from a list of
 * MarkerData handed in at construction. The list is not copied, so later changes to it appear only
 * after the caller notifies the adapter. Taps on a row reach the optional ItemClickListener with
 * that row's adapter position.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Utils.MarkerData;

import java.util.ArrayList;

public class NearestStopsAdapter extends RecyclerView.Adapter<NearestStopsAdapter.StopView> {

    /**
     * Read on every bind and count query; MarkerData supplies getSnippet, getTitle and
     * getDistance.
     */
    private ArrayList<MarkerData> arrayList;
    private ItemClickListener itemClickListener;
    private Context context;

    public NearestStopsAdapter(ItemClickListener itemClickListener, Context context, ArrayList<MarkerData> arrayList) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StopView holder, int position) {
        // Shows a 1-based ordinal rather than the zero-based position: position 0 shows "1",
        // position 4 shows "5".
        holder.idTextView.setText(""+ (position+1));
        holder.codeTextView.setText(arrayList.get(position).getSnippet());
        holder.nameTextView.setText(arrayList.get(position).getTitle());
        // getDistance returns text, so it is parsed and rounded to two decimals with the default
        // locale, e.g. "1.23456" becomes "1.23"; a non-numeric string throws
        // NumberFormatException.
        holder.distanceTextView.setText(String.format("%.2f", Double.parseDouble(arrayList.get(position).getDistance())));
    }

    @NonNull
    @Override
    public StopView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false with the parent lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.nearest_list_item, parent, false);
        return new StopView(view);
    }

    public class StopView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView idTextView,codeTextView,nameTextView,distanceTextView;


        public StopView(@NonNull View itemView) {
            super(itemView);
            idTextView = itemView.findViewById(R.id.idTextView);
            codeTextView = itemView.findViewById(R.id.codeTextView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            distanceTextView = itemView.findViewById(R.id.distanceTextView);


            // The whole row is the click target, not any single text view.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A null listener is allowed and then taps do nothing; the position may be
            // RecyclerView.NO_POSITION while the row is being removed.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
