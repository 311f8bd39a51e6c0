/*
 * Checks App's remote configuration and its package lookup under Robolectric. The helpers start a
 * local HTTP server that answers every path with the same body, point App.JsonLink at it, run
 * App.onCreate again, and pump the main looper until Volley reports the request finished. config
 * builds a ControleAd object in which each string key holds its own name plus "-served", so the
 * value shows where each field came from. The tests then read App's static fields back by
 * reflection.
 */
package bth.bluetooth.notification.smartwatchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These must match App's public field names exactly, because the first test reads each one
     * with getField.
     */
    static final String[] STRING_KEYS = {"adscontrole", "banneradmob1", "banneradmob2", "banneradmob3",
            "banneradmob4", "banneradmob5", "interadmob1", "interadmob2", "interadmob3", "interadmob4",
            "interadmob5", "bannerfacebook1", "bannerfacebook2", "bannerfacebook3", "bannerfacebook4",
            "bannerfacebook5", "interfacebook1", "interfacebook2", "interfacebook3", "interfacebook4",
            "interfacebook5", "interMax", "bannerMax", "unityid", "bannerId", "interstitelID", "urlimageclick",
            "imglink", "searchOrInstal", "keywordSearch", "checkIsntaledApp", "lienGifApp", "blogTitle",
            "blogdescription1", "blogdescription2", "blogIV1", "blogIV2"};

    /** Serves body with the given status at every path of a server on this machine. */
    static HttpServer serve(int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which url later reads back from the bound
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The length is declared before the body is written, so the full body must go out
            // before close.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/config.json";
    }

    /** Runs the main looper, where Volley and the ad SDKs deliver, until condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms each, roughly five seconds, before the assertion below
        // fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling runs the callbacks Volley posted to the main looper, and the sleep gives its
            // network thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts App as the system does, with its config served here, and waits for the answer. */
    private static void fetchConfig(int status, String body) throws Exception {
        HttpServer server = serve(status, body.getBytes("UTF-8"));
        try {
            // Set before onCreate, because the request to the served URL starts from onCreate.
            App.JsonLink = url(server);
            App app = (App) RuntimeEnvironment.getApplication();
            app.onCreate();
            AtomicBoolean finished = new AtomicBoolean();
            // The listener is attached after the request was queued. It still sees the finish
            // event, because Volley delivers on the main looper, and that looper only runs inside
            // waitFor.
            app.requestQueue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.set(true);
            });
            waitFor(finished::get);
        } finally {
            // Runs in finally so the port is freed even when waitFor times out.
            server.stop(0);
        }
    }

    private static JSONObject config(String missingKey) throws Exception {
        JSONObject controle = new JSONObject();
        // For example, adscontrole is served as "adscontrole-served", and bannerimage and
        // rankUnlock get non-default values of their own types.
        for (String key : STRING_KEYS) controle.put(key, key + "-served");
        controle.put("bannerimage", true);
        controle.put("rankUnlock", 7);
        // No key has the name "", so config("") keeps every key.
        controle.remove(missingKey);
        return new JSONObject().put("ControleAd", controle);
    }

    @Test
    public void remoteConfigSetsEveryField() throws Exception {
        App.bannerimage = false;
        fetchConfig(200, config("").toString());
        for (String key : STRING_KEYS) {
            // get(null) reads a static field, so every key must name a public static field of App.
            assertEquals(key + "-served", App.class.getField(key).get(null));
        }
        assertTrue(App.bannerimage);
        assertEquals(7, App.rankUnlock);
    }

    @Test
    public void missingKeyStopsTheAssignmentsAtThatKey() throws Exception {
        App.interMax = "before";
        App.blogIV2 = "before";
        // interMax comes right after interfacebook5 in App's order of assignment. Removing it
        // stops the updates there: interfacebook5 updates, but interMax and every later field,
        // such as blogIV2, keep "before".
        fetchConfig(200, config("interMax").toString());
        assertEquals("interfacebook5-served", App.interfacebook5);
        assertEquals("before", App.interMax);
        assertEquals("before", App.blogIV2);
    }

    @Test
    public void httpErrorLeavesTheSettings() throws Exception {
        App.adscontrole = "admob";
        // A 500 reply takes Volley's error path, so no assignment runs and the preset "admob"
        // stays.
        fetchConfig(500, config("").toString());
        assertEquals("admob", App.adscontrole);
    }

    @Test
    public void isAppAvailableOnlyForInstalledPackages() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The test's own package is always installed under Robolectric, so it must be reported as
        // available.
        assertTrue(App.isAppAvailable(context, context.getPackageName()));
        assertFalse(App.isAppAvailable(context, "com.example.not.installed"));
    }
}
