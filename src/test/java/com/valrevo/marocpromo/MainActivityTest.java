/*
 * Robolectric tests that start the launcher against the server, then check what its lists show and
 * what a tap starts. The setup waits until the apps, the shops and the first shop's catalogues are
 * all non-empty, because the three requests answer in any order. Each test then binds view holders
 * directly through Host.bind instead of reading laid-out rows, and it reads started intents from
 * the activity's shadow.
 */
package com.valrevo.marocpromo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.marocpromo.Activities.MainActivity;
import com.valrevo.marocpromo.Activities.ProductActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView.Adapter shops, apps;

    @Before
    public void start() throws InterruptedException {
        Host.startPicasso();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shops = ((RecyclerView) activity.findViewById(R.id.rvMagasins)).getAdapter();
        apps = ((RecyclerView) activity.findViewById(R.id.rvApps)).getAdapter();
        // The catalogue row can fill only after both the shops answer and the catalogues answer
        // are in, so waiting on the apps and the shops alone would race.
        Host.waitFor(() -> apps.getItemCount() > 0 && shops.getItemCount() > 0
                && catalogues(0).getItemCount() > 0);
    }

    /** The row of catalogues that the shop at this position shows. */
    private RecyclerView.Adapter catalogues(int shop) {
        // Binding a shop row is what gives it a catalogue adapter; each call binds a fresh holder.
        RecyclerView.ViewHolder row = Host.bind(shops, shop);
        return ((RecyclerView) row.itemView.findViewById(R.id.rvCatalogues)).getAdapter();
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private List<String> catalogueNames(int shop) {
        RecyclerView.Adapter row = catalogues(shop);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getItemCount(); i++) {
            names.add(text(Host.bind(row, i), R.id.tvCat));
        }
        return names;
    }

    @Test
    public void showsEachShopWithItsOwnCataloguesAndTheApps() {
        assertEquals(2, shops.getItemCount());
        assertEquals("Souk Atlas", text(Host.bind(shops, 0), R.id.TextViewCard));
        // Shop 0 has two catalogues and shop 1 has one, so the rows are grouped by shop instead of
        // each showing every catalogue.
        assertEquals(Arrays.asList("Promos de saison", "Spécial fêtes"), catalogueNames(0));
        assertEquals("Hanout Medina", text(Host.bind(shops, 1), R.id.TextViewCard));
        assertEquals(Arrays.asList("Petits prix"), catalogueNames(1));
        assertEquals(2, apps.getItemCount());
        RecyclerView.ViewHolder app = Host.bind(apps, 1);
        assertEquals("Météo Maroc", text(app, R.id.tvAppname));
        assertEquals("Le temps dans chaque ville", text(app, R.id.tvappDescr));
    }

    @Test
    public void catalogueCardOpensItsPages() {
        Host.bind(catalogues(0), 0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // key carries the catalogue id and nbrepage its page count; soustitre is the name, a space
        // and the period.
        assertEquals(7, intent.getIntExtra("key", 0));
        assertEquals(45, intent.getIntExtra("nbrepage", 0));
        assertEquals("Promos de saison du 01/12 au 31/12", intent.getStringExtra("soustitre"));
        assertEquals("", intent.getStringExtra("titre"));
    }

    @Test
    public void appOpensItsStoreListing() {
        Host.bind(apps, 0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The app's store id is appended to the Play Store details address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.recettes",
                intent.getDataString());
    }
}
