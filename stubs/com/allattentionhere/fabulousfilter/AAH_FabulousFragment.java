// Stand-in for AAH_FabulousFragment of FabulousFilter (com.allattentionhere:fabulousfilter, not
// served): a bottom-sheet fragment opened from its parent FAB. A subclass gives its content with
// setViewMain; closeFilter(result) closes it and hands result to the Callbacks' onResult; closing
// it by swiping it down hands "swiped_down". The Callbacks are the host activity when it
// implements them, likewise the AnimationListener, told when the sheet opens and closes.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    public interface Callbacks {
        void onResult(Object result);
    }

    public interface AnimationListener {
        void onOpenAnimationStart();

        void onOpenAnimationEnd();

        void onCloseAnimationStart();

        void onCloseAnimationEnd();
    }

    private View parentFab;
    private View viewMain;
    private Callbacks callbacks;
    private AnimationListener animationListener;

    public void setParentFab(View parentFab) {
        this.parentFab = parentFab;
    }

    public void setViewMain(View viewMain) {
        this.viewMain = viewMain;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }
        if (context instanceof AnimationListener) {
            animationListener = (AnimationListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (viewMain != null) {
            if (viewMain.getParent() != null) {
                ((android.view.ViewGroup) viewMain.getParent()).removeView(viewMain);
            }
            dialog.setContentView(viewMain);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (animationListener != null) {
            animationListener.onOpenAnimationStart();
            animationListener.onOpenAnimationEnd();
        }
        if (parentFab != null) {
            parentFab.setVisibility(View.INVISIBLE);
        }
    }

    /** Closes the sheet and hands result to the Callbacks. */
    public void closeFilter(Object result) {
        closed();
        dismiss();
        if (callbacks != null) {
            callbacks.onResult(result);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        closed();
        if (callbacks != null) {
            callbacks.onResult("swiped_down");
        }
    }

    private void closed() {
        if (animationListener != null) {
            animationListener.onCloseAnimationStart();
            animationListener.onCloseAnimationEnd();
        }
        if (parentFab != null) {
            parentFab.setVisibility(View.VISIBLE);
        }
    }
}
