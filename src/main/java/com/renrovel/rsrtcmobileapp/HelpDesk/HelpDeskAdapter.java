/*
 * Binds help desk issues to expandable RecyclerView rows that show PNR, ticket, mobile,
 * description, an optional solution, dates and a note that depends on the status. Tapping a row's
 * header toggles its detail section through onClickButton, which records the state in expandState
 * so that onBindViewHolder can restore it. For a RESOLVED issue, a three-dots menu offers two
 * paths. Reopen reveals an input prefilled with the description plus a send button; close sends at
 * once. Both paths pass the row's PNR, mobile and ticket, a status word, the input text and the
 * row's progress bar to ReopenInterface.params.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.CommonMethods;
import com.renrovel.rsrtcmobileapp.R;

import java.util.List;

public class HelpDeskAdapter extends RecyclerView.Adapter<HelpDeskAdapter.CustomViewHolder> {

    private List<HelpDeskPojo> dataList;
    private Context context;
    /**
     * Maps an adapter position to whether that row's details are shown. Missing keys read as
     * false, so every row starts collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    public ReopenInterface reopenListener;
    public boolean enabled = true;
    public HelpDeskAdptrClick helpDeskClick;

    public HelpDeskAdapter(String string, Context getApplicationContext, List<HelpDeskPojo> isList, HelpDeskAdptrClick helpClick, ReopenInterface listener) {
        this.context = getApplicationContext;
        this.dataList = isList;
        this.helpDeskClick = helpClick;
        this.reopenListener = listener;

        // Fills in false for each position present at construction. Rows added to dataList later
        // rely on the false default of get.
        for (int i = 0; i < dataList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one from the constructor, so the themed popup wrapper
        // is built on the context of the view hierarchy that holds the rows.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.helpdeskrow1, parent, false);
        return new CustomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * i is the adapter position whose state is stored. line1 and line2 are swapped so that exactly
     * one of them shows in each state, and the button image rotates 180 degrees on expand and back
     * on collapse.
     */
    private void onClickButton(final LinearLayout expandableLayout, ImageButton buttonImage, final int i, View line1, View line2) {
        // Collapse when expanded, otherwise expand with a slide animation
        if (expandableLayout.getVisibility() == View.VISIBLE) {
            line2.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            CommonMethods.createRotateAnimator(buttonImage, 180f, 0f).start();
            expandableLayout.setVisibility(View.GONE);
            expandState.put(i, false);
            // Clearing the animation on collapse stops a slide that may still be running from a
            // recent expand.
            expandableLayout.clearAnimation();
        } else {
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            CommonMethods.createRotateAnimator(buttonImage, 0f, 180f).start();
            expandableLayout.setVisibility(View.VISIBLE);
            ANim(expandableLayout);
            expandState.put(i, true);
        }
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // Holders are marked non-recyclable, so views hidden during one bind, such as the solution
        // or the updated date, do not carry over to another issue's row.
        holder.setIsRecyclable(false);
        int i = position;
        holder.status.setText(dataList.get(i).getStatu());
        boolean isExpanded = expandState.get(position);
        holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.pnrNo.setText("PNR :" + dataList.get(i).getPnr());
        holder.ticketNo.setText("TICKET No :" + dataList.get(i).getTicket());
        holder.mobileNo.setText("MOBILE NO :" + dataList.get(i).getMobile());
        holder.description.setText(dataList.get(i).getDisc());
        // Two checks can hide the solution: the first hides it when the value is empty, the second
        // when it is the literal text "null". For example, "null" is set as text by the first
        // block and then hidden by the second, while "Refund issued" is set twice and stays shown.
        if (!dataList.get(i).getSolu().equalsIgnoreCase("")) {
            holder.solution.setText(dataList.get(i).getSolu());
        } else {
            holder.solution.setVisibility(View.GONE);
            holder.solutionHeader.setVisibility(View.GONE);
        }
        if (!dataList.get(i).getSolu().equalsIgnoreCase("null")) {
            holder.solution.setText(dataList.get(i).getSolu());
        } else {
            holder.solution.setVisibility(View.GONE);
            holder.solutionHeader.setVisibility(View.GONE);
        }
        // The resolved date shows only when the value is neither "null" nor empty. For example, ""
        // hides the line entirely.
        if (!dataList.get(i).getUpdateddate().equalsIgnoreCase("null") && !dataList.get(i).getUpdateddate().equalsIgnoreCase("")) {
            holder.updatedDate.setText("Resolved Date :" + dataList.get(i).getUpdateddate());
        } else {
            holder.updatedDate.setVisibility(View.GONE);
        }
        holder.createdDate.setText("Issue Date :" + dataList.get(i).getCreateddate());
        // Status is compared case-insensitively, and only RESOLVED shows the three-dots menu. An
        // unlisted status leaves both the menu and the note as the layout defines them.
        if (dataList.get(i).getStatu().equalsIgnoreCase("RESOLVED")) {
            holder.threeDots.setVisibility(View.VISIBLE);
            holder.statusReopen.setText(Html.fromHtml("<p><u>" + "\"Admin Resolved Issue!!!\"" + "</u></p>"));
        } else if (dataList.get(i).getStatu().equalsIgnoreCase("OPEN")) {
            holder.threeDots.setVisibility(View.GONE);
            holder.statusReopen.setText(Html.fromHtml("<p><u>" + "\"Wait for Reply !!!\"" + "</u></p>"));
        } else if (dataList.get(i).getStatu().equalsIgnoreCase("WIP")) {
            holder.statusReopen.setText(Html.fromHtml("<p><u>" + "\"Work In Progress !!!\"" + "</u></p>"));
            holder.threeDots.setVisibility(View.GONE);
        } else if (dataList.get(i).getStatu().equalsIgnoreCase("REOPEN")) {
            holder.threeDots.setVisibility(View.GONE);
            holder.statusReopen.setText(Html.fromHtml("<p><u>" + "\"Issue Re-opened by you !!!\"" + "</u></p>"));
        } else if (dataList.get(i).getStatu().equalsIgnoreCase("CLOSED")) {
            holder.threeDots.setVisibility(View.GONE);
            holder.statusReopen.setText(Html.fromHtml("<p><u>" + "\"Issue closed by you !!!\"" + "</u></p>"));
        }
        holder.headerLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i was captured at bind time, so the toggle records state under the position this
                // row had when it was bound.
                onClickButton(holder.expandableLayout, holder.actionButton, i, holder.line1, holder.line2);
            }
        });
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status "REOPEN" and the edited text are sent together with the progress bar.
                // The bar is made visible only after params returns.
                reopenListener.params(dataList.get(position).getPnr(), dataList.get(position).getMobile(), dataList.get(position).getTicket(), "REOPEN", holder.descriptionInput.getText().toString(), holder.progressBar);
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        });
        holder.threeDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wrapping the context with R.style.PopupMenu applies that style to the menu. The
                // context here is the parent's, taken in onCreateViewHolder.
                Context wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                final PopupMenu popup = new PopupMenu(wrapper, holder.threeDots);
                popup.inflate(R.menu.recyclemenu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu1:
                                // The reopen path sends nothing yet. It prefills the input with
                                // the current description for editing, and the send button then
                                // submits it.
                                holder.descriptionInput.setVisibility(View.VISIBLE);
                                holder.sendButton.setVisibility(View.VISIBLE);
                                holder.descriptionInput.setText(holder.description.getText().toString());
                                popup.dismiss();
                                break;
                            case R.id.menu2:
                                popup.dismiss();
                                // The close path sends at once with the status "CLOSED" and the
                                // input's current text, even if the input was never shown.
                                reopenListener.params(dataList.get(position).getPnr(), dataList.get(position).getMobile(), dataList.get(position).getTicket(), "CLOSED", holder.descriptionInput.getText().toString(), holder.progressBar);
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public LinearLayout mainLayout, secondaryLayout, threeDots, headerLinear;
        public TextView pnrNo, closedStatus, reopenStatus, ticketNo, solutionHeader, mobileNo, description, solution, status, createdDate, updatedDate, statusReopen;
        public ImageView coverImage;
        public ImageButton actionButton, arrowButton;
        public LinearLayout expandableLayout;
        public EditText descriptionInput;
        public Button sendButton;
        public ProgressBar progressBar;
        public View line1, line2;

        /**
         * Each child view is looked up once here and then used by onBindViewHolder and its click
         * handlers.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mainLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            actionButton = itemView.findViewById(R.id.button);
            arrowButton = (ImageButton) itemView.findViewById(R.id.imageButton);
            secondaryLayout = (LinearLayout) itemView.findViewById(R.id.lin2);
            pnrNo = (TextView) itemView.findViewById(R.id.pnr_no);
            ticketNo = (TextView) itemView.findViewById(R.id.ticket_no);
            mobileNo = (TextView) itemView.findViewById(R.id.mobile_no);
            description = (TextView) itemView.findViewById(R.id.discreption);
            solution = (TextView) itemView.findViewById(R.id.solution);
            status = (TextView) itemView.findViewById(R.id.status);
            reopenStatus = (TextView) itemView.findViewById(R.id.reopenstatus);
            createdDate = (TextView) itemView.findViewById(R.id.created_date);
            updatedDate = (TextView) itemView.findViewById(R.id.updated_date);
            coverImage = itemView.findViewById(R.id.iv_cover);
            closedStatus = (TextView) itemView.findViewById(R.id.closedstatus);
            statusReopen = (TextView) itemView.findViewById(R.id.status_reopen);
            expandableLayout = (LinearLayout) itemView.findViewById(R.id.expandableLayout);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            headerLinear = (LinearLayout) itemView.findViewById(R.id.headerlinear);
            descriptionInput = (EditText) itemView.findViewById(R.id.edittextdesc);
            sendButton = (Button) itemView.findViewById(R.id.buttonsend);
            solutionHeader = itemView.findViewById(R.id.solutionheader);
            threeDots = (LinearLayout) itemView.findViewById(R.id.threedots);
        }
    }

    public void ANim(LinearLayout layout) {
        // Slides the layout from 100 pixels right of and 100 pixels below its place back to its
        // place over 1000 ms, played once.
        TranslateAnimation slideAnimation = new TranslateAnimation(100, 0, 100, 0);
        slideAnimation.setDuration(1000);
        slideAnimation.setRepeatCount(0);
        layout.startAnimation(slideAnimation);
    }
}
