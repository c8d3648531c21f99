/*
 * Binds a list of route services to cards in a RecyclerView, using a list or a grid layout chosen
 * by the TypeShow passed in. An entry whose service id is "0" is drawn as a night heading: its
 * card is hidden and its night title shown. Every other entry fills the card's title, times,
 * duration and bus type, and plays one of two entry animations. A tap on a card reports the
 * service to the Clicklistener, stores its bus service name in Globalclass and saves its format
 * code, date, bus service and duration in shared preferences.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.Clicklistener;
import com.renrovel.rsrtcmobileapp.NavigationActivity.GetRouteServices.model.ServiceRes;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.bases.TypeShow;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter2 extends RecyclerView.Adapter<ServiceAdapter2.MovieViewHolder> {

    /**
     * The constructor assigns the caller's list here, not a copy. Elements are read as ServiceRes
     * through casts at each use.
     */
    public List services = new ArrayList<>();

    public Activity activity;
    public Clicklistener clickListener;
    /**
     * Shared by every holder and flipped on each bind of a normal row, so the animation alternates
     * with the order rows are bound, not with their positions. Header rows do not flip it.
     */
    public boolean leftToRight=true;
    public CommonMethods commonMethods;
    public Globalclass globalClass;
    private TypeShow typeShow;

    public ServiceAdapter2(TypeShow typeShow,List<ServiceRes> services, Activity serviceActivity, Clicklistener clicklistener, CommonMethods commonMethods, Globalclass globalClass) {
        this.services = services;
        this.activity = serviceActivity;
        this.clickListener = clicklistener;
        this.commonMethods = commonMethods;
        this.globalClass = globalClass;
        this.typeShow = typeShow;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed per holder when it is created. TypeShow.List gives servicelayout,
        // and any other value gives servicelayoutgrid.
        View view = LayoutInflater.from(parent.getContext()).inflate(typeShow == TypeShow.List?R.layout.servicelayout:R.layout.servicelayoutgrid, parent, false);

        return new MovieViewHolder(view);
    }

     @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {

        // Both branches set the visibility of the card and of the night title. A recycled holder
        // can move between a heading row and a service row, and a stale visibility would otherwise
        // carry over.
        if (((ServiceRes) services.get(position)).getServiceId().equals("0")){
            MovieViewHolder.getCardView(holder).
                    setVisibility(View.GONE);
            MovieViewHolder.getNightTitle(holder).setVisibility(View.VISIBLE);
        } else {
            MovieViewHolder.getCardView(holder).
                    setVisibility(View.VISIBLE);
            MovieViewHolder.getNightTitle(holder).setVisibility(View.GONE);
            // Reset on each bind to full width and content height, so a reused card does not keep
            // params set elsewhere.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            MovieViewHolder.getCardView(holder).setLayoutParams(params1);
            Log.e("typeShow", String.valueOf(typeShow));
            // The title is the route name, a hyphen, then the service id. For example, route "A-B"
            // with id "101" shows "A-B-101".
            MovieViewHolder.getTitle(holder).setText(((ServiceRes) services.get(position)).getRouteName() + "-" + ((ServiceRes) services.get(position)).getServiceId());

            // In grid mode only the converted times are shown. In list mode each time gets a text
            // label in front.
            if(typeShow.equals(TypeShow.Grid)){
                MovieViewHolder.getBoarding(holder).setText(commonMethods.cnvrttime(((ServiceRes) services.get(position)).getDepartureTime()));
                MovieViewHolder.getAlighting(holder).setText(commonMethods.cnvrttime(((ServiceRes) services.get(position)).getAlightingTime()));

            } else {
                MovieViewHolder.getBoarding(holder).setText("Boarding: " + commonMethods.cnvrttime(((ServiceRes) services.get(position)).getDepartureTime()));
                MovieViewHolder.getAlighting(holder).setText("Aligtning: " + commonMethods.cnvrttime(((ServiceRes) services.get(position)).getAlightingTime()));

            }

            MovieViewHolder.getDuration2(holder).setText("Duration: " + ((ServiceRes) services.get(position)).getDuration());

            // The code reads the piece after the first hyphen, so the value needs at least one
            // "-". For example, "AB-CD-EF" splits into three parts and "CD" is shown on a new line
            // under the bus type.
            String ab = ((ServiceRes) services.get(position)).getTypenCode();
            String[] separated = ab.split("-");
            String separat = separated[1];
            MovieViewHolder.getBusType2(holder).setText(((ServiceRes) services.get(position)).getBusType() + "\n" + separat);

            if (leftToRight){
                leftToRight = false;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
                holder.itemView.startAnimation(animation);
            } else {
                leftToRight = true;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.down_to_up);
                holder.itemView.startAnimation(animation);
            }

            // The listener captures this bind's position and reads the item at that index when
            // tapped. getvalues is called first with 1 as its first argument, and the global name
            // and four preference keys are written after it.
            MovieViewHolder.getCardView(holder).setOnClickListener(new View.OnClickListener() {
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
        }
    }

    @Override
    public int getItemCount() {
        // Heading rows count as items, so the count is the full list size.
        return services.size();
    }

    /**
     * Looks up each view once by id when the holder is created. The static getters take the holder
     * as an argument and return the cached views.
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

        public static TextView getNightTitle(MovieViewHolder holder) {
            return holder.nightTitle;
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

        public static TextView getDuration2(MovieViewHolder holder) {
            return holder.tv_duration;
        }

        public static TextView getBusType2(MovieViewHolder holder) {
            return holder.tv_busType;
        }
    }
}
