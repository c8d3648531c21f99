/*
 * Shows an about screen with the installed version name and the display size in pixels, plus a
 * close button. The version is read from the package manager; if that lookup fails, the fields
 * keep their defaults.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovel.rsrtcmobileapp.R;

public class MyAbout extends AppCompatActivity {

    public TextView versionText;
    public TextView termsText;
    public String versionName = "";
    /**
     * versionCode stays -1 and versionName stays empty when the package lookup fails.
     */
    public int versionCode = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The title is set before super.onCreate and the layout is set after it. The views are
        // then looked up from aboutfragment.
        setTitle("AboutUs");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutfragment);
        versionText = (TextView) findViewById(R.id.versionno);
        termsText = (TextView) findViewById(R.id.termsncondition);
        ImageButton closebtn = (ImageButton) findViewById(R.id.close_);
        try {
            // Looks up this app's own package. NameNotFoundException is only printed, so the
            // version text still shows with an empty name.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("Version No " + versionName+" - stagging");
        // getSize gives the display size in pixels. For example, 1080 by 1920 puts "1080 * 1920"
        // into termsText.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        termsText.setText(width +" * "+height);

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button calls the same back handling as the system back key, which only
                // calls super and so ends the screen.
                onBackPressed();
            }
        });
    }
}
