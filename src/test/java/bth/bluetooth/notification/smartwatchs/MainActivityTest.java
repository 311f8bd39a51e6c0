/*
 * Drives MainActivity under Robolectric. Each test builds the activity, clicks its views, and
 * advances the main looper by exact durations to reach delayed banners, rotations and broadcast
 * deliveries. Posted notifications are checked through the shadow NotificationManager, dialogs
 * through ShadowAlertDialog, and opened screens through the started intents recorded by the
 * activity shadow. setUp selects AdMob and lists this app's listener as enabled. Tests that need
 * another network set App.adscontrole before calling open.
 */
package bth.bluetooth.notification.smartwatchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Instance fields are resolved again for each test, because JUnit creates a new test instance
     * per method.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

    @Before
    public void setUp() {
        App.adscontrole = "admob";
        SetupTest.setListeners(SetupTest.OUR_LISTENER);
    }

    private static MainActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked right away.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String log(MainActivity main) {
        return ((TextView) main.findViewById(R.id.labelLog)).getText().toString();
    }

    private static RelativeLayout container(MainActivity main) {
        return main.findViewById(R.id.container);
    }

    @Test
    public void notificationsTheListenerSeesReachTheLog() {
        MainActivity main = open();
        // Built by hand, since nothing in the test binds the listener service. Creating it also
        // registers its manual-send receiver.
        NListener listener = Robolectric.buildService(NListener.class).create().get();
        Notification chat = new Notification.Builder(main, "chat").setContentTitle("Anna").setContentText("Hi there").build();
        // Only the package name and the notification's extras matter to onNotificationPosted; the
        // other arguments are placeholders.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                0, 0, chat, Process.myUserHandle(), null, 0));
        // The broadcast reaches MainActivity's receiver only when the main looper runs.
        looper.idle();
        assertEquals("Anna\nHi there\n", log(main));
    }

    /** An entry that is no component is skipped; another app's listener does not count. */
    @Test
    public void logNeedsThisAppsListenerInTheSetting() {
        // Entries are separated by colons, so the third setting holds "garbage" followed by this
        // app's listener. Only that setting lets the broadcast line reach the log.
        String[] settings = {"", "com.example.other/.Listener", "garbage:" + SetupTest.OUR_LISTENER};
        String[] logs = {"", "", "line\n"};
        for (int i = 0; i < settings.length; i++) {
            SetupTest.setListeners(settings[i]);
            MainActivity main = open();
            // Sent from the activity itself, so this checks only the receiving side and the access
            // check.
            main.sendBroadcast(new Intent(MainActivity.STR_LOGLISTENER).putExtra("str", "line"));
            looper.idle();
            assertEquals(settings[i], logs[i], log(main));
        }
    }

    @Test
    public void testTextIsPostedForTheWatchAndLogged() {
        MainActivity main = open();
        // The service must exist for its receiver to be registered; without it, the positive
        // button would post no notification.
        Robolectric.buildService(NListener.class).create();
        // The first click brings up a message dialog. The Button click after it opens the dialog
        // whose EditText the test fills in.
        main.findViewById(R.id.linearLayout3).performClick();
        assertEquals("Send Text To Test your SmartWatch", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        main.findViewById(R.id.Button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("hello watch");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        // Id 1 is the fixed id used by NListener.sendToWatch.
        assertEquals("hello watch", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Sent to the smartwatch: hello watch\n", log(main));
    }

    @Test
    public void testDevicePostsGoodJob() {
        open().findViewById(R.id.testDevice).performClick();
        // Id 0 and channel "id" belong to MainActivity's own test notification, separate from
        // NListener's id 1.
        Notification posted = notifications.getNotification(0);
        assertEquals("Good Job", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("id", posted.getChannelId());
    }

    @Test
    public void adItemOnlyRunsTheInterstitialStep() {
        App.adscontrole = "cpa";
        MainActivity main = open();
        // With "cpa" selected, this click adds a CPA ImageView but opens no dialog and posts no
        // notification.
        main.findViewById(R.id.linearLayout2).performClick();
        assertTrue(container(main).getChildAt(0) instanceof ImageView);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, notifications.size());
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivity main = open();
        main.findViewById(R.id.rate_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void bannerOfTheChosenNetworkShowsAfterFiveSeconds() {
        // A null entry marks unity, for which the container is expected to stay empty.
        String[] modes = {"admob", "max", "unity"};
        Class<?>[] banners = {AdView.class, MaxAdView.class, null};
        for (int i = 0; i < modes.length; i++) {
            App.adscontrole = modes[i];
            MainActivity main = open();
            // Nothing is added before the looper has advanced five seconds.
            assertEquals(0, container(main).getChildCount());
            looper.idleFor(Duration.ofSeconds(5));
            assertEquals(modes[i], banners[i] == null ? 0 : 1, container(main).getChildCount());
            if (banners[i] != null) assertTrue(modes[i], banners[i].isInstance(container(main).getChildAt(0)));
        }
    }

    @Test
    public void cpaBannerShowsTheServedImageAndOpensTheClickUrl() throws Exception {
        // Serves a real PNG from the project resources so Volley can decode a bitmap; the relative
        // path assumes the tests run from the module root.
        HttpServer server = AppTest.serve(200, Files.readAllBytes(Paths.get("src/main/res/drawable/notification.png")));
        try {
            App.adscontrole = "cpa";
            App.imglink = AppTest.url(server);
            App.urlimageclick = "https://example.com/offer";
            MainActivity main = open();
            // Moves past the five-second delay after which the CPA banner is added.
            looper.idleFor(Duration.ofSeconds(5));
            ImageView image = (ImageView) container(main).getChildAt(0);
            // The bitmap arrives after a network round trip, so the looper is pumped until the
            // drawable is set.
            AppTest.waitFor(() -> image.getDrawable() != null);
            image.performClick();
            assertEquals(Uri.parse(App.urlimageclick), shadowOf(main).getNextStartedActivity().getData());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void facebookBannerIsReplacedEveryTenSeconds() {
        App.adscontrole = "facebook";
        MainActivity main = open();
        // Polls in 100 ms steps, for up to ten seconds, until the first Facebook banner appears.
        for (int i = 0; i < 100 && container(main).getChildCount() == 0; i++) looper.idleFor(Duration.ofMillis(100));
        View banner = container(main).getChildAt(0);
        // Banners 2 to 5, then the rotation starts again with banner 2 one second later.
        for (int seconds : new int[] {10, 10, 10, 10, 11}) {
            assertTrue(banner instanceof com.facebook.ads.AdView);
            // The banner must still be the same one second before each switch, then a different
            // single child must replace it exactly at the switch.
            looper.idleFor(Duration.ofSeconds(seconds - 1));
            assertEquals(banner, container(main).getChildAt(0));
            looper.idleFor(Duration.ofSeconds(1));
            assertEquals(1, container(main).getChildCount());
            assertNotEquals(banner, container(main).getChildAt(0));
            banner = container(main).getChildAt(0);
        }
    }

    @Test
    public void facebookInterstitialsStopAfterTheTwentyFifth() {
        App.adscontrole = "facebook";
        MainActivity main = open();
        // interFlag is static and shared by all activity instances, so it is reset before
        // counting.
        MainActivity.interFlag = 0;
        for (int i = 1; i <= 26; i++) {
            MainActivity.InterAds(container(main), MainActivity.cPads, MainActivity.adsFacebook, main);
            // The count rises by one per call and stops at 25; for example, call 26 leaves it at
            // 25.
            assertEquals(Math.min(i, 25), MainActivity.interFlag);
        }
    }
}
