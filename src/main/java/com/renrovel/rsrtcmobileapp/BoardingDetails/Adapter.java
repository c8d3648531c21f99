/*
 * Lists boarding points in a RecyclerView and lets the user pick one. Each row shows the point's
 * name, its time when there is one, and its address. The row whose index equals the boarding
 * position kept in Globalclass is drawn in red with the tick icon, and the other rows are grey. A
 * click stores that index and the time in Globalclass and sends the point's details to the
 * Ilistener with the tag "b". It then rebinds every row so the highlight moves, which keeps the
 * selection in Globalclass across rebinds and recycling.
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

import com.renrovel.rsrtcmobileapp.BoardingDetails.Model.Boarding;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    public Globalclass globalState;
    /**
     * Set on each click, but binding picks the highlighted row from Globalclass, not from this
     * field.
     */
    public int selectedPosition;
    private Context context;
    private List<Boarding> list_bo;
    private Ilistener onValue;


    /**
     * The list is kept by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public Adapter(Context context, List<Boarding> list, Ilistener cb, Globalclass globalState) {
        new ArrayList<>();
        selectedPosition = 0;
        this.context = context;
        this.list_bo = list;
        this.onValue = cb;
        this.globalState=globalState;
    }

    @Override
    public int getItemCount() {
        return list_bo.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //accessing the name and Boarding time from Boarding class.
        if(!list_bo.get(position).getBoardingtime().equalsIgnoreCase("null")) {
            // A missing time arrives as the text "null", and then only the name is shown; a real
            // null would throw here. For "Stop A" and "10:30" the row reads "Stop A \n 10:30".
            holder.text.setText(list_bo.get(position).getBoardingname() + " \n " + list_bo.get(position).getBoardingtime());
        }
        else{
            holder.text.setText(list_bo.get(position).getBoardingname());
        }
        holder.address.setText(list_bo.get(position).getBoardingAddress());
        // Both branches set colour and icon because a recycled holder still carries the previous
        // row's state.
        if(globalState.getBoardingpos()==position)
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
                globalState.setBoardingpos(position);
                // "b" tells the shared listener this is a boarding choice; position is the index
                // captured when this holder was last bound.
                onValue.boarding_droppingcode("b",list_bo.get(position).getBoardingname(),list_bo.get(position).getBoardingtime(),list_bo.get(position).getBoardingcode(),list_bo.get(position).getDeptdate_bo(),list_bo.get(position).getBoardingAddress());
                Log.e("br_onClick: ", list_bo.get(position).getBoardingtime());
                globalState.setBoardingtime(list_bo.get(position).getBoardingtime());
                selectedPosition = position;
                (holder.text).setTextColor(context.getResources().getColor(R.color.red_d8));
                holder.selectedIcon.setVisibility(View.VISIBLE);
                // The two lines above repaint only this row at once; the full rebind is what
                // clears the old row's red text and icon.
                notifyDataSetChanged();
            }
        });


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bo_dr_list, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text,address;
        public LinearLayout layout;
        public ImageView selectedIcon;
        public MyViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in bo_dr_list, or the fields stay null and binding fails.
            text = itemView.findViewById(R.id.bo_dr_textview);
            address = itemView.findViewById(R.id.bo_dr_textview_address);
            layout = itemView.findViewById(R.id.linearLayout);
            selectedIcon=itemView.findViewById(R.id.imageviewselected);
        }

    }
}
