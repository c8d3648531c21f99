/*
 * Shows bus service results in a RecyclerView, one card per ServiceRes, and forwards taps on a
 * card to a Clicklistener. onCreateViewHolder inflates the card layout, and MyViewHolder looks up
 * its views once. onBindViewHolder fills those views from the entry at the given position and
 * plays an entry animation. The animation direction comes from the shared animateUp flag, so it
 * follows the order in which rows are bound, not their positions.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Clicklistener;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder>{
    /**
     * Kept by reference as passed in; getItemCount and every bind read it directly, so changes to
     * it appear only after the adapter is notified.
     */
    private List<ServiceRes> list;
    private Context context;

    List<ServiceRes> mStringFilterList = new ArrayList<>();

    private Clicklistener clickListener;

    public CommonMethods commonMethods;
    public Globalclass globalClass;
    /**
     * Flipped on each bind and starts true. Example: rows bound in the order 0, 1, 2 get
     * up_to_down, down_to_up, up_to_down; a row rebound while scrolling gets whatever the flag
     * holds at that moment.
     */
    public boolean animateUp = true;

    public ServiceAdapter(Context context, List<ServiceRes> list, final Clicklistener clickListener, CommonMethods commonMethods, Globalclass globalClass) {
        this.context=context;
        this.list=list;
        this.clickListener = clickListener;
        this.commonMethods=commonMethods;
        this.globalClass=globalClass;
    }



    @Override
    public ServiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the card takes its layout params from the parent while the
        // RecyclerView itself attaches it.
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Alternate the entry animation between consecutive items
        if(animateUp){
            animateUp = false;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_to_down);
            holder.itemView.startAnimation(animation);
        }

        else {
            animateUp = true;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.down_to_up);
            holder.itemView.startAnimation(animation);
        }



        // Joins the route name and service id with a hyphen, e.g. name "A" and id "12" show
        // "A-12".
        holder.routeView.setText(list.get(position).getRouteName() + "-" + list.get(position).getServiceId());
        holder.busTypeView.setText(list.get(position).getBusType());
        holder.arrivalDayView.setText("arrivalDay - "+list.get(position).getArrivalDay());
        holder.durationView.setText("Duration - "+list.get(position).getDuration());
        holder.departureTimeView.setText(commonMethods.cnvrttime(list.get(position).getDepartureTime()));
        // The arrival view shows the alighting time, formatted by cnvrttime like the departure
        // time.
        holder.arrivalTimeView.setText(commonMethods.cnvrttime(list.get(position).getAlightingTime()));



            // Each bind sets a new listener, replacing the one from the row this holder showed
            // before. It captures position, so a tap sends that row's service id, bus type,
            // journey date and route name, with 1 as the first argument.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.getvalues(1, list.get(position).getServiceId(), list.get(position).getBusType(), list.get(position).getDateOfJourney(), list.get(position).getRouteName());
                    }
                });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView routeView,busTypeView,arrivalDayView,durationView,departureTimeView,arrivalTimeView;


        public LinearLayout clickLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            arrivalDayView=(TextView)itemView.findViewById(R.id.tv_arrivalday);
            routeView=(TextView)itemView.findViewById(R.id.txt_fromto);
            busTypeView=(TextView)itemView.findViewById(R.id.tv_busType);
            arrivalTimeView = (TextView)itemView.findViewById(R.id.tv_arrivalTime);
            departureTimeView = (TextView)itemView.findViewById(R.id.tv_departureTime);
            durationView = (TextView)itemView.findViewById(R.id.tv_duration);


            clickLayout = itemView.findViewById(R.id.linearclickservices);


            }
    }


}
