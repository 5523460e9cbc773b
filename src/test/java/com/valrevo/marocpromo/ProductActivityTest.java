/*
 * Robolectric tests of the catalogue page screen, the grid of thumbnails it pages through twenty
 * at a time, and the full-screen slide view it opens. Each test builds its intent by tapping a
 * catalogue card, so the extras match what the launcher sends. It then waits on the main looper
 * until the grid's first cell shows the expected page number, because an earlier window can still
 * be on screen. Warnings are read from the latest dialog. Paging checks the range label and which
 * of the previous and next buttons are visible after each tap.
 */
package com.valrevo.marocpromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.ads.AdView;
import com.valrevo.marocpromo.Activities.MainActivity;
import com.valrevo.marocpromo.Activities.ProductActivity;
import com.valrevo.marocpromo.Activities.SlideActivity;
import com.valrevo.marocpromo.Adapters.CatalogueAdapter;
import com.valrevo.marocpromo.Classes.Catalogues;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    private ProductActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // Every test draws images through Picasso, which needs its provider before any activity
        // starts.
        Host.startPicasso();
    }

    /** The intent that tapping this catalogue's card in the launcher starts. */
    private static Intent cardIntent(int id, int nbrepage) {
        Catalogues catalogue = new Catalogues();
        catalogue.setId(id);
        catalogue.setNom("Promos de saison");
        catalogue.setPeriode("du 01/12 au 31/12");
        catalogue.setNbrepage(nbrepage);
        // A launcher activity is set up only to host the adapter and record the started intent;
        // its setup also sends its own three requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop name given to the adapter is what SlideActivity later shows as its title.
        Host.bind(new CatalogueAdapter(Collections.singletonList(catalogue), main, "Souk Atlas"), 0).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void open(int id, int nbrepage) {
        activity = Robolectric.buildActivity(ProductActivity.class, cardIntent(id, nbrepage)).setup().get();
        grid = activity.findViewById(R.id.recyclerView2);
    }

    /** The page number that the grid shows at this position. */
    private String pageNumber(int position) {
        RecyclerView.ViewHolder holder = Host.bind(grid.getAdapter(), position);
        return ((TextView) holder.itemView.findViewById(R.id.tvNbrePage)).getText().toString();
    }

    /** Waits for the grid to show the window that starts at page first; returns its numbers. */
    private List<String> window(int first) throws InterruptedException {
        // Position 0's number identifies the window, so this also waits out the swap from one
        // window to the next; the adapter can still be null before the first answer.
        Host.waitFor(() -> grid.getAdapter() != null && pageNumber(0).equals(String.valueOf(first)));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            numbers.add(pageNumber(i));
        }
        return numbers;
    }

    private static List<String> range(int from, int to) {
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.tvnavpage)).getText().toString();
    }

    private static String warningTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString();
    }

    /** Taps a paging button, then checks the window, the label and which buttons show. */
    private void step(int button, int first, int last, String label, int prev, int next)
            throws InterruptedException {
        // The button's request answers later, so the checks after it must wait through window.
        activity.findViewById(button).performClick();
        assertEquals(range(first, last), window(first));
        assertEquals(label, label());
        assertEquals(prev, activity.findViewById(R.id.btnPrev).getVisibility());
        assertEquals(next, activity.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void showsTheFirstWindowOfPages() throws InterruptedException {
        open(7, 45);
        assertEquals(range(1, 20), window(1));
        assertEquals("Page 1 a 20 de 45", label());
        // Portrait shows two columns; the landscape test below expects four.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Host.waitFor(() -> grid.getChildCount() > 0);
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.tvNbrePage)).getText().toString());
        // The latest dialog must close after the first window arrives, so no warning stays up
        // after a successful load.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static long volleyThreads() {
        // Counts Volley's network threads; a new request queue would start more of them.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    // The window also goes back from the capped last one, on the screen's one request queue
    @Test
    public void pagesForwardAndBackByTwenty() throws InterruptedException {
        open(7, 45);
        window(1);
        long threads = volleyThreads();
        // Each step moves the window by twenty; previous shows once the window no longer starts at
        // 1.
        step(R.id.btnNext, 21, 40, "Page 21 a 40 de 45", View.VISIBLE, View.VISIBLE);
        // The last window is capped at the page count: its end is min(40 + 20, 45), so it holds
        // pages 41 to 45 and next is hidden.
        step(R.id.btnNext, 41, 45, "Page 41 a 45 de 45", View.VISIBLE, View.GONE);
        step(R.id.btnPrev, 21, 40, "Page 21 a 40 de 45", View.VISIBLE, View.VISIBLE);
        step(R.id.btnPrev, 1, 20, "Page 1 a 20 de 45", View.GONE, View.VISIBLE);
        // An unchanged thread count means paging reused the screen's one queue.
        assertEquals(threads, volleyThreads());
    }

    // A catalogue of fewer than 20 pages fits one window; landscape shows four columns
    @Test
    @Config(qualifiers = "land")
    public void shortCatalogueHasOneWindow() throws InterruptedException {
        open(8, 12);
        // With 12 pages the first window already reaches the end, so neither paging button shows.
        assertEquals(range(1, 12), window(1));
        assertEquals("Page 1 a 12 de 12", label());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPrev).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnNext).getVisibility());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void serverErrorWarnsAndOkCloses() throws InterruptedException {
        // Catalogue id 999 gets a failing answer, and the test expects the same warning that a bad
        // answer brings.
        open(999, 45);
        Host.waitFor(() -> warningTitle().equals("Erreur"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    // A bad answer to the first window
    @Test
    public void badAnswerWarns() throws JSONException {
        // Only create runs, so the call below parses its array directly without waiting for a
        // network answer.
        activity = Robolectric.buildActivity(ProductActivity.class, cardIntent(7, 45)).create().get();
        // An element without a chemin key is unreadable and must raise the warning.
        activity.JSON_PARSE_DATA_AFTER_WEBCALL(new JSONArray("[{\"page\":1}]"));
        // Lets any work posted to the main looper run before the dialog is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Erreur", warningTitle());
    }

    // A bad answer to a later window: a new warning, whose OK closes the screen
    @Test
    public void badLaterAnswerWarnsInANewDialog() throws Exception {
        open(7, 45);
        window(1);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The same unreadable element, sent after a window has loaded and its dialog has closed,
        // must open a fresh warning instead of reusing the closed one.
        activity.JSON_PARSE_DATA_AFTER_WEBCALL(new JSONArray("[{\"page\":21}]"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Erreur", warningTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeArrowCloses() {
        open(7, 45);
        // The action bar's up arrow arrives as android.R.id.home.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerTakesTheContainersWidthInDp() {
        open(7, 45);
        shadowOf(activity.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        AdView adView = (AdView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(container.getWidth() > 0);
        // Ad sizes are in dp, so the expected width is pixels divided by density, truncated: a
        // 720-pixel container at density 2 gives 360.
        assertEquals((int) (container.getWidth() / density), adView.getAdSize().getWidth());
    }

    @Test
    public void thumbnailOpensItsPageFullScreen() throws InterruptedException {
        open(7, 45);
        window(1);
        Host.bind(grid.getAdapter(), 2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 in the first window is the third page: key stays zero-based while the file
        // name counts from 1.
        assertEquals(2, intent.getIntExtra("key", -1));
        String[] list = intent.getStringArrayExtra("list");
        // Only the current window's twenty URLs are passed, each one the site address plus the
        // server's relative path.
        assertEquals(20, list.length);
        assertEquals("https://www.catalog-site.example/catalogues/7/page3.png", list[2]);

        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
        assertFalse(slide.getSupportActionBar().isShowing());
        assertEquals("Souk Atlas", ((TextView) slide.findViewById(R.id.tvTitreSlide)).getText().toString());
        ViewPager pager = slide.findViewById(R.id.view_pager);
        assertEquals(20, pager.getAdapter().getCount());
        // The pager opens at the tapped position, not at the first page.
        assertEquals(2, pager.getCurrentItem());
        slide.findViewById(R.id.btnFermer).performClick();
        assertTrue(slide.isFinishing());
    }
}
