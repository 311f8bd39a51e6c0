/*
 * Walks through the Second_intro setup screen and the how-to-use screens under Robolectric. Each
 * tap on Next is expected to finish at most one step, in order: runtime permissions, notification
 * access, Bluetooth, then opening MainActivity. A step that is already done is skipped. The tests
 * set up state through the secure listener setting, the shadow Bluetooth adapter and granted
 * permissions. They check each tap by the next activity the screen started, or by its absence.
 */
package bth.bluetooth.notification.smartwatchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * A flattened component name, the package and then the short class name, in the form the
     * listener setting stores.
     */
    static final String OUR_LISTENER = "bth.bluetooth.notification.smartwatchs/.NListener";
    /**
     * The permissions the intro screen must request at launch, compared as a set so that order
     * does not matter.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION};

    static void setListeners(String enabledListeners) {
        // Writes directly into the secure setting that decides whether the app counts as having
        // notification access.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", enabledListeners);
    }

    private static String opened(ShadowActivity activity) {
        // Throws a NullPointerException when nothing was started, so call it only where a start is
        // expected.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() {
        // Reset on each test, because another test in this class switches to "max".
        App.adscontrole = "admob";
    }

    @Test
    public void nextDoesOneStepPerTapThenOpensMain() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        Second_intro intro = Robolectric.buildActivity(Second_intro.class).setup().get();
        ShadowActivity screen = shadowOf(intro);
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)),
                new HashSet<>(Arrays.asList(screen.getLastRequestedPermission().requestedPermissions)));
        // Clears whatever the screen started during setup, so only the activities started by taps
        // are checked.
        screen.clearNextStartedActivities();
        View next = intro.findViewById(R.id.nextbtn);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With the permissions now granted, this tap finishes the first step. A second of looper
        // time lets any delayed action run, and still nothing opens.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(screen.getNextStartedActivity());

        next.performClick();
        // Notification access is still missing, so this tap sends the user to the listener
        // settings screen.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", screen.getNextStartedActivity().getAction());
        assertEquals("Please Allow Notification Access", ShadowToast.getTextOfLatestToast());

        setListeners(OUR_LISTENER);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(screen.getNextStartedActivity());

        next.performClick();
        // Bluetooth is off, so this tap asks the system to turn it on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, screen.getNextStartedActivity().getAction());
        assertEquals("Please Enable Bluetooth", ShadowToast.getTextOfLatestToast());

        shadowOf(bluetooth).setEnabled(true);
        next.performClick();
        assertEquals(MainActivity.class.getName(), opened(screen));
    }

    /**
     * Granted notification access skips to the Bluetooth step, but a tap with permissions
     * missing only asks for them again. With "max" and no MainActivity opened yet, the
     * interstitial step still goes on.
     */
    @Test
    public void doneStepsAreSkippedButMissingPermissionsHoldEveryTap() {
        App.adscontrole = "max";
        // Cleared because maxAds is static and may be left over from an earlier test.
        MainActivity.maxAds = null;
        setListeners(OUR_LISTENER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Second_intro intro = Robolectric.buildActivity(Second_intro.class).setup().get();
        ShadowActivity screen = shadowOf(intro);
        screen.clearNextStartedActivities();
        View next = intro.findViewById(R.id.nextbtn);

        // Permissions are missing, so this tap starts nothing, even though access and Bluetooth
        // are already in place.
        next.performClick();
        assertNull(screen.getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        next.performClick();
        // Now one tap goes straight to MainActivity, because both remaining steps are already
        // done.
        assertEquals(MainActivity.class.getName(), opened(screen));
    }

    @Test
    public void howToUseScreensLeadOnInTurn() {
        assertOpens(Second_intro.class, R.id.btnhowtouse, HowToUse.class);
        assertOpens(HowToUse.class, R.id.btnnext, HowToUse2.class);
        assertOpens(HowToUse2.class, R.id.btnmain, Second_intro.class);
    }

    @Test
    public void howToUseScreensGoOnWithMaxBeforeMainHasOpened() {
        App.adscontrole = "max";
        MainActivity.maxAds = null;
        assertOpens(HowToUse.class, R.id.btnnext, HowToUse2.class);
        // Cleared again so the second screen also starts with maxAds unset.
        MainActivity.maxAds = null;
        assertOpens(HowToUse2.class, R.id.btnmain, Second_intro.class);
    }

    private static void assertOpens(Class<? extends Activity> from, int button, Class<? extends Activity> to) {
        // Builds the screen fresh, clicks the button and checks the first activity it started.
        Activity activity = Robolectric.buildActivity(from).setup().get();
        activity.findViewById(button).performClick();
        assertEquals(to.getName(), opened(shadowOf(activity)));
    }
}
