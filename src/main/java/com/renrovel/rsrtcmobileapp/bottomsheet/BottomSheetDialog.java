/*
 * Bottom sheet that shows from/to, date and fare texts with close and cancel controls, and reports
 * each tap to a ClickedBottom listener along with the sheet's progress bar. newInstance puts the
 * listener and the three texts in static fields, and only the value string in the arguments.
 * Because of this, a second sheet overwrites the first one's data, and a sheet rebuilt by the
 * framework dismisses itself in onCreate. The sheet never dismisses itself on a tap; the listener
 * decides what happens next.
 */
package com.renrovel.rsrtcmobileapp.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrovel.rsrtcmobileapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDialog extends BottomSheetDialogFragment {
 public String value;
 /**
  * Static and shared by every instance, so the most recent newInstance call wins.
  */
 public static ClickedBottom clickedBottom_;
 public static String date_,from_,fare_;

 public static BottomSheetDialog newInstance(String value, Context context, ClickedBottom clickedBottom, String from, String date, String fare) {
  BottomSheetDialog fragment = new BottomSheetDialog();
  Bundle args = new Bundle();
  clickedBottom_=clickedBottom;
  date_=date;
  from_=from;
  fare_=fare;

  // Only this string survives recreation, under the key "string".
  args.putString("string", value);
  fragment.setArguments(args);
  return fragment;
 }

 @Override
 public void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  value = getArguments().getString("string");
  // rebuilt by the framework: the static listener and texts belong to a screen that is gone
  if (savedInstanceState != null) dismiss();
 }

 public BottomSheetDialog() {
  // Required empty public constructor
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
  View v = inflater.inflate(R.layout.bottom_sheet_cancelation, container, false);
  TextView close_   = (TextView) v.findViewById(R.id.close_);
  Button button_ = (Button) v.findViewById(R.id.buttoncancel);
  final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_dialog);

  final TextView from_to_text  = (TextView) v.findViewById(R.id.fromto);
  TextView   date_text         = (TextView) v.findViewById(R.id.date);
  TextView   fare_text         = (TextView) v.findViewById(R.id.fare);

  // Reads the static texts that newInstance last stored.
  from_to_text.setText(from_);
  date_text.setText(date_);
  fare_text.setText(fare_);
  // Hidden at the start; it is passed to the listener so the listener can show it while its work
  // runs.
  progressBar.setVisibility(View.GONE);

  close_.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The listener has to match the exact strings "close" and "buttoncancel" to tell the two
    // controls apart.
    clickedBottom_.clicked("close",progressBar);
   }
  });
  button_.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    clickedBottom_.clicked("buttoncancel",progressBar);
   }
  });
  return v;
 }
}
