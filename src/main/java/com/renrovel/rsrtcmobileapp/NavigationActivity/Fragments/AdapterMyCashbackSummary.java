/*
 * Shows cashback summary entries in a RecyclerView, with one row per CashBackSummaryModel showing
 * the transaction amount, the points, the process and the ticket number. Each bind also plays a
 * slide-in animation, and the animations alternate between two resources.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.models.CashBackSummaryModel;
import com.renrovel.rsrtcmobileapp.R;

import java.util.ArrayList;

public class AdapterMyCashbackSummary extends RecyclerView.Adapter<AdapterMyCashbackSummary.MyViewHolder> {
    public Context context;
    /**
     * The empty list is replaced by the constructor; the caller's list is stored, not copied, so
     * changes the caller makes show after the caller notifies the adapter.
     */
    public ArrayList<CashBackSummaryModel> models = new ArrayList<>();
    /**
     * Flips on every bind, so binds alternate between slide_in_left and slide_in_. The choice
     * follows the order of binds, not the row position: a recycled row can get either animation.
     */
    public boolean slideLeft = true;

    public AdapterMyCashbackSummary(Context context, ArrayList<CashBackSummaryModel> list) {
        this.context = context;
        this.models = list;
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (slideLeft) {
            slideLeft = false;
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
            holder.itemView.startAnimation(alphaAnimation);
        } else {
            slideLeft = true;
            Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_);
            holder.itemView.startAnimation(alphaAnimation);
        }

        // The labels are built by plain concatenation, so a null field shows as the text null.
        CashBackSummaryModel model = models.get(position);
        holder.amountText.setText("Transaction Amount : " + model.getTransactionAmount());
        holder.pointsText.setText("Transaction Points: " + model.getTransactionPoint());
        holder.processText.setText(model.getProcess());
        holder.ticketText.setText("Ticket Number : " + model.getTicketNo());

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewInflated = LayoutInflater.from(context).inflate(R.layout.item_cashback_summary, parent, false);
        return new MyViewHolder(viewInflated);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText, pointsText, processText, ticketText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_trans_amt);
            pointsText = itemView.findViewById(R.id.tv_trans_point);
            processText = itemView.findViewById(R.id.tv_process);
            ticketText = itemView.findViewById(R.id.tv_ticketNo);
        }

    }
}
