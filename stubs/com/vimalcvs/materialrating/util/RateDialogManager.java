/*
 * Stand-in for the material rating library (com.vimalcvs.materialrating), which the registry
 * does not serve: a dialog where the user picks stars; Rate opens the app's store page.
 */
package com.vimalcvs.materialrating.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public final class RateDialogManager {
    public static void showRateDialog(final Context context, Bundle savedInstanceState) {
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        // A RatingBar shows as many stars as its width allows, so it sits in a wrap_content parent.
        LinearLayout frame = new LinearLayout(context);
        frame.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(frame)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
