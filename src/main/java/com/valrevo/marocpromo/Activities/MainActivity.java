/*
 * Fills the launcher screen from three JSON arrays fetched from one server: shops, catalogues and
 * apps. onCreate wires each RecyclerView to an adapter over a list that starts empty, then queues
 * three independent requests on one Volley queue. Each answer is read element by element into its
 * list by an Element callback, and then the adapter showing that list is notified. Shops and
 * catalogues share one adapter, so it is notified once per answer, in whichever order the answers
 * arrive. A failed request or an unreadable element opens a warning whose OK closes the activity.
 */
package com.valrevo.marocpromo.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.valrevo.marocpromo.Adapters.AppAdapter;
import com.valrevo.marocpromo.Adapters.MagasinAdapter;
import com.valrevo.marocpromo.Classes.Apps;
import com.valrevo.marocpromo.Classes.Catalogues;
import com.valrevo.marocpromo.Classes.Magasins;
import com.valrevo.marocpromo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the shops, each with a row of its own catalogues, and the apps, all loaded from
 * the server.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Base address ending in a slash; each request appends a page name, so "apps.php" becomes the
     * base followed by apps.php.
     */
    private final String HTTP_JSON_URL = "https://catalog-server.example/";
    /**
     * The three lists are created once and only ever appended to by the response callbacks; the
     * adapters get them before any data arrives.
     */
    private final List<Magasins> magasinsList = new ArrayList<>();
    private final List<Catalogues> cataloguesList = new ArrayList<>();
    private final List<Apps> appsList = new ArrayList<>();
    /**
     * Created in onCreate before the first request, since JSON_DATA_WEB_CALL needs it non-null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView rvMagasins = findViewById(R.id.rvMagasins);
        rvMagasins.setLayoutManager(new LinearLayoutManager(this));
        // This one adapter gets both the shops list and the catalogues list, which is why it is
        // passed to two of the requests below.
        RecyclerView.Adapter magasinAdapter = new MagasinAdapter(magasinsList, cataloguesList, this);
        rvMagasins.setAdapter(magasinAdapter);
        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter appAdapter = new AppAdapter(appsList, this);
        rvApps.setAdapter(appAdapter);

        requestQueue = Volley.newRequestQueue(this);
        // The requests run concurrently and may answer in any order; each callback touches only
        // its own list. A missing key or a value of the wrong type makes getInt or getString
        // throw, which stops the loop for that answer.
        JSON_DATA_WEB_CALL("magasins.php", magasinAdapter, new Element() {
            @Override
            public void read(JSONObject json) throws JSONException {
                Magasins magasin = new Magasins();
                magasin.setId(json.getInt("id"));
                magasin.setNom(json.getString("nom"));
                magasin.setChemin(json.getString("chemin"));
                magasin.setNbre(json.getInt("nbre"));
                magasinsList.add(magasin);
            }
        });
        JSON_DATA_WEB_CALL("catalogues.php", magasinAdapter, new Element() {
            @Override
            public void read(JSONObject json) throws JSONException {
                Catalogues catalogue = new Catalogues();
                catalogue.setId(json.getInt("id"));
                catalogue.setIdmagasin(json.getInt("idmagasin"));
                catalogue.setNom(json.getString("nom"));
                catalogue.setPeriode(json.getString("periode"));
                catalogue.setChemin(json.getString("chemin"));
                catalogue.setNbrepage(json.getInt("nbrepage"));
                cataloguesList.add(catalogue);
            }
        });
        JSON_DATA_WEB_CALL("apps.php", appAdapter, new Element() {
            @Override
            public void read(JSONObject json) throws JSONException {
                Apps app = new Apps();
                app.setNom(json.getString("nom"));
                app.setDescription(json.getString("description"));
                app.setStore(json.getString("store"));
                app.setChemin(json.getString("chemin"));
                appsList.add(app);
            }
        });
    }

    /** Reads one element of an answer into its list. */
    private interface Element {
        void read(JSONObject json) throws JSONException;
    }

    // Loads one page's JSON array, element by element, then refreshes the adapter that shows it.
    private void JSON_DATA_WEB_CALL(String page, final RecyclerView.Adapter adapter, final Element element) {
        requestQueue.add(new JsonArrayRequest(HTTP_JSON_URL + page,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            for (int i = 0; i < array.length(); i++) {
                                element.read(array.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            // On the first bad element the rest of the array is skipped. Rows
                            // already added stay, and the notify below still runs, so a partial
                            // list shows under the warning.
                            errLoad();
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure adds nothing to the list and leaves the
                        // adapter un-notified.
                        errLoad();
                    }
                }));
    }

    // The same warning as ProductActivity's; OK closes the app.
    private void errLoad() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Erreur")
                .setContentText("Une erreur est survenue pendant la connexion au serveur. Réessayer plus tard")
                .setConfirmText("OK")
                .setConfirmButtonBackgroundColor(ContextCompat.getColor(this, R.color.background_dark))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // Each failing request opens its own dialog, so up to three can stack if
                        // all three requests fail.
                        finish();
                    }
                })
                .show();
    }
}
