/*
 * Screen showing the static FAQ layout under the title "Faq". Its close button performs the normal
 * back navigation.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovel.rsrtcmobileapp.R;

public class MyFaq extends AppCompatActivity {

    public ImageButton closeButton;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle("Faq");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fax);

        // Must follow setContentView; before that the lookup finds nothing.
        closeButton=(ImageButton)findViewById(R.id.close_);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
