/*
 * Binds a list of VoidObject records to single_void_row rows in a RecyclerView. Each row shows the
 * record's RRN, amount, auth code, date and time next to one card number and holder name shared by
 * all rows. onCreateViewHolder inflates the row and links the holder back to this adapter, so a
 * tap on a row reaches the listener given to setOnItemClickListener along with the row's position.
 * deleteItem removes the entry from the same list the adapter reads and notifies the view.
 */
package com.drabedex.mpos_integration.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.mpos_integration.R;
import com.drabedex.mpos_integration.models.LogUtils;
import com.drabedex.mpos_integration.models.VoidObject;

import java.util.ArrayList;

public class VoidTransactionAdapter extends RecyclerView.Adapter<VoidTransactionAdapter.DataObjectHolder> {
    public static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * This is the caller's list itself, as passed to the constructor, so changes made to it
     * elsewhere must be followed by a notify call.
     */
    public ArrayList<VoidObject> mDataset;
    public MyClickListener myClickListener;
    public String CardNumber;
    public String CardHolderName;

    public static String getLogTag() {
        return LOG_TAG;
    }

    public MyClickListener getMyClickListener() {
        return myClickListener;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView amountText, rrnText, authCodeText, cardNumberText, cardHolderNameText;
        public TextView dateText;
        public TextView timeText;
        /**
         * Set in onCreateViewHolder right after the holder is built; it is null until then.
         */
        private VoidTransactionAdapter adapter;

        public DataObjectHolder(View itemView) {
            super(itemView);
            cardHolderNameText = (TextView) itemView.findViewById(R.id.cardHolderName);
            cardNumberText = (TextView) itemView.findViewById(R.id.cardNumber);
            dateText = (TextView) itemView.findViewById(R.id.date);
            timeText = (TextView) itemView.findViewById(R.id.time);
            rrnText = (TextView) itemView.findViewById(R.id.rrn);
            authCodeText = (TextView) itemView.findViewById(R.id.authCode);
            amountText = (TextView) itemView.findViewById(R.id.amount);
            LogUtils.d(getLogTag(), "Adding Listener");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have been called before any row is tapped;
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal is still
            // being laid out.
            adapter.getMyClickListener().onItemClick(getAdapterPosition(), v);
        }


    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public VoidTransactionAdapter(ArrayList<VoidObject> myDataset, String cardNumber, String cardHolderName) {
        mDataset = myDataset;
        CardNumber = cardNumber;
        CardHolderName = cardHolderName;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_void_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        dataObjectHolder.adapter = this;
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // The NPCI RRN is shown only when it is longer than 3 characters; e.g. "" or "000" falls
        // back to the record's own rrn.
        String NPCI_RRN = mDataset.get(position).getNPCI_rrn();
        LogUtils.d("NPCIRRN =1 ", NPCI_RRN + "");
        if (NPCI_RRN.length() > 3) {
            holder.rrnText.setText("RRN : " + NPCI_RRN);
        } else {
            holder.rrnText.setText("RRN : " + mDataset.get(position).rrn);
        }
        holder.amountText.setText("Amount : " + mDataset.get(position).amnt);
        holder.authCodeText.setText("AuthCode : " + mDataset.get(position).authcode);
        holder.dateText.setText("Date : " + mDataset.get(position).date);
        // Keeps the first 8 characters, e.g. "14:05:33.120" shows "14:05:33", so every time value
        // must be at least 8 characters long.
        holder.timeText.setText("Time : " + (mDataset.get(position).time.substring(0, 8)));
        holder.cardHolderNameText.setText("Card Holder Name : " + CardHolderName);
        // Card number and holder name come from the constructor, so every row shows the same
        // values.
        holder.cardNumberText.setText("Card Number : " + CardNumber);

    }

    public void deleteItem(int position) {
        mDataset.remove(position);
        // Notifying after the removal lets RecyclerView animate the row out and shift the later
        // positions down by one.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
