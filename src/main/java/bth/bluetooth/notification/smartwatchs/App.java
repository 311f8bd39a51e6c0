/*
 * Fetches a remote JSON configuration once at app start and publishes its values through public
 * static fields. onCreate builds a Volley request queue, then FireRemot queues one uncached GET
 * request. When the response arrives, the fields are copied one by one from its "ControleAd"
 * object. Until then, or if the request fails, every static keeps its initializer value, so code
 * that reads them, such as HowToUse, has to cope with the defaults. isAppAvailable is a separate
 * helper that reports whether a package is installed.
 */
package bth.bluetooth.notification.smartwatchs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DatabaseReference;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {

    /**
     * Address of the configuration document that FireRemot requests during onCreate; changing it
     * afterwards does not start a new fetch.
     */
    public static String  JsonLink = "https://raw.githubusercontent.com/sampleuser/testjson/main/dbSmartwatch1.json";
    public static String  lienGifApp = "";

    public static String  interstitelID = "";

    public static String  bannerId ="";

    public static String  unityid = "";



    public static boolean bannerimage;
    public static String  interMax = "YOUR_MAX_INTERSTITIAL_ID";
    public static String bannerMax = "YOUR_MAX_BANNER_ID";
    public static String urlimageclick = "";
    public static String imglink = "";
    /**
     * Picks the ad path: HowToUse and HowToUse2 compare it with "admob" ignoring case, so "AdMob"
     * also takes the AdMob branch and any other value takes the other branch.
     */
    public static String adscontrole = "admob";
    public static String searchOrInstal = "";
    public static String keywordSearch = "";
    /**
     * Stays 0 until the response supplies it through getInt.
     */
    public static int rankUnlock;
    public static String checkIsntaledApp = "";



    public static String  banneradmob1 = "";
    public static String  banneradmob2 = "";
    public static String  banneradmob3 = "";
    public static String  banneradmob4 = "";
     public static String  banneradmob5 = "";

    public static String  interadmob1 ="";
    public static String  interadmob2 = "";
    public static String  interadmob3 = "" ;
    public static String   interadmob4 = "" ;
    public static String   interadmob5 = "" ;

    public static String bannerfacebook1 = "";
    public static String bannerfacebook2 = "";
    public static String bannerfacebook3 = "";
    public static String bannerfacebook4 = "";
    public static String bannerfacebook5 ="";

    public static String interfacebook1 = "";
    public static String interfacebook2 = "";
    public static String interfacebook3 = "";
    public static String interfacebook4 = "";
    public static String interfacebook5 = "";

    public static String blogTitle = "";
    public static String blogdescription1 = "";
    public static String blogdescription2 = "";
    public static String blogIV1 = "";
    public static String blogIV2 = "";

    DatabaseReference adsDatabase;
    RequestQueue requestQueue;
   @Override
   public void onCreate() {
    super.onCreate();

    // The queue must exist before FireRemot runs, because FireRemot adds its request to it.
    requestQueue = Volley.newRequestQueue(this);
    FireRemot();

   }
    private void FireRemot() {
     // The listener runs asynchronously after onCreate has returned, so code that reads these
     // fields right after launch may still see the initializer values.
     JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JsonLink, null, new com.android.volley.Response.Listener<JSONObject>() {
      public void onResponse(JSONObject response) {

       try {


         // Each getX call throws JSONException for a missing key or a wrongly typed value, and
         // that jumps to the catch and skips every later assignment. For example, if "interMax"
         // were absent, the AdMob and Facebook ids above would be updated, while interMax,
         // bannerMax and every field after them would keep their previous values.
         JSONObject jsonObject = response.getJSONObject("ControleAd");
         adscontrole = jsonObject.getString("adscontrole");

         banneradmob1 = jsonObject.getString("banneradmob1");
         banneradmob2 = jsonObject.getString("banneradmob2");
         banneradmob3 = jsonObject.getString("banneradmob3");
         banneradmob4 = jsonObject.getString("banneradmob4");
         banneradmob5 = jsonObject.getString("banneradmob5");

         interadmob1 = jsonObject.getString("interadmob1");
         interadmob2 = jsonObject.getString("interadmob2");
         interadmob3 = jsonObject.getString("interadmob3");
         interadmob4 = jsonObject.getString("interadmob4");
         interadmob5 = jsonObject.getString("interadmob5");


         bannerfacebook1 = jsonObject.getString("bannerfacebook1");
         bannerfacebook2 = jsonObject.getString("bannerfacebook2");
         bannerfacebook3 = jsonObject.getString("bannerfacebook3");
         bannerfacebook4 = jsonObject.getString("bannerfacebook4");
         bannerfacebook5 = jsonObject.getString("bannerfacebook5");
         interfacebook1 = jsonObject.getString("interfacebook1");
         interfacebook2 = jsonObject.getString("interfacebook2");
         interfacebook3 = jsonObject.getString("interfacebook3");
         interfacebook4 = jsonObject.getString("interfacebook4");
         interfacebook5 = jsonObject.getString("interfacebook5");

         interMax = jsonObject.getString("interMax");
         bannerMax = jsonObject.getString("bannerMax");

         unityid = jsonObject.getString("unityid");
         bannerId = jsonObject.getString("bannerId");
           interstitelID = jsonObject.getString("interstitelID");
         urlimageclick = jsonObject.getString("urlimageclick");
         imglink = jsonObject.getString("imglink");
         bannerimage = jsonObject.getBoolean("bannerimage");

         searchOrInstal = jsonObject.getString("searchOrInstal");
         keywordSearch = jsonObject.getString("keywordSearch");
         checkIsntaledApp = jsonObject.getString("checkIsntaledApp");
         rankUnlock = jsonObject.getInt("rankUnlock");

         lienGifApp = jsonObject.getString("lienGifApp");

        blogTitle = jsonObject.getString("blogTitle");

        blogdescription1 = jsonObject.getString("blogdescription1");
        blogdescription2 = jsonObject.getString("blogdescription2");

        blogIV1 = jsonObject.getString("blogIV1");
        blogIV2 = jsonObject.getString("blogIV2");

        }

       catch (JSONException e) {
        // A parse failure is only logged and not retried, so any partly updated values stay for
        // the rest of the process.
        e.printStackTrace();
       }

      }
     }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {

      }
     });
     // With caching off, each app start requests a fresh copy instead of reusing a stored
     // response.
     jsonObjectRequest.setShouldCache(false);
     requestQueue.add(jsonObjectRequest);

    }

   /**
    * Returns true when appName is an installed package name; getApplicationInfo throws
    * NameNotFoundException otherwise, and that is mapped to false.
    */
   public static boolean isAppAvailable(Context context, String appName) {
    PackageManager pm = context.getPackageManager();
    try {
     pm.getApplicationInfo(appName, 0);
     return true;
    } catch (PackageManager.NameNotFoundException e) {
     return false;
    }
   }


   }
