/*
 * Binds ticket-history rows: PNR, journey time and booking date, the departure date split into
 * weekday, day and month-year, the route, and a look chosen by ticket type, where B means booked
 * and C means cancelled. Tapping a row turns the journey status into a status word and reports
 * mobile number, ticket number and a prefixed status through ItemClickHistory.Itemclick. The
 * fields slideLeft, status and the three dates are shared by all rows and are overwritten on each
 * bind or tap.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.NavigationActivity.ItemClickHistory;
import com.renrovel.rsrtcmobileapp.NavigationActivity.mMyticketResp;
import com.renrovel.rsrtcmobileapp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdapterMyHistory extends RecyclerView.Adapter<AdapterMyHistory.ViewHolder> {

    // Declaration
    public ArrayList<mMyticketResp> tickets;
    public Context context;
    public IMyTicket ticketListener;
    public ItemClickHistory itemClickListener;
    public boolean slideLeft = true;
    /**
     * Shared by every row; set just before each Itemclick call, so it only holds the most recently
     * tapped row's word.
     */
    public String status = "";
    /**
     * Overwritten on every bind, so after binding they hold the values of the last bound row, not
     * any one ticket.
     */
    public Date alightingDate, boardingDate, nowDate;

    // Constructor
    public AdapterMyHistory(Context context, ArrayList<mMyticketResp> tickets, IMyTicket ticketListener, ItemClickHistory itemClick) {
        this.tickets = tickets;
        this.ticketListener = ticketListener;
        this.itemClickListener = itemClick;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(AdapterMyHistory.ViewHolder holder, int position) {
        if(slideLeft){
            slideLeft = false;
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
            holder.itemView.startAnimation(alphaAnimation);
        } else {
            slideLeft = true;
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_);
            holder.itemView.startAnimation(alphaAnimation);
        }

        Calendar cal = Calendar.getInstance();
        // Boarding and alighting times are expected as yyyy-MM-dd HH:mm:ss.
        DateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            boardingDate = simpleDate.parse(tickets.get(position).getBoardingTm());
            alightingDate = simpleDate.parse(tickets.get(position).getAlightingTm()); //string date to date
            // Formatting and then re-parsing the current time drops the milliseconds, so nowDate
            // has whole-second precision like the parsed ticket times.
            nowDate = simpleDate.parse(simpleDate.format(cal.getTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.pnrno_.setText("PNR :" + tickets.get(position).getPnr());
        holder.ticketdep_Tm.setText("JOURNEY TIME :" + tickets.get(position).getDeptm());
        holder.ticketdep_dt.setText("BOOKING DATE :" + tickets.get(position).getBookDt());
        Log.e("sss", tickets.get(position).getDepartureDt());
        try {
            // The departure date is expected as dd/MM/yyyy; if it fails to parse, the weekday, day
            // and month-year views keep the text from whatever row this holder showed before.
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(tickets.get(position).getDepartureDt());
            holder.week.setText(CommonMethods.getday(date));
            holder.date.setText(CommonMethods.getdate(date));
            holder.monthyr.setText(CommonMethods.getmonth(date) + " " + CommonMethods.getyear(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.txt_fromto.setText(tickets.get(position).getFromStop() + " → " + tickets.get(position).getTillStop());
        // The type is compared without case. A type that is neither B nor C leaves the label,
        // colour, image and background from the holder's previous row.
        if (tickets.get(position).getTicketType().equalsIgnoreCase("B")) {
            // Made visible again here because a recycled holder may have come from another row.
            holder.yettostart.setVisibility(View.VISIBLE);
            holder.tickettype_.setText("BOOKED");
            holder.ticketno_.setText("TICKET NO :" + tickets.get(position).getTicketNo());
            holder.tickettype_.setTextColor(context.getResources().getColor(R.color.black));
            holder.coverImage.setBackground(context.getResources().getDrawable(R.drawable.booked));
            holder.yettostart.setText(tickets.get(position).getJourneyStatus());
            // Restores the layout's own background saved in the holder, because a recycled holder
            // may still carry the gray background of a cancelled row.
            holder.clickLayout.setBackground(holder.defaultBackground);
            }

        else if (tickets.get(position).getTicketType().equalsIgnoreCase("C")) {
            // Cancelled rows show the actual ticket number instead of the ticket number, in red
            // and on a gray background.
            holder.yettostart.setText("JOURNEY DECLINED");
            holder.tickettype_.setText("CANCELLED");
            holder.ticketno_.setText("TICKET NO :" + tickets.get(position).getActualTicketNo());
            holder.tickettype_.setTextColor(context.getResources().getColor(R.color.red_d8));
            holder.coverImage.setBackground(context.getResources().getDrawable(R.drawable.cancellation));
            holder.clickLayout.setBackground(context.getResources().getDrawable(R.color.gray_background));
        }
        // The listener captures position at bind time and reads that ticket's fields when tapped.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Here the type is tested with contains B, unlike the display check above; every
                // other type takes the declined path.
                if (tickets.get(position).getTicketType().contains("B")) {

                    // For example, a status containing Completed reports B:COMPLETED, exactly
                    // Journey Yet To Start (any case) reports B:START, and any other status
                    // reports B:RUNNING.
                    if (tickets.get(position).getJourneyStatus().contains("Completed")) {
                        status = "COMPLETED";
                    } else if (tickets.get(position).getJourneyStatus().equalsIgnoreCase("Journey Yet To Start")) {
                        status = "START";
                    } else {
                        status = "RUNNING";
                    }

                    itemClickListener.Itemclick(tickets.get(position).getMobile(), tickets.get(position).getTicketNo(), "B:" + status);

                } else {
                    status = "DECLINED";
                    // Declined rows report the actual ticket number with the C: prefix, matching
                    // the number shown for cancelled rows.
                    itemClickListener.Itemclick(tickets.get(position).getMobile(), tickets.get(position).getActualTicketNo(), "C:" + status);
                }


            }
        });

    }

    @Override
    public AdapterMyHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myhistoryview, parent, false);
        return new AdapterMyHistory.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //Declaration
        public TextView pnrno_, ticketno_, ticketdep_Tm, ticketdep_dt, yettostart, tickettype_, week, date, monthyr, txt_fromto;
        public LinearLayout clickLayout;
        public Drawable defaultBackground;
        public ImageView coverImage;

        public ViewHolder(View view) {
            super(view);

            pnrno_ = view.findViewById(R.id.pnrno_);
            yettostart = view.findViewById(R.id.yettostart);
            ticketno_ = view.findViewById(R.id.ticketno_);
            week = view.findViewById(R.id.week);
            date = view.findViewById(R.id.date);
            monthyr = view.findViewById(R.id.mon_yr);
            tickettype_ = view.findViewById(R.id.tickettype_);
            ticketdep_Tm = view.findViewById(R.id.ticketdep_Tm);
            txt_fromto = view.findViewById(R.id.txt_fromto);
            ticketdep_dt = view.findViewById(R.id.ticketdep_dt);
            clickLayout = view.findViewById(R.id.linearclick);
            // Captured once, right after inflation and before any bind changes it, so booked rows
            // can restore the layout's original background.
            defaultBackground = clickLayout.getBackground();
            coverImage = view.findViewById(R.id.iv_cover);
        }
    }

}
