/*
 * Resolves the launcher activity from the package manager's launch intent, builds that activity
 * with the same intent, and runs pending main-looper work. It then walks the decor view to print
 * every shown TextView and renders the whole window into a PNG. It asserts nothing and fails only
 * if a step throws.
 */
package bth.bluetooth.notification.smartwatchs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does: Robolectric creates App from the manifest, and the
 * activity the package manager names as the launcher opens. Prints it and the texts on its
 * screen, and saves the screen as target/start.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets work posted during startup run before the screen is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Launched: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Native graphics mode is what makes draw produce real pixels. A decor view with zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does in a Maven build; otherwise opening
        // the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }

    private static void printTexts(View view) {
        // A shown TextView is printed and not searched further. Buttons and EditTexts are
        // TextViews, so their text prints too, while hidden views are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
