/*
 * Runs the launcher once under Robolectric with native graphics on a fixed 360 by 640 dp xhdpi
 * screen, then reports what is actually laid out. It waits in two phases through Host.waitFor.
 * First it waits until the shop list, the apps list and the first shop's catalogue row have child
 * views. Then it waits until no ProgressBar anywhere in the window is visible, and idles the
 * looper one more second. Only after that does it print the rows and draw the decor view into a
 * bitmap.
 */
package com.valrevo.marocpromo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.marocpromo.Activities.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run: the host's part of running the app under
 * Robolectric. It starts the launcher against the stand-in server, prints the shops, each shop's
 * catalogues and the apps that the screen shows, and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startPicasso();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shops = activity.findViewById(R.id.rvMagasins);
        RecyclerView apps = activity.findViewById(R.id.rvApps);
        // Child counts, unlike item counts, rise only after layout, and the printing below reads
        // attached children.
        Host.waitFor(() -> apps.getChildCount() > 0 && shops.getChildCount() > 0
                && ((ViewGroup) shops.getChildAt(0).findViewById(R.id.rvCatalogues)).getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Host.waitFor(() -> !loading(screen));
        // Lets Picasso's fade-in end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Only rows laid out on the screen are children, so shops or catalogues scrolled off it
        // are not printed.
        for (int i = 0; i < shops.getChildCount(); i++) {
            View shop = shops.getChildAt(i);
            System.out.println("Magasin: " + text(shop, R.id.TextViewCard));
            ViewGroup catalogues = shop.findViewById(R.id.rvCatalogues);
            for (int j = 0; j < catalogues.getChildCount(); j++) {
                View catalogue = catalogues.getChildAt(j);
                System.out.println("  Catalogue: " + text(catalogue, R.id.tvCat) + ", " + text(catalogue, R.id.tvPeriode));
            }
        }
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("App: " + text(apps.getChildAt(i), R.id.tvAppname) + ", " + text(apps.getChildAt(i), R.id.tvappDescr));
        }

        // At xhdpi one dp is two pixels, so a decor view filling the 360 by 640 dp screen is 720
        // by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Throws if the target directory does not exist relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a spinner still shows: an image has not arrived yet. */
    private static boolean loading(View view) {
        // A hidden or gone spinner counts as loaded; only VISIBLE keeps the wait going.
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        // Searches the tree depth-first and returns at the first visible spinner; a leaf that is
        // not a ProgressBar counts as not loading.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
