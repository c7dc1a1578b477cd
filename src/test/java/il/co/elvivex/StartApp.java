/*
 * Runs the nested Robolectric test class through JUnitCore from a plain main method, prints each
 * failure's trace and exits with 0 on success and 1 otherwise. The nested test renders the screen
 * at a fixed 360x640 dp, xhdpi size so the output has the same dimensions on every run.
 */
package il.co.elvivex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import il.co.elvivex.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): starts the directory stand-in, then the app from ActivityMain
 * in Robolectric, lets the categories arrive, prints the texts on screen and saves a screenshot
 * to target/screenshot.png. A launcher, not a test: it asserts nothing.
 */
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore honours Run's runner annotation, so Robolectric sets up the Android
        // environment even when started from main.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run extends AppTestBase {

        @Test
        public void start() throws Exception {
            ActivityMain main = startMain();
            ListView categories = main.findViewById(R.id.lstvFrgCatMain);
            waitUntil(() -> categories.getChildCount() > 1);
            View window = main.getWindow().getDecorView();
            System.out.println("Texts on screen:");
            printTexts(window);
            // The bitmap matches the decor view's laid-out size, in full 32-bit colour.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; FileOutputStream throws if
            // the target folder does not exist.
            File file = new File("target/screenshot.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }

        /**
         * Walks the tree depth first, printing each visible, non-empty TextView; a hidden group
         * returns early, so none of its children are printed.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
