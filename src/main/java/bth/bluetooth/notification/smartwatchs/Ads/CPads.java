/*
 * Shows the app's own banner. A clickable ImageView goes into the caller's container at once, and
 * its bitmap arrives later from a Volley image request to App.imglink. A tap opens
 * App.urlimageclick through an ACTION_VIEW intent. The URL field is read when the tap happens, not
 * when the banner was built.
 */
package bth.bluetooth.notification.smartwatchs.Ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import bth.bluetooth.notification.smartwatchs.App;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * The app's own CPA banner: the image at App.imglink, which opens App.urlimageclick when tapped.
 */
public class CPads {
    private AppCompatActivity mActivity;
    private RequestQueue requestQueue;

    public CPads(AppCompatActivity activity)
    {
        this.mActivity = activity;
    }

    /**
     * The request queue is made on the first banner, since every screen creates a CPads whatever
     * network App.adscontrole names.
     */
    public void bannerShow(RelativeLayout container)
    {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mActivity);
        }
        final ImageView imageView = new ImageView(mActivity);
        imageView.setAdjustViewBounds(true);
        // Added without clearing the container, so each call stacks one more image at the same
        // spot. With full width and adjusted bounds, the image keeps its aspect ratio.
        container.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.urlimageclick)));
            }
        });
        // A maximum width and height of 0 make Volley decode the bitmap at full size. With a null
        // error listener, a failed download leaves the view empty.
        requestQueue.add(new ImageRequest(App.imglink, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, null));
    }
}
