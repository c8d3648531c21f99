/*
 * Lists dropping points in a RecyclerView, much like the boarding adapter, but it reads the
 * dropping position from Globalclass and tags its listener calls "d". Each row shows the name, the
 * time unless it is the text "null", and the address, and is highlighted when its index matches
 * the stored dropping position. A click first colours the tapped row by comparing it with
 * selectedPosition and asks for a full refresh. It then stores the index in Globalclass and passes
 * the point's name, time, code, date and address to the Ilistener.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.BoardingDetails.Model.Dropping;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;

import java.util.List;

public class AdapterDropping extends RecyclerView.Adapter<AdapterDropping.MyViewHolder> {
    public Globalclass globalState;
    /**
     * Starts at 0 and is never changed here; the click handler only compares it with the tapped
     * index.
     */
    public int selectedPosition=0;
    private List<Dropping> list_dr;
    private Context context;
    private Ilistener onValue;

    public AdapterDropping(Context context, List<Dropping> list, Ilistener cb, Globalclass globalState) {
        this.context = context;
        this.list_dr = list;
        this.onValue = cb;
        this.globalState=globalState;
    }

    @Override
    public int getItemCount() {
        return list_dr.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //accessing the name and droppping time from dropping class.
        if(!list_dr.get(position).getDroppingtime().equalsIgnoreCase("null")) {
            // With a name "Stop B" and a time "18:00" the row reads "Stop B \n 18:00"; a time of
            // "null" shows the name alone.
            holder.text.setText(list_dr.get(position).getDroppingname() + " \n " + list_dr.get(position).getDroppingtime());
        }
        else{
            holder.text.setText(list_dr.get(position).getDroppingname());
        }
        holder.address.setText(list_dr.get(position).getDroppingAddress());
        // The highlight follows Globalclass, so it survives rebinds; recycled holders are reset in
        // both branches.
        if(globalState.getDroppingpos()==position)
        {
            holder.text.setTextColor(context.getResources().getColor(R.color.red_d8));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.text.setTextColor(context.getResources().getColor(R.color.gray_text));

        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tints only the tapped row right away; the refresh below repaints it from
                // the stored dropping position.
                if(selectedPosition==position) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.red_d8));
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.text.setTextColor(context.getResources().getColor(R.color.gray_text));
                }

                 // The rebind runs on a later layout pass, so the setDroppingpos call that follows
                 // is already in place when the rows redraw.
                 notifyDataSetChanged();
                globalState.setDroppingpos(position);
                // "d" marks a dropping choice; the date comes from getDate, while the boarding
                // adapter uses getDeptdate_bo.
                onValue.boarding_droppingcode("d",list_dr.get(position).getDroppingname(),list_dr.get(position).getDroppingtime(),list_dr.get(position).getDroppingcode(),list_dr.get(position).getDate(),list_dr.get(position).getDroppingAddress());
                Log.e( "dr_onClick: ", list_dr.get(position).getDroppingtime());
            }
        });


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the bo_dr_list_ layout, whose address view has a different id from the boarding
        // layout's.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bo_dr_list_, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text,address;
        public LinearLayout layout;
        public ImageView selectedIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.bo_dr_textview);
            // The dropping_textview_address id must exist in bo_dr_list_, or address stays null
            // and binding fails.
            address = itemView.findViewById(R.id.dropping_textview_address);
            layout=itemView.findViewById(R.id.linearLayout);
            selectedIcon=itemView.findViewById(R.id.imageviewselected);
        }

    }
}
