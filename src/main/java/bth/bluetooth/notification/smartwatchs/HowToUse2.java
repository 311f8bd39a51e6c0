/*
 * Second usage screen, which leads to Second_intro when the button is tapped and shows an
 * interstitial first. onCreate creates the CPads, AdsAdmob, AdsFacebook and MaxAds helpers, starts
 * the AdMob and MAX interstitial loads, and then calls MainActivity.unityInterinitializ. At tap
 * time, App.adscontrole chooses between the AdMob callback path and MainActivity.InterAds.
 */
package bth.bluetooth.notification.smartwatchs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bth.bluetooth.notification.smartwatchs.Ads.AdsAdmob;
import bth.bluetooth.notification.smartwatchs.Ads.AdsFacebook;
import bth.bluetooth.notification.smartwatchs.Ads.CPads;
import bth.bluetooth.notification.smartwatchs.Ads.MaxAds;

import com.applovin.mediation.ads.MaxAdView;

public class HowToUse2 extends AppCompatActivity {

    AdsAdmob adsAdmob;
    AdsFacebook adsFacebook ;

    static MaxAdView adView;
    static MaxAds maxAds;
    CPads cPads;
    RelativeLayout container ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use2);
        Button btn = findViewById(R.id.btnmain);

      container =findViewById(R.id.container);
   cPads = new CPads(this);
     adsAdmob = new AdsAdmob(this);

     adsAdmob.loadInterAd();
 adsFacebook= new AdsFacebook(this);
   // Also assigned to MainActivity.maxAds, which overwrites the instance HowToUse stored there, so
   // after this screen opens that field refers to this screen's MaxAds.
   maxAds = MainActivity.maxAds = new MaxAds(this);
     maxAds.createInterstitialAd();
        MainActivity.unityInterinitializ(HowToUse2.this);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (App.adscontrole.equalsIgnoreCase("admob")) {
                    // Second_intro opens only from finishedAd, so moving on depends on AdsAdmob
                    // calling back.
                    adsAdmob.interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {
                            Intent i = new Intent(HowToUse2.this, Second_intro.class);
                            startActivity(i);
                        }
                    });
                }

                 else {
                    // On the non-AdMob path, InterAds is called and Second_intro starts
                    // immediately afterwards, not when an ad closes.
                    MainActivity.InterAds(container,cPads,adsFacebook,HowToUse2.this);
                    Intent i = new Intent(HowToUse2.this, Second_intro.class);
                    startActivity(i);
                }
            }
        });


    }
}
