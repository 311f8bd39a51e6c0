/*
 * Runs an onboarding screen that takes the user through three setup steps: runtime permissions,
 * notification-listener access and Bluetooth, then opens MainActivity. The int flag records the
 * step reached; checkTrio presets it from the device's current state, and each tap on the next
 * button runs only the block matching the current flag, plays that step's animations and advances
 * the flag after a one-second delay. Permission and listener state are read again on every tap, so
 * grants made in system screens are picked up on the next tap. Ad helpers are built in initui so
 * an interstitial can be loaded before the final step opens MainActivity.
 */
package bth.bluetooth.notification.smartwatchs;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bth.bluetooth.notification.smartwatchs.Ads.AdsAdmob;
import bth.bluetooth.notification.smartwatchs.Ads.AdsFacebook;
import bth.bluetooth.notification.smartwatchs.Ads.CPads;
import bth.bluetooth.notification.smartwatchs.Ads.MaxAds;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.List;

public class Second_intro extends AppCompatActivity {
    LottieAnimationView nextbtn,permission,notification,bluetooth,donebtn;
    LottieAnimationView notificationChecked,permissionChecked,bluetoothChecked;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth, so every use below checks for
     * null first.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    Button btnhowtouse;
    private final static String NOTIFICATION_CHANNEL_ID = "id";
    /**
     * Request code for the Bluetooth enable dialog; the result is not read here, and the adapter
     * state is checked again on the next tap.
     */
    private static final int REQUEST_CODE_MORE = 1;

    CPads cPads;

    RelativeLayout container;
    AdsAdmob adsAdmob;
    AdsFacebook adsFacebook;
    static MaxAdView adView;
    static MaxAds maxAds;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;


    /**
     * Setup step reached: 0 needs permissions, 1 needs notification access, 2 needs Bluetooth, 3
     * means all are done and the next tap opens MainActivity.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_intro);
        initui();
        // Must run after initui, because it writes to the check-animation views that initui binds.
        checkTrio();

        MainActivity.unityInterinitializ( Second_intro.this);

        btnhowtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Second_intro.this, HowToUse.class);
                startActivity(intent);


            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view
            ) {

                // Below API 23 the whole handler is skipped, so a tap on the next button does
                // nothing on those devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When any permission is missing, this call shows the system request and
                    // returns false, so the tap ends with no step run.
                    if(checkAndRequestPermissions()) {

                        if (flag == 0) {
                            //permission
                            permission.playAnimation();
                            // flag changes only inside this delayed runnable, so the flag == 1
                            // block below does not run on the same tap. The user must tap again
                            // after about one second.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    donebtn.playAnimation();
                                    flag = 1;
                                }
                            }, 1000);
                            permissionChecked.setSpeed(1.0f);
                            permissionChecked.playAnimation();

                        }

                        if (flag == 1) {
                            donebtn.setVisibility(View.INVISIBLE);
                            permission.setVisibility(View.INVISIBLE);
                            // Opens the listener settings screen and leaves flag at 1; once the
                            // user grants access and taps again, the else branch plays the
                            // notification step.
                            if (!isNotificationServiceEnabled()) {
                                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                Toast.makeText(Second_intro.this, "Please Allow Notification Access", Toast.LENGTH_SHORT).show();
                            } else if (isNotificationServiceEnabled()) {
                                //notification
                                permission.setMinAndMaxFrame(0, 0);
                                notification.playAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        donebtn.setVisibility(View.VISIBLE);
                                        donebtn.playAnimation();
                                        flag = 2;

                                    }
                                }, 1000);
                                notificationChecked.setSpeed(1.0f);
                                notificationChecked.playAnimation();
                            }
                        }
                        if (flag == 2) {

                            donebtn.setVisibility(View.INVISIBLE);
                            notification.setVisibility(View.INVISIBLE);

                            // A device without Bluetooth cannot take this step, and no activity
                            // may answer an enable request there. When the adapter is off it is
                            // asked for, and its state is read again on the next tap.
                            if (bluetoothAdapter == null)
                            {
                                Toast.makeText(Second_intro.this, "This device has no Bluetooth", Toast.LENGTH_SHORT).show();
                            }
                            else if (!bluetoothAdapter.isEnabled())
                            {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_CODE_MORE);
                                Toast.makeText(Second_intro.this, "Please Enable Bluetooth", Toast.LENGTH_SHORT).show();
                            }
                            else if (bluetoothAdapter.isEnabled()) {

                                if (bluetoothAdapter.isEnabled()) {

                                    // On the "admob" path, MainActivity starts from finishedAd.
                                    // interShow calls it at once when no interstitial has loaded,
                                    // or after the ad is dismissed or fails to show. Any other
                                    // setting calls InterAds and starts MainActivity at once.
                                    if (App.adscontrole.equalsIgnoreCase("admob")) {

                                        adsAdmob.interShow(new AdsAdmob.FinishAd() {
                                            @Override
                                            public void finishedAd() {
                                                Intent intent = new Intent(Second_intro.this, MainActivity.class);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {

                                        MainActivity.InterAds(container, cPads, adsFacebook, Second_intro.this);
                                        Intent intent = new Intent(Second_intro.this, MainActivity.class);
                                        startActivity(intent);
                                    }





                                    //bluetooth
                                    notification.setMinAndMaxFrame(0, 0);
                                    // This runs even though MainActivity has just been started, so
                                    // flag still becomes 3 here. Coming back to this screen, one
                                    // tap runs the flag == 3 block and opens MainActivity again.
                                    bluetooth.playAnimation();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            donebtn.setVisibility(View.VISIBLE);
                                            donebtn.playAnimation();
                                            flag = 3;
                                        }
                                    }, 1000);
                                    bluetoothChecked.setSpeed(1.0f);
                                    bluetoothChecked.playAnimation();
                                }
                            }

                        }
                        // Reached when the flag was already 3 before this tap. It opens
                        // MainActivity through the same two ad paths used in the flag == 2 block.
                        if (flag == 3) {


                            if (App.adscontrole.equalsIgnoreCase("admob")) {

                                adsAdmob.interShow(new AdsAdmob.FinishAd() {
                                    @Override
                                    public void finishedAd() {
                                        Intent intent = new Intent(Second_intro.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            } else {

                                MainActivity.InterAds(container, cPads, adsFacebook, Second_intro.this);
                                Intent intent = new Intent(Second_intro.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }


        });

    }

    private void checkTrio() {

        // Calling this at startup also shows the permission request for anything not yet granted.
        if( checkAndRequestPermissions())
        {
            // Pinning progress at 1.0 shows the animation's last frame, so a step that is already
            // done appears ticked without playing.
            permissionChecked.setMinAndMaxProgress(1.0f,1.0f);
            flag = 1;
        }
        // Placed after the permission check, so listener access sets flag to 2 even when
        // permissions are still missing; the permission check then fails again on the tap.
        if(isNotificationServiceEnabled())
        {
            notificationChecked.setMinAndMaxProgress(1.0f,1.0f);
            flag = 2;
        }

        // Bluetooth only pins its check animation and never sets flag to 3, so the Bluetooth step
        // always needs a tap.
        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled())
        {
            bluetoothChecked.setMinAndMaxProgress(1.0f,1.0f);
        }
    }

    private void initui() {
        nextbtn = findViewById(R.id.nextbtn);
        permission = findViewById(R.id.permission);
        notification = findViewById(R.id.notification);
        bluetooth = findViewById(R.id.bluethoot);
        donebtn = findViewById(R.id.donebtn);

        permissionChecked = findViewById(R.id.permissionChecked);
        notificationChecked = findViewById(R.id.notificationChecked);
        bluetoothChecked = findViewById(R.id.bluethootChecked);
        btnhowtouse = findViewById(R.id.btnhowtouse);



        cPads = new CPads(this);
        container = findViewById(R.id.container);
        adsAdmob=new AdsAdmob(this);
        // The AdMob interstitial starts loading now so it may be ready by the time the Bluetooth
        // step calls interShow.
        adsAdmob.loadInterAd();

        adsFacebook = new AdsFacebook(this);



        // The same MaxAds instance is stored both in this class's static field and in
        // MainActivity.maxAds; createInterstitialAd then starts its first load.
        maxAds = MainActivity.maxAds = new MaxAds(this);
        maxAds.createInterstitialAd();

    }

    private boolean isNotificationServiceEnabled() {
        final String packageName = getPackageName();
        // The secure setting holds the flattened component names of enabled listeners, separated
        // by colons. For "a.b/.X:c.d/.Y" the loop checks "a.b" and then "c.d" against this app's
        // package.
        final String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // A null or empty setting means no listener is enabled, so the method returns false.
        if (!TextUtils.isEmpty(enabledListeners)) {
            final String[] listeners = enabledListeners.split(":");
            for (int i = 0; i < listeners.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(listeners[i]);
                // unflattenFromString returns null for an entry without a slash; such entries are
                // skipped instead of ending the search.
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }




    /**
     * Returns true only when all four permissions are granted. Otherwise every missing one is
     * requested in one dialog and false is returned, so callers treat false as "not yet".
     */
    private  boolean checkAndRequestPermissions() {
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionBLUETOOTH = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN);
        int permissionLOCATION = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionInternet = ContextCompat.checkSelfPermission(Second_intro.this, Manifest.permission.INTERNET);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionBLUETOOTH != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
        }
        // INTERNET is a normal permission granted at install, so it is normally absent from the
        // request list.
        if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (permissionLOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty())
        {
            // The request is asynchronous, and its answer reaches onRequestPermissionsResult only
            // after this method has returned false.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches are empty, so a grant has no effect here. Progress depends on the next tap
        // calling checkAndRequestPermissions again.
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }
}
