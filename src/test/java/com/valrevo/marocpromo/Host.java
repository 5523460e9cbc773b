package com.valrevo.marocpromo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.valrevo.marocpromo.Activities.MainActivity;
import com.valrevo.marocpromo.Adapters.CatalogueAdapter;
import com.valrevo.marocpromo.Classes.Catalogues;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part under Robolectric: Picasso's provider, which no manifest merger creates here,
 * and the main looper, through which Volley and Picasso deliver the stand-in server's answers.
 */
public final class Host {
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A view holder of the adapter, bound at position as the list shows it. */
    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The intent that tapping this catalogue's card in the launcher starts. */
    public static Intent openCatalogue(int id, String nom, String periode, int nbrepage, String titre) {
        Catalogues catalogue = new Catalogues();
        catalogue.setId(id);
        catalogue.setNom(nom);
        catalogue.setPeriode(periode);
        catalogue.setChemin("https://www.catalog-site.example/catalogues/" + id + ".png");
        catalogue.setNbrepage(nbrepage);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bind(new CatalogueAdapter(Collections.singletonList(catalogue), main, titre), 0).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
