/*
 * Binds a list of HelpDeskPojo tickets to expandable RecyclerView rows. Each row shows the
 * ticket's PNR, ticket number, mobile, description, solution, dates and a status message.
 * onCreateViewHolder inflates the row, and CustomViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from dataList and attaches the click handlers. Expand or
 * collapse state lives in expandState, keyed by position, so a header tap toggles it through
 * onClickButton and a later bind restores it. Status changes are not applied locally: the send
 * button and the popup menu pass the PNR, the edit box text and a new status to updateListener.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.R;

import java.util.List;

@SuppressLint("RestrictedApi")
public class HelpDeskPanelAdapter extends RecyclerView.Adapter<HelpDeskPanelAdapter.CustomViewHolder>
{

    /**
     * Replaced by the parent's context in onCreateViewHolder, and used to load row animations and
     * to theme the popup menu.
     */
    private Context context;
    private List<HelpDeskPojo> dataList;
    public  HelpDeskAdptrClick  clickListener;
    public UpdateInterface updateListener;

    /**
     * Shared by all rows rather than held per row: each bind flips it, so successive binds
     * alternate between the two entry animations.
     */
    public boolean slideFromLeft = true;

    /**
     * Expanded flag per adapter position; a position never put here reads as false, so rows start
     * collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    /**
     * dataList must be non-null because its size is read here to seed one false expandState entry
     * per index; the list reference itself is kept, so later changes to it show through
     * getItemCount.
     */
    public HelpDeskPanelAdapter(Context Context, List<HelpDeskPojo> dataList, HelpDeskAdptrClick listener, UpdateInterface updateInterface) {
        this.context = Context;
        this.dataList = dataList;
        clickListener = listener;
        updateListener = updateInterface;
        for (int i = 0; i < dataList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder viewHolder, final int position)
    {
        // Keeps this holder out of the recycled pool, so the GONE visibilities and listeners set
        // below stay with this row instead of carrying over to another position.
        viewHolder.setIsRecyclable(false);

         viewHolder.statusText.setText(dataList.get(position).getStatu());
        // Restores the state recorded by onClickButton for this position, so a row scrolled away
        // and back keeps its expansion.
        final boolean isExpanded = expandState.get(position);
        viewHolder.expandableLayout.setVisibility(isExpanded? View.VISIBLE:View.GONE);

        String Pnr = "PNR :"+dataList.get(position).getPnr();
        String ticket = "TICKET No :"+dataList.get(position).getTicket();
        String mobile = "MOBILE NO :"+dataList.get(position).getMobile();

        viewHolder.pnrText.setText(Pnr);
        viewHolder.ticketText.setText(ticket);
        viewHolder.mobileText.setText(mobile);
        viewHolder.descriptionText.setText(dataList.get(position).getDisc());

        // Two checks run in turn: a solution that is empty or the text "null" in any case hides
        // the view. An empty solution passes the second check too, so it gets empty text but stays
        // GONE from the first.
        if (!dataList.get(position).getSolu().equalsIgnoreCase("")){
            viewHolder.solutionText.setText(dataList.get(position).getSolu());
        }else
        {
            viewHolder.solutionText.setVisibility(View.GONE);
        }

        if (!dataList.get(position).getSolu().equalsIgnoreCase("null")){
            viewHolder.solutionText.setText(dataList.get(position).getSolu());
        }else
        {
            viewHolder.solutionText.setVisibility(View.GONE);
        }

        // The resolved date shows only when updateddate is neither empty nor the text "null"; for
        // example, "NULL" hides the line.
        if (!dataList.get(position).getUpdateddate().equalsIgnoreCase("null") && !dataList.get(position).getUpdateddate().equalsIgnoreCase(""))
        {
            viewHolder.updatedDateText.setText("Resolved Date :"+dataList.get(position).getUpdateddate());
        }else
        {
            viewHolder.updatedDateText.setVisibility(View.GONE);
        }

        viewHolder.createdDateText.setText("Issue Date :"+dataList.get(position).getCreateddate());

        // Matched case-insensitively: RESOLVED, OPEN, WIP and REOPEN show the three-dots action
        // menu and CLOSED hides it. Any other status leaves both the menu and the message as the
        // layout inflated them.
        if (dataList.get(position).getStatu().equalsIgnoreCase("RESOLVED")){
            viewHolder.threeDotsLayout.setVisibility(View.VISIBLE);
            viewHolder.statusReopenText.setText(Html.fromHtml("<p><u>\"You have Resolved Issue!!!\"</u></p>"));
        }else if (dataList.get(position).getStatu().equalsIgnoreCase("OPEN")){
            viewHolder.threeDotsLayout.setVisibility(View.VISIBLE);
            viewHolder.statusReopenText.setText(Html.fromHtml("<p><u>\"New Issue Raised by user !!!\"</u></p>"));
          }else if (dataList.get(position).getStatu().equalsIgnoreCase("WIP")){
            viewHolder.statusReopenText.setText(Html.fromHtml("<p><u>\"You have started working on it !!!\"</u></p>"));
            viewHolder.threeDotsLayout.setVisibility(View.VISIBLE);
        }else if (dataList.get(position).getStatu().equalsIgnoreCase("REOPEN")){
            viewHolder.threeDotsLayout.setVisibility(View.VISIBLE);
            viewHolder.statusReopenText.setText(Html.fromHtml("<p><u>\"Problem Re-opened by user !!!\"</u></p>"));
        }else if (dataList.get(position).getStatu().equalsIgnoreCase("CLOSED")){
            viewHolder.threeDotsLayout.setVisibility(View.GONE);
            viewHolder.statusReopenText.setText(Html.fromHtml("<p><u>\"Problem closed by user !!!\"</u></p>"));
        }

            // Follows the order of bind calls, not positions: binding positions 0, 1 and 2 in turn
            // plays left_to_right, down_to_up, left_to_right, and a row bound again later may get
            // the other animation.
            if (slideFromLeft) {
                slideFromLeft = false;

                Animation animSlideLeft = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                viewHolder.itemView.startAnimation(animSlideLeft);

            } else {
                slideFromLeft = true;

                Animation animSlideLeft = AnimationUtils.loadAnimation(context, R.anim.down_to_up);
                viewHolder.itemView.startAnimation(animSlideLeft);
            }


        viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
               // Passes the bind-time position as the expandState key.
               onClickButton(viewHolder.expandableLayout, viewHolder.expandButton,position);
            }
        });

        viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the PNR, the typed text and the fixed status WIP; neither dataList nor the
                // row is changed here.
                updateListener.updateparams(dataList.get(position).getPnr(),viewHolder.descEditText.getText().toString(),"WIP");
            }
        });

        viewHolder.threeDotsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Wrapping the context applies the PopupMenu style to the popup.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.PopupMenu);
                    android.widget.PopupMenu popupMenu = new android.widget.PopupMenu(wrapper, viewHolder.threeDotsLayout);
                    popupMenu.inflate(R.menu.recyclemenuadmin);
                    popupMenu.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu1:
                                    // menu1 reveals the edit box and send button, and prefills the
                                    // box with the current solution text so it can be edited
                                    // before sending.
                                    viewHolder.descEditText.setVisibility(View.VISIBLE);
                                    viewHolder.sendButton.setVisibility(View.VISIBLE);
                                    viewHolder.descEditText.setText(viewHolder.solutionText.getText().toString());
                                    break;
                                case R.id.menu2:
                                    // menu2 reports RESOLVED using whatever the edit box holds at
                                    // that moment.
                                    updateListener.updateparams(dataList.get(position).getPnr(), viewHolder.descEditText.getText().toString(), "RESOLVED");
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
        });

    }

    /**
     * Builds, without starting, a 300 ms linear rotation of target between two angles;
     * onClickButton uses it to turn the expand arrow.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Takes the parent's context, overriding the one given to the constructor.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.helpdeskrowadmin, parent, false);
        return new CustomViewHolder(layoutView);
    }

    /**
     * ViewHolder Class
     *
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder
    {

        public TextView pnrText,statusReopenText,closedStatusText,updatedDateText,createdDateText,statusText,reopenStatusText,
                solutionText,descriptionText,mobileText,ticketText;
        public RelativeLayout  expandButton;
        public CardView cardView;
        public LinearLayout rootLinearLayout;
        public EditText descEditText;
        public Button sendButton;
        public LinearLayout expandableLayout,headerLayout, secondaryLayout,threeDotsLayout;
        public ImageButton imageButton;
        public final View mView;
        public ImageView coverImage;


        /**
         * Looks up each child of the helpdeskrowadmin row once, so binding can reach them without
         * repeated findViewById calls.
         */
        public CustomViewHolder(View itemView)
        {
            super(itemView);
            mView = itemView;
            rootLinearLayout = (LinearLayout)mView.findViewById(R.id.linearLayout);
            cardView = (CardView)mView.findViewById(R.id.cv);
            expandButton = (RelativeLayout) mView.findViewById(R.id.button);
            imageButton = (ImageButton)mView.findViewById(R.id.imageButton);
            secondaryLayout = (LinearLayout)mView.findViewById(R.id.lin2);
            pnrText =(TextView)mView.findViewById(R.id.pnr_no);
            ticketText=(TextView)mView.findViewById(R.id.ticket_no);
            mobileText=(TextView)mView.findViewById(R.id.mobile_no);
            descriptionText=(TextView)mView.findViewById(R.id.discreption);
            solutionText=(TextView)mView.findViewById(R.id.solution);
            statusText=(TextView)mView.findViewById(R.id.status);
            reopenStatusText=(TextView)mView.findViewById(R.id.reopenstatus);
            createdDateText = (TextView)mView.findViewById(R.id.created_date);
            updatedDateText=(TextView)mView.findViewById(R.id.updated_date);
            coverImage=(ImageView)mView.findViewById(R.id.iv_cover);
            closedStatusText=(TextView)mView.findViewById(R.id.closedstatus);
            statusReopenText=(TextView)mView.findViewById(R.id.status_reopen);
            expandableLayout=(LinearLayout)mView.findViewById(R.id.expandableLayout);
            headerLayout=(LinearLayout)mView.findViewById(R.id.headerlinear);
            descEditText=(EditText)mView.findViewById(R.id.edittextdesc);
            sendButton=(Button)mView.findViewById(R.id.buttonsend);
            threeDotsLayout=(LinearLayout)mView.findViewById(R.id.threedots);


        }

    }


    /**
     * Decides by the layout's current visibility rather than by expandState, then stores the new
     * state so a rebind matches. For example, a visible layout turns the arrow from 180 to 0
     * degrees, hides, and stores false.
     */
    @SuppressLint("RestrictedApi")
    private void onClickButton(final LinearLayout expandableLayout,  RelativeLayout expandButton, int position) {



        // Collapse if expanded, otherwise expand
        if (expandableLayout.getVisibility() == View.VISIBLE) {
            createRotateAnimator(expandButton, 180f, 0f).start();
            expandableLayout.setVisibility(View.GONE);
            expandState.put(position, false);
        } else {
            createRotateAnimator(expandButton, 0f, 180f).start();
            expandableLayout.setVisibility(View.VISIBLE);
            expandState.put(position, true);
        }

    }

   }
