/*
 * Gates first use of the app with a screen that offers two links and an accept button. The links
 * open in an outside app, and accepting records the choice in AppPreference, opens the home screen
 * and closes this screen.
 */
package com.ixneno.metalweightcalculation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixneno.metalweightcalculation.Utils.AppPreference;

/**
 * Shown by SplashActivity until the terms are accepted. The privacy policy and the terms can be
 * opened first; accepting stores the flag, so later launches go straight to the home screen.
 */
public class DisclosurActivity1 extends AppCompatActivity {

    /**
     * Public and static, so other classes can read these targets; openUri passes them to whatever
     * app handles ACTION_VIEW.
     */
    public static String strPrivacyUri = "https://apps.example/privacy-policy";
    public static String strTermsUri = "https://apps.example/terms-of-service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosur1);

        findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(strPrivacyUri);
            }
        });
        findViewById(R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(strTermsUri);
            }
        });
        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the home screen is started, so acceptance is kept
                // even if the process ends before that screen appears.
                AppPreference.setIsTermsAccept(DisclosurActivity1.this, true);
                startActivity(new Intent(DisclosurActivity1.this, NavigationDrawerActivity.class));
                // finish removes this screen from the back stack, so Back on the home screen does
                // not return here.
                finish();
            }
        });
    }

    private void openUri(String uri) {
        try {
            // If no installed app handles the link, startActivity throws
            // ActivityNotFoundException; the catch shows a short toast instead of letting the
            // screen crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
}
