/*
 * A manual run rather than a check: nothing is asserted. It follows at most one forward from
 * MainActivity, lets the main looper catch up, then walks the decor view for texts and draws it
 * into a bitmap.
 */
package proxima.makemoney.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part. Starts the backend replacement, points the app at it, opens
 * MainActivity as the launcher does (a new user lands on Welcome), prints the texts of the screen
 * shown and saves a picture of it as target/screen.png. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; getUrl reports the one taken.
        Backend backend = new Backend(0);
        // Stored before MainActivity exists, so that its first requests already go to this
        // backend.
        Cache.storeString(RuntimeEnvironment.getApplication(), "SERVER_URL", backend.getUrl());
        // Only created, so any activity that MainActivity starts from onCreate is recorded but not
        // yet shown.
        Activity shown = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            // One hop is followed: the recorded target is built from its class name and driven
            // through setup with the same intent.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, next).setup().get();
        } else {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        // About a second in total: each round sleeps 20 ms for background requests, then runs what
        // they posted to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes the
        // drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so target/ must exist, as it does under
        // Maven.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/screen.png");
        backend.stop();
    }

    private static void printTexts(View view) {
        // A view that is not shown hides its whole subtree, so the walk stops there.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts with some area on screen are printed; buttons are TextViews too, so
        // their labels appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
