/*
 * Displays route services in a RecyclerView with two view types. Entries whose service id is "0"
 * become full-width night headings built from extra_layout, and all others become grid cards.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it by that same type. Card filling, the alternating animations and the
 * tap handling that reports to the Clicklistener and saves preferences follow the same steps as
 * the grid branch of ServiceAdapter2.
 */
package com.renrovel.rsrtcmobileapp.Service;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Clicklistener;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's list as given. Elements are cast to ServiceRes when read.
     */
    public List services = new ArrayList<>();
    
    /**
     * The switch statements below use the literals 2 and 1 instead of these constants, so changing
     * either value would break the match between created and bound holders.
     */
    private static int TYPE_NIGHT = 2;
    private static int TYPE_NORMAL = 1;
    
    public Activity activity;
    public Clicklistener clickListener;
    /**
     * Flipped on every bind of a normal card, so consecutive binds alternate between the two
     * animations whatever their positions.
     */
    public boolean leftToRight=true;
    public CommonMethods commonMethods;
    public Globalclass globalClass;

    public ServiceAdapter3(List<ServiceRes> services, Activity serviceActivity, Clicklistener clicklistener, CommonMethods commonMethods, Globalclass globalClass) {
        this.services = services;
        this.activity = serviceActivity;
        this.clickListener = clicklistener;
        this.commonMethods = commonMethods;
        this.globalClass = globalClass;
    }

    @Override
    public int getItemViewType(int position) {
        // The service id "0" marks a heading row, and every other id is a normal card.
        if (((ServiceRes) services.get(position)).getServiceId().equals("0")){
            return TYPE_NIGHT;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // holder.getItemViewType() returns the type the holder was created with in
        // onCreateViewHolder. The cast in each case therefore matches the holder class built for
        // that type.
        switch (holder.getItemViewType()) {
            case 1:
                MovieViewHolder serviceHolder = (MovieViewHolder) holder;
                // Only type-1 holders reach this branch, so the card is always shown and never
                // needs hiding.
                MovieViewHolder.getCardView(serviceHolder).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                MovieViewHolder.getCardView(serviceHolder).setLayoutParams(params1);
                MovieViewHolder.getTitle(serviceHolder).setText(((ServiceRes) services.get(position)).getRouteName() + "-" + ((ServiceRes) services.get(position)).getServiceId());
                // Times are shown without labels, as in ServiceAdapter2's grid mode.
                MovieViewHolder.getBoarding(serviceHolder).setText(commonMethods.cnvrttime(((ServiceRes) services.get(position)).getDepartureTime()));
                MovieViewHolder.getAlighting(serviceHolder).setText(commonMethods.cnvrttime(((ServiceRes) services.get(position)).getAlightingTime()));
                MovieViewHolder.getDuration3(serviceHolder).setText("Duration: " + ((ServiceRes) services.get(position)).getDuration());
                // Only the bus type is shown here, with no code suffix, unlike ServiceAdapter2.
                MovieViewHolder.getBusType3(serviceHolder).setText(((ServiceRes) services.get(position)).getBusType());

                if (leftToRight){
                    leftToRight = false;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
                    serviceHolder.itemView.startAnimation(animation);
                } else {
                    leftToRight = true;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.down_to_up);
                    serviceHolder.itemView.startAnimation(animation);
                }

                // The captured position is used at tap time. The call order is getvalues first,
                // then the global bus service name, then the code, date, busSevice and duration
                // preferences.
                MovieViewHolder.getCardView(serviceHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.getvalues(1, ((ServiceRes) services.get(position)).getServiceId(), ((ServiceRes) services.get(position)).getBusType(), ((ServiceRes) services.get(position)).getDateOfJourney(), ((ServiceRes) services.get(position)).getRouteName());
                        Log.e("servicename", ((ServiceRes) services.get(position)).getBusSevice());
                        globalClass.setBusServiceName(((ServiceRes) services.get(position)).getBusSevice());
                        Sharedpref.savePreferences(activity, "code", ((ServiceRes) services.get(position)).getBusFormatCd());
                        Sharedpref.savePreferences(activity, "date", ((ServiceRes) services.get(position)).getDateOfJourney());
                        Sharedpref.savePreferences(activity, "busSevice", ((ServiceRes) services.get(position)).getBusSevice());
                        Sharedpref.savePreferences(activity, "duration", ((ServiceRes) services.get(position)).getDuration());
                    }
                });
                break;

            case 2:
                // This cast requires the RecyclerView to use StaggeredGridLayoutManager. Setting
                // full span makes the heading stretch across every column instead of sitting in
                // one cell.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                ServiceViewHolder.getNightTitle((ServiceViewHolder) holder).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;

        // getItemViewType only returns 1 or 2, so the default null holder is reached only if those
        // values change.
        switch (viewType){
            case 1:
                // Inflates through the activity's application context rather than the parent's
                // context, unlike ServiceAdapter2.
                View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.servicelayoutgrid, viewGroup, false);
                vh = new MovieViewHolder(view);
                break;
            case 2:
                View view2 = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.extra_layout, viewGroup, false);
                vh = new ServiceViewHolder(view2);
                break;
            default:
                vh = null;
        }
        return vh;
    }

    /**
     * Card holder for type-1 rows. It caches the views by id, including a night title lookup, but
     * only the card's getters are exposed.
     */
    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cover;
        private TextView tv_title, tv_bo, tv_drop, tv_duration, tv_busType, nightTitle;
        private CardView card_view;

        public MovieViewHolder(View view) {
            super(view);

            this.iv_cover = view.findViewById(R.id.iv_cover);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.tv_bo = view.findViewById(R.id.tv_bo);
            this.tv_drop = view.findViewById(R.id.tv_drop);
            this.tv_duration = view.findViewById(R.id.tv_duration);
            this.tv_busType = view.findViewById(R.id.tv_busType);
            this.nightTitle = view.findViewById(R.id.night_title);
            this.card_view = view.findViewById(R.id.card_view);

        }

        public static CardView getCardView(MovieViewHolder holder) {
            return holder.card_view;
        }

        public static TextView getTitle(MovieViewHolder holder) {
            return holder.tv_title;
        }

        public static TextView getBoarding(MovieViewHolder holder) {
            return holder.tv_bo;
        }

        public static TextView getAlighting(MovieViewHolder holder) {
            return holder.tv_drop;
        }

        public static TextView getDuration3(MovieViewHolder holder) {
            return holder.tv_duration;
        }

        public static TextView getBusType3(MovieViewHolder holder) {
            return holder.tv_busType;
        }
    }

    /**
     * Holder for heading rows built from extra_layout. It keeps only the night title view.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView nightTitle;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            this.nightTitle = itemView.findViewById(R.id.night_title);
        }

        public static TextView getNightTitle(ServiceViewHolder holder) {
            return holder.nightTitle;
        }

    }


}
