/*
 * Runs the smartwatch test screen. onCreate builds the ad helpers into static fields, schedules a
 * banner five seconds later and starts Unity Ads. When this app holds notification listener
 * access, it also registers two receivers whose broadcasts are appended to the on-screen log.
 * Clicks go through onClick, which shows an interstitial chosen by App.adscontrole and then opens
 * the text dialog or posts a test notification. InterAds and myRunnableFacebook are static and
 * read the container and helpers stored by onCreate, so they rely on it having run; onDestroy
 * unregisters the receivers onCreate registered.
 */
package bth.bluetooth.notification.smartwatchs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import bth.bluetooth.notification.smartwatchs.Ads.AdsAdmob;
import bth.bluetooth.notification.smartwatchs.Ads.AdsFacebook;
import bth.bluetooth.notification.smartwatchs.Ads.CPads;
import bth.bluetooth.notification.smartwatchs.Ads.MaxAds;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.vimalcvs.materialrating.util.RateDialogManager;

/**
 * Hosts the smartwatch test screen and its ad slots. The static ad helpers and container are set
 * in onCreate, and the static methods below read them; maxAds is also set by Second_intro,
 * HowToUse and HowToUse2, so InterAds can run on those screens before this one has opened.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Action of broadcasts whose appTitle and appText extras newNotificationBroadcastReceiver
     * writes to the log; it is listened for only when notification access is on.
     */
    public static final String STR_NLISTENER = "bth.bluetooth.notification.smartwatchs.NListener";
    /**
     * Action of broadcasts whose "str" extra newLogBroadcastReceiver writes to the log.
     */
    public static final String STR_LOGLISTENER = "bth.bluetooth.notification.smartwatchs.log";
    /**
     * The channel created in testDeviceAds and the notification it posts must share this id on API
     * 26 and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "id";
    private BluetoothAdapter bluetoothAdapter;
    private TextView labelLog;
    Button button;
    /**
     * Static so InterAds and myRunnableFacebook can reach the ad slot without an instance; each
     * onCreate replaces it with this screen's view.
     */
    static RelativeLayout container ;
    static AdsAdmob adsAdmob;
    static MaxAds maxAds;
    static CPads cPads;
    static AdsFacebook adsFacebook;
    /**
     * Stays null unless notification access was on in onCreate; onDestroy checks it to decide
     * whether to unregister both receivers.
     */
    private newNotificationBroadcastReceiver notificationBroadcastReceiver;
    private newLogBroadcastReceiver logBroadcastReceiver;

    SharedPreferences getPref (String name){
        return getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Appends the text plus a newline to the log view; runOnUiThread lets callers on any thread
     * update the view, and on the UI thread it runs at once.
     */
    private void writeLine(final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                labelLog.append(text);
                labelLog.append("\n");
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        labelLog = findViewById(R.id.labelLog);
        cPads = new CPads(this);
        container = findViewById(R.id.container);
        adsAdmob  = new AdsAdmob(this);
        adsFacebook= new AdsFacebook(this);
        // Both interstitials are requested at start so they are loading before the first click
        // reaches onClick.
        adsAdmob.loadInterAd();
        maxAds = new MaxAds(this);
        maxAds.createInterstitialAd();

        // The banner is requested 5000 ms after onCreate, by which time all helpers above exist;
        // bannersAds picks the network from App.adscontrole.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bannersAds(container,adsAdmob,cPads,adsFacebook,maxAds);
            }
        }, 5000);


        // Unity Ads is initialized on every start because bannersAds and InterAds fall back to
        // Unity for any adscontrole value they do not recognise.
        unityInterinitializ(this);
        initializ();

        // Receivers are registered only when this package is listed as an enabled notification
        // listener; without that access nothing is written to the log.
        if (isNotificationServiceEnabled()) {
            notificationBroadcastReceiver = new newNotificationBroadcastReceiver();
            logBroadcastReceiver = new newLogBroadcastReceiver();
            IntentFilter notificationFilter = new IntentFilter();
            IntentFilter logFilter = new IntentFilter();
            notificationFilter.addAction(STR_NLISTENER);
            logFilter.addAction(STR_LOGLISTENER);
            registerReceiver(notificationBroadcastReceiver, notificationFilter);
            registerReceiver(logBroadcastReceiver, logFilter);
        }

        button = findViewById(R.id.rate_ok);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Amplitude 1 and frequency 20 make the rate button bounce quickly before settling; the
        // curve is in MyBounceInterpolator.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(1, 20);
        animation.setInterpolator(interpolator);
        button.startAnimation(animation);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialogManager.showRateDialog(MainActivity.this, rating);
            }
        });



    }

    @Override
    protected void onDestroy() {
        // Both receivers are created and registered together, so checking one tells whether both
        // need unregistering; unregistering a receiver that was never registered would throw.
        if (notificationBroadcastReceiver != null) {
            unregisterReceiver(notificationBroadcastReceiver);
            unregisterReceiver(logBroadcastReceiver);
        }
        super.onDestroy();
    }
    Bundle rating;

    /**
     * Dispatches by view id. With adscontrole "admob" (any case) the action runs in the FinishAd
     * callback, so after the interstitial. Otherwise InterAds is called and the action runs at
     * once without waiting. linearLayout2 only shows an ad.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.Button:

                if (App.adscontrole.equalsIgnoreCase("admob"))
                {
                    adsAdmob.interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {
                            testSmartwatch();
                        }
                    });
                }
                else {
                    InterAds(container,cPads,adsFacebook,this);
                    testSmartwatch();
                }

                break;

            case R.id.linearLayout2:
                if (App.adscontrole.equalsIgnoreCase("admob"))
                {
                    adsAdmob.interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {

                        }
                    });
                }
                else {
                    InterAds(container,cPads,adsFacebook,this);

                }
                break;

            case R.id.linearLayout3:
                if (App.adscontrole.equalsIgnoreCase("admob")) {

                    adsAdmob.interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {
                            testSmartwatch();
                        }
                    });
                }
                else
                {
                    InterAds(container,cPads,adsFacebook,this);
                    testSmartwatch();
                }

                break;

            case R.id.testDevice:


                if (App.adscontrole.equalsIgnoreCase("admob")) {

                    adsAdmob.interShow(new AdsAdmob.FinishAd() {
                        @Override
                        public void finishedAd() {
                            testDeviceAds();
                        }
                    });
                }
                else
                {
                    InterAds(container,cPads,adsFacebook,this);
                    testDeviceAds();
                }

                break;
        }
    }

    /**
     * Asks for one line of text and, on Send, broadcasts it under the "text" extra with action
     * NListener.STR_MANUAL_SEND; Cancellation only dismisses the dialog.
     */
    private void testSmartwatch()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Send Text To Test your SmartWatch");

// Set up the input
        final EditText input = new EditText(this);
// Plain text input
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
// Set up the buttons
        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
// Send the entered text to the notification listener
                Intent i = new Intent(NListener.STR_MANUAL_SEND);
                i.putExtra("text", input.getText().toString());
                sendBroadcast(i);
            }
        });
        builder.setNegativeButton("Cancellation", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Posts a fixed "Good Job" notification with id 0, so each call replaces the previous one
     * instead of stacking; setAutoCancel(false) keeps it in place after a tap.
     */
    protected void testDeviceAds() {


        // Channels exist from API 26, where a notification is dropped unless its channel exists;
        // recreating an existing channel only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Free Smartwatch App Notifier", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("description");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_baseline_done)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification))
                .setAutoCancel(false)
                .setContentTitle("Good Job")
                .setContentText("We're ready for you! ")
                .setContentInfo("Smartwatch")
                .setColor(Color.GREEN)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("We're ready for you!"))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(0, builder.build());


    }

    private void dialogueToDoShow() {
        // Shows this package's DialogFragment with a null tag, so it cannot later be looked up by
        // tag.
        DialogFragment dialogFragment = DialogFragment.newInstance();
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Writes the appTitle and appText extras as two separate log lines.
     */
    public class newNotificationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            writeLine(intent.getStringExtra("appTitle"));
            writeLine(intent.getStringExtra("appText"));
        }
    }

    /**
     * Writes the "str" extra as one log line.
     */
    public class newLogBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            writeLine(intent.getStringExtra("str"));
        }
    }

    /**
     * Reads the secure setting "enabled_notification_listeners", a colon-separated list of
     * flattened component names, and returns true when any entry belongs to this package; a null
     * or empty setting gives false. Example: "a.b/.X:bth.bluetooth.notification.smartwatchs/.Svc"
     * splits into two names, and the second one matches.
     */
    private boolean isNotificationServiceEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for an entry without a slash, and that entry is
                // skipped rather than failing.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Position in the five-step interstitial rotation InterAds uses on the facebook branch; it is
     * static, so it carries over across every caller.
     */
    public static int interFlag = 0;
    public static int interFlagAppnext = 0;

    /**
     * Sets the banner listener right after Unity starts and before the delayed banner load, so a
     * loaded banner is placed in this screen's container.
     */
    public void initializ() {
        UnityBanners.setBannerListener(new UnitybannerListener());
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown; testMode false requests live ads.
     */
    public static void unityInterinitializ(Context context) {
        UnityAds.initialize((Activity) context, App.unityid, new UnityadsinterstitielListener(), testMode);
    }

    /**
     * Loads a banner for App.bannerId; UnitybannerListener adds it to the container when it
     * arrives. It needs the same Activity cast as above.
     */
    public static void showBannerUnity(Context context) {
        UnityBanners.loadBanner((Activity) context, App.bannerId);
    }

    /**
     * Shows the Unity placement App.interstitelID and needs the same Activity cast.
     */
    public static void showInterUnity(Context context) {
        UnityAds.show((Activity) context, App.interstitelID);
    }


    class UnitybannerListener implements IUnityBannerListener {

        /**
         * addView throws if the view already has a parent, so the banner is first removed from the
         * container; a reload of the same view then replaces itself instead of failing.
         */
        @Override
        public void onUnityBannerLoaded(String s, View view) {
            //Remove any existing views and display the Unity Ads banner
            ((ViewGroup) findViewById(R.id.container)).removeView(view);
            ((ViewGroup) findViewById(R.id.container)).addView(view);

        }

        @Override
        public void onUnityBannerUnloaded(String s) {

        }

        @Override
        public void onUnityBannerShow(String s) {

        }

        @Override
        public void onUnityBannerClick(String s) {

        }

        @Override
        public void onUnityBannerHide(String s) {

        }

        @Override
        public void onUnityBannerError(String s) {

        }
    }

    /**
     * Every callback is empty, so results of UnityAds.show are ignored and no caller waits for an
     * interstitial to finish.
     */
    private static class UnityadsinterstitielListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }
    }

    /**
     * Shows one banner in container according to App.adscontrole, compared case-insensitively. Any
     * value other than admob, cpa, facebook or max falls through to a Unity banner. The facebook
     * branch also starts myRunnableFacebook, which keeps swapping banners.
     */
    public void bannersAds(RelativeLayout container,AdsAdmob admob,CPads cPads,AdsFacebook facebook, MaxAds maxAds ) {
        if (App.adscontrole.equalsIgnoreCase("admob"))
        {
            admob.bannerShow(container);
        }
        else if (App.adscontrole.equalsIgnoreCase("cpa"))
        {
            cPads.bannerShow(container);

        }
        else if (App.adscontrole.equalsIgnoreCase("facebook"))
        {
            facebook.bannerShow1(container);
            new Handler(Looper.getMainLooper()).post(myRunnableFacebook);
        }
        else if (App.adscontrole.equalsIgnoreCase("max"))
        {
            maxAds.createBannerAd(container);
        }
        else
        {
            showBannerUnity(this);
        }
    }
    static MaxAdView adView;
    static final private boolean testMode = false;

    /////////// InterAds start ...
    public static void InterAds(RelativeLayout container , CPads cPads ,AdsFacebook facebook,Context context)
    {
        // Shows one interstitial for the selected network. There is no "admob" branch: that value
        // reaches showInterUnity, and onClick handles admob itself before ever calling this.
        if (App.adscontrole.equalsIgnoreCase("cpa"))
        {
            cPads.bannerShow(container);

        }

        else if (App.adscontrole.equalsIgnoreCase("max"))
        {
            // Uses the static maxAds, which every screen that calls this sets where it creates its own.
            maxAds.ShowMaxInterstitielAd();
        }
        else if (App.adscontrole.equalsIgnoreCase("facebook"))
        {
            // For values 0 to 24, interFlag picks interShow1 to interShow5 by its value mod 5, and
            // each call advances it by one. For example, interFlag 7 matches the third test, calls
            // interShow3 and becomes 8.
            if (interFlag == 0 || interFlag == 5 || interFlag == 10 || interFlag == 15 || interFlag == 20)
                    {
                        facebook.interShow1();
                        interFlag++;

                    } else if (interFlag == 1 || interFlag == 6 || interFlag == 11 || interFlag == 16 || interFlag == 21)
                    {
                         facebook.interShow2();
                        interFlag++;

                    }
                    else if (interFlag == 2 || interFlag == 7 || interFlag == 12 || interFlag == 17 || interFlag == 22)
                    {
                         facebook.interShow3();
                        interFlag++;

                    }
                    else if (interFlag == 3 || interFlag == 8 || interFlag == 13 || interFlag == 18 || interFlag == 23)
                    {
                        facebook.interShow4();
                        interFlag++;

                    } else if (interFlag == 4 || interFlag == 9 || interFlag == 14 || interFlag == 19 || interFlag == 24) {
                        facebook.interShow5();
                        interFlag++;
                    }
        }
            else
            {
                // Covers every value not matched above; the context must be an Activity for the
                // cast in showInterUnity.
                showInterUnity(context);
            }

        }

        /**
         * Swaps banners in the static container on the main thread: bannerShow2 after 10 s,
         * bannerShow3 after 20 s, bannerShow4 after 30 s and bannerShow5 after 40 s. It then
         * re-posts itself 1 s later, so the cycle repeats about every 41 s. It reads adsFacebook
         * and container as set by onCreate.
         */
        static Runnable myRunnableFacebook= new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adsFacebook.bannerShow2(container);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adsFacebook.bannerShow3(container);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adsFacebook.bannerShow4(container);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adsFacebook.bannerShow5(container);
                                                // handler is the one created at the start of this
                                                // pass, so each pass schedules the next through it.
                                                handler.postDelayed(myRunnableFacebook, 1000);
                                            }
                                        }, 10000);

                                    }
                                }, 10000);

                            }
                        }, 10000);
                    }
                }, 10000);

            }
        };

        /////////// InterAds end
    }
