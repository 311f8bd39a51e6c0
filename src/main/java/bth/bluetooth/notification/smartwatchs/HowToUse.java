/*
 * Shows the first usage screen and moves to HowToUse2 when the button is tapped, with an
 * interstitial shown on the way. onCreate sets up the AdsAdmob, AdsFacebook, CPads and MaxAds
 * helpers, starts the AdMob and MAX interstitial loads, and calls
 * MainActivity.unityInterinitializ, so ads can be ready before the tap. App.adscontrole decides on
 * each tap which path runs.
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

public class HowToUse extends AppCompatActivity {
    Button btn;

 AdsAdmob  adsAdmob ;
   AdsFacebook adsFacebook ;
 static   MaxAdView adView;
 CPads cPads ;
    RelativeLayout container ;
    static  MaxAds maxAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);

MainActivity.unityInterinitializ(HowToUse.this);
      cPads = new CPads(this);
    container=findViewById(R.id.container);
         adsAdmob = new AdsAdmob(this);

         adsAdmob.loadInterAd();
      adsFacebook = new AdsFacebook(this);
     // The same MaxAds instance is also stored in MainActivity.maxAds, replacing any earlier one,
     // so MainActivity's static code works with this screen's instance.
     maxAds = MainActivity.maxAds = new MaxAds(this);
    maxAds.createInterstitialAd();


        btn = findViewById(R.id.btnnext );
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.adscontrole.equalsIgnoreCase("admob")) {

                    // HowToUse2 is started only inside finishedAd, so the tap leads on only if
                    // AdsAdmob calls this callback.
                    adsAdmob. interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {




                            Intent i = new Intent(HowToUse.this, HowToUse2.class);
                            startActivity(i);
                        }
                    });



                }

                 else   {

                    // Here the next screen starts right after InterAds returns, without waiting
                    // for any ad to close.
                    MainActivity.InterAds(container,cPads,adsFacebook,HowToUse.this);
                    Intent i = new Intent(HowToUse.this, HowToUse2.class);
                    startActivity(i);


                }

            }
        });
    }
}
