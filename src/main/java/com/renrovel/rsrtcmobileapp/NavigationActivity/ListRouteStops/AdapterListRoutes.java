/*
 * Shows bus stops in a RecyclerView, either as a plain text list or as image tiles, and reports a
 * tapped stop's position, name and code through an iRoutelistclickListener. The isTopCitiesLayout
 * flag, set in the constructor, picks both the row layout in onCreateViewHolder and the animation
 * and image handling in onBindViewHolder. Each bound row is highlighted when its name matches the
 * source or destination stop name stored in shared preferences.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import java.util.ArrayList;

public class AdapterListRoutes extends RecyclerView.Adapter<AdapterListRoutes.ViewHolder>
{


    /**
     * The caller's list is stored by reference, so the caller's later changes to it appear after
     * the next notify call.
     */
    private ArrayList<mStops> mArrayList;
    public iRoutelistclickListener itemClickListener;
    public boolean isTopCitiesLayout;
    public Context context;
    /**
     * The activity passes "T" for the top-cities grid and "N" for search results; the click
     * handler compares it with "T" ignoring case.
     */
    public String requestType;

    /**
     * View to provide a reference to the Views for data items
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtviewroutename;
        private LinearLayout linearclick;
        private ImageView imagetopcities;
        private Drawable defaultBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            txtviewroutename = itemView.findViewById(R.id.textview_routename);
           linearclick=itemView.findViewById (R.id.linearclick);
           imagetopcities=itemView.findViewById (R.id.imagetopcities);
           // Captures the row's original background once, so each bind can restore it before
           // deciding on a highlight.
           defaultBackground=linearclick.getBackground();
        }

        public static TextView getRouteNameView(ViewHolder viewHolder) {
            return viewHolder.txtviewroutename;
        }

        public static LinearLayout getClickLayout(ViewHolder viewHolder) {
            return viewHolder.linearclick;
        }

    }

    /**
     * Default Constructor, used to pass the Array list and Interface.
     *
     * @param stopsList         Array list
     * @param listItemClickListener Interface
     */

    public AdapterListRoutes(String requestCode,Context context, ArrayList<mStops> stopsList, iRoutelistclickListener listItemClickListener, boolean isTopCitiesLayout)
    {

        mArrayList = stopsList;
        itemClickListener = listItemClickListener;
        this.isTopCitiesLayout=isTopCitiesLayout;
        this.context=context;
        this.requestType=requestCode;

    }

    private int lastPosition = -1;
    /**
     * Both toggles flip on every bind, so consecutive bindings alternate direction: the first row
     * slides in from the left, the second from the right, the third from the left again. They live
     * on the adapter, not per row, so a rebound row may get either direction.
     */
    public boolean upDownToggle=true;
    public boolean slideToggle=true;


    /**
     * To inflate layout and returns the ViewHolder Object
     *
     * @return A new ViewHolder Object
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The flag is inverted relative to its name here: false inflates stop_dropdownlayout_top,
        // whose ImageView is filled in onBindViewHolder, and true inflates stop_dropdownlayout.
        if(!isTopCitiesLayout){

            currentView= LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_dropdownlayout_top, parent, false);



        }else {
            currentView= LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_dropdownlayout, parent, false);
        }
        return new ViewHolder(currentView);
    }

    public View currentView;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(isTopCitiesLayout){

            if(slideToggle){
                slideToggle=false;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
                holder.itemView.startAnimation(animation);

            }else{
                slideToggle=true;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_inright);
                holder.itemView.startAnimation(animation);

            }

        }else{

            if(upDownToggle){
                upDownToggle=false;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.down_to_up);
                holder.itemView.startAnimation(animation);

            }else{
                upDownToggle=true;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_to_down);
                holder.itemView.startAnimation(animation);

            }

        }




        // Rows are recycled, so without this reset a row that once showed a selected stop would
        // keep the red background after being rebound to another stop.
        ViewHolder.getClickLayout(holder).setBackground(holder.defaultBackground);
        // A stop matching either the stored source name or the stored destination name turns red;
        // if both match, the second check just sets the same colour again.
        if (mArrayList.get(position).getStopname().equalsIgnoreCase(Sharedpref.getPreferences(context, "selectedfromBusStopName"))) {

            ViewHolder.getClickLayout(holder).setBackground(context.getResources().getDrawable(R.color.red_d8));
        }


       if (mArrayList.get(position).getStopname().equalsIgnoreCase(Sharedpref.getPreferences(context, "selectedToBusStopName"))) {
            ViewHolder.getClickLayout(holder).setBackground(context.getResources().getDrawable(R.color.red_d8));
        }

        ViewHolder.getRouteNameView(holder).setText(mArrayList.get(position).getStopname());
        if (!isTopCitiesLayout) {
            // Only taken when isTopCitiesLayout is false, which is the case where the activity
            // supplies stops that carry city image ids.
            holder.imagetopcities.setImageResource(mArrayList.get(position).getImageview());
        }
        // The listener captures the position at bind time but reads the name and code from the
        // list at click time. If the list changes without a rebind, the reported values come from
        // whatever entry now sits at that index.
        ViewHolder.getClickLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (requestType.equalsIgnoreCase("T")){
                    itemClickListener.onItemclick(position,
                            mArrayList.get(position).getStopname(),
                            mArrayList.get(position).getStopcode());
                }else{

                    itemClickListener.onItemclick(position,
                            mArrayList.get(position).getStopname(),
                            mArrayList.get(position).getStopcode());

                }

            }
        });

    }


    @Override
    public int getItemCount()
    {
        return mArrayList.size();
    }
}
