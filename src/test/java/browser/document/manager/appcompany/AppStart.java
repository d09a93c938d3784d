/*
 * Launches one activity under Robolectric with native graphics on a 360 by 640 dp screen and lets
 * its main thread run for a while. It then draws the window's decor view into a bitmap and saves
 * it as a PNG under target. The activity and the file name both come from system properties.
 */
package browser.document.manager.appcompany;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and writes its screen to target/screen.png. Run with
 * mvn test -Dtest=AppStart (the test command leaves it out). Set -Dactivity to start another
 * screen, e.g. -Dactivity=browser.document.manager.appcompany.browser.MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        String activity = System.getProperty("activity", Main_Activity.class.getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("browser.document.manager.appcompany", activity);
        // asSubclass makes a class name that is not an Activity fail here with a
        // ClassCastException.
        View screen = Robolectric.buildActivity(Class.forName(activity).asSubclass(android.app.Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        // Sleeping between idles gives background threads real time to finish, and each idle runs
        // whatever they have posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // -Dpng changes the file name; the target folder must already exist, or FileOutputStream
        // fails.
        File png = new File("target/" + System.getProperty("png", "screen.png"));
        writePng(screen, png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    static void writePng(View view, File png) throws Exception {
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
