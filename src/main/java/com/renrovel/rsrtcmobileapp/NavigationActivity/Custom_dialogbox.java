/*
 * A Dialog that also acts as a TextWatcher over four EditTexts. It moves focus forward after a
 * character is typed and back after a box is emptied. The four boxes are given to the constructor
 * and kept in public fields.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Custom_dialogbox extends Dialog implements TextWatcher {

    public EditText firstDigit;
    public EditText secondDigit;
    public EditText thirdDigit;
    public EditText fourthDigit;

    public Custom_dialogbox(Context context, EditText f1, EditText f2, EditText f3, EditText f4)
    {
        super(context);
        firstDigit = f1;
        secondDigit = f2;
        thirdDigit = f3;
        fourthDigit =  f4;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The checks run in order and the last requestFocus wins. If the first two boxes are filled
     * and the third is empty, focus goes to the second and then the third, and stays on the third.
     * If a deletion leaves the third and fourth boxes empty and the second filled, focus ends on
     * the second. Text of length 2 or more, such as a paste, moves nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if(s.length()==1)
        {
            if(firstDigit.length()==1)
                secondDigit.requestFocus();
            if(secondDigit.length()==1)
                thirdDigit.requestFocus();
            if(thirdDigit.length()==1)
                fourthDigit.requestFocus();
        }
        else if(s.length()==0)
        {
            if(fourthDigit.length()==0)
                thirdDigit.requestFocus();
            if(thirdDigit.length()==0)
                secondDigit.requestFocus();
            if(secondDigit.length()==0)
                firstDigit.requestFocus();
        }

    }


}
