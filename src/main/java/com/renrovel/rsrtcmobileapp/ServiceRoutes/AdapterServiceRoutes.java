/*
 * Feeds the route stops to a RecyclerView, inflating one stops_list_item row per RoutesModel in
 * the list the activity passes in. The list is kept by reference, so getItemCount and
 * onBindViewHolder always read its current contents.
 */
package com.renrovel.rsrtcmobileapp.ServiceRoutes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.R;

import java.util.List;

class AdapterServiceRoutes  extends RecyclerView.Adapter<AdapterServiceRoutes.MyViewHolder> {

    public Context context;
    /**
     * Raw List, so each item is cast to RoutesModel when bound; an item of any other type throws
     * ClassCastException.
     */
    public List items;
    public boolean active = true;

    public AdapterServiceRoutes(Context context, List<RoutesModel> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RoutesModel model = (RoutesModel) items.get(position);
        holder.nameView.setText(model.getBusStopName());
        holder.distanceView.setText(model.getKm());
        // Row number is the 1-based position, e.g. position 0 shows "1"; appending "" makes it a
        // String, since setText with a bare int is read as a resource id.
        holder. idView.setText((position+1)+"");
        // Boarding, alighting and departure values are read straight from the public fields;
        // arrival time, taluka and district are stored in the model but not shown here.
        holder.boardingView.setText(model.boardingFlag);
        holder.alightingView.setText(model.alightingFlag);
        holder.departureTimeView.setText(model.departureTime);


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself while the parent's layout params
        // still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.stops_list_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks its TextViews up once per row view, so rebinding a recycled row does
         * no further findViewById calls.
         */
        public TextView nameView, idView, codeView, distanceView, boardingView, alightingView, departureTimeView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.idView =  itemView.findViewById(R.id.idTextView);
            this.codeView =  itemView.findViewById(R.id.codeTextView);
            this.nameView =  itemView.findViewById(R.id.nameTextView);
            this.distanceView =  itemView.findViewById(R.id.distanceTextView);
            this.boardingView = itemView.findViewById(R.id.boardingTextView);
            this.alightingView = itemView.findViewById(R.id.alightingTextView);
            this.departureTimeView = itemView.findViewById(R.id.depttimeTextView);
        }
    }

}
