/*
 * Shows a catalog's pages as a grid of thumbnails, fetched twenty at a time from a JSON endpoint
 * and browsed with next and previous buttons. onCreate reads the catalog id, page count and titles
 * from the intent extras, builds the request URL prefix and calls affich(). affich() updates the
 * buttons and page label for the window minpage..maxpage, then issues a Volley request for that
 * window's offset. The JSON response is turned into Produits and handed to a new ProduitAdapter,
 * while a request error or a JSONException goes through errLoad(), whose OK button closes the
 * activity. A banner ad is loaded once its container has been laid out and follows the activity's
 * pause, resume and destroy.
 */
package com.valrevo.marocpromo.Activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.valrevo.marocpromo.Adapters.ProduitAdapter;
import com.valrevo.marocpromo.Classes.Produits;
import com.valrevo.marocpromo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter recyclerViewadapter ;
    private RecyclerView.LayoutManager recyclerViewlayoutManager;
    private RequestQueue requestQueue;
    private List<Produits> productlist;
    /**
     * nbrepage is the catalog's total page count from the intent; minpage and maxpage are the
     * 1-based, inclusive bounds of the window now on screen.
     */
    private int nbrepage,minpage,maxpage;
    private JsonArrayRequest jsonArrayRequest;
    /**
     * Prefix of the request URL: onCreate appends the catalog id and "&minpos=", and affich()
     * appends the zero-based offset of each window.
     */
    private String HTTP_JSON_URL =  "https://catalog-server.example/promoslimit.php?idcatalog=";
    private int idcatalog;
    /**
     * Window size: the first window's maxpage and the shift of each later one.
     */
    private final int pageaffich=20;
    private String nom;
    /**
     * Shown once in onCreate; errLoad() turns it into the warning if it is still up, otherwise the
     * first parsed response dismisses it.
     */
    private SweetAlertDialog progressdialog;
    private TextView tvNav;
    private ImageButton btnNext,btnPrev;
    // Ad
    private AdView adView;
    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default id, kept when the intent has no extras; nbrepage then stays 0, so affich()
        // clamps the window and shows "Page 1 a 0 de 0" with next hidden.
        idcatalog=1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        //Ad
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());



        // Ad
        adContainerView = findViewById(R.id.ad_view_container);
        // Posted so loadBanner() runs after the container has been measured, letting getAdSize()
        // use its real width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adContainerView.setVisibility(View.VISIBLE);
                loadBanner();
            }
        });



        String sectitre="";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // These keys are the ones CatalogueAdapter puts when it starts this activity.
            idcatalog = extras.getInt("key");
            nbrepage = extras.getInt("nbrepage");
            nom =extras.getString("titre");
            sectitre=extras.getString("soustitre");
        }
        //titre
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(nom);
        getSupportActionBar().setSubtitle(sectitre);


        // Example: catalog 7 gives a prefix ending in "idcatalog=7&minpos=", to which each request
        // adds its offset.
        HTTP_JSON_URL=HTTP_JSON_URL+Integer.toString(idcatalog);
        HTTP_JSON_URL=HTTP_JSON_URL+"&minpos=";


        tvNav=findViewById(R.id.tvnavpage);
        btnNext=findViewById(R.id.btnNext);
        btnPrev=findViewById(R.id.btnPrev);
        minpage=1;
        maxpage=pageaffich;
        productlist = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView2);
        recyclerView.setHasFixedSize(true);
        // Two thumbnail columns in portrait, four in landscape, chosen from the orientation when
        // the activity is created.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerViewlayoutManager = new GridLayoutManager(this, 2);
        } else {
            recyclerViewlayoutManager = new GridLayoutManager(this, 4);
        }
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        progressdialog=new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressdialog.setTitleText("Patientez svp");
        progressdialog.setContentText("Connextion au serveur en cours ....");
        progressdialog.setCancelable(false);
        // Not cancelable, so only a parsed response or the error's OK button ends it.
        progressdialog.show();
        affich();
    }
    //Toolbar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Success goes to JSON_PARSE_DATA_AFTER_WEBCALL and any Volley error to errLoad(), both
     * delivered on the main thread.
     */
    public void JSON_DATA_WEB_CALL(String url){
        jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        JSON_PARSE_DATA_AFTER_WEBCALL(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errLoad();
                    }
                });
        // The queue is created on the first call and reused for every later window; onDestroy
        // stops it.
        if(requestQueue==null)
            requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Each entry's "chemin" string becomes the item's image URL, and page numbers count up from
     * minpage, e.g. window 21 to 40 labels the entries 21, 22 and so on.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array){
        // Image URLs in the same order, which ProduitAdapter hands to SlideActivity.
        final List<String> imgurl=new ArrayList<>();


        // The list holds only the current window, so it is emptied before each refill.
        productlist.clear();
        int pos=minpage;
        for(int i = 0; i<array.length(); i++) {
            Produits produits = new Produits();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                produits.setNom(json.getString("chemin"));
                produits.setNbrepage(pos);
                imgurl.add(produits.getNom());


            } catch (JSONException e) {
                errLoad();
            }
            // pos advances and the item is added even when reading the entry threw, so numbering
            // stays tied to the array index.
            pos++;
            productlist.add(produits);
        }


        recyclerViewadapter = new ProduitAdapter(productlist, this,imgurl,nom);
        recyclerView.setAdapter(recyclerViewadapter);
        // Left up when errLoad() has turned it into the warning.
        if(progressdialog.getAlertType()==SweetAlertDialog.PROGRESS_TYPE)
            progressdialog.dismiss();
    }
    /**
     * Shifts the window forward by pageaffich, e.g. 1 to 20 becomes 21 to 40; affich() then clamps
     * maxpage to nbrepage. The View parameter is the form used by XML onClick handlers.
     */
    public void avancer(View view) {
        minpage=minpage+pageaffich;
        maxpage=maxpage+pageaffich;
        affich();
    }
    /**
     * Shifts the window back and rebuilds a full window; anything reaching page 1 or below snaps
     * back to 1 to 20.
     */
    public void reculer(View view) {
        minpage=minpage-pageaffich;
        // From the capped last window (41 to 45) this gives 21 to 40, a full window again.
        maxpage=minpage+pageaffich-1;
        if(minpage<=1){
            minpage=1;
            maxpage=pageaffich;
        }
        affich();
    }
    /**
     * The offset sent is minpage-1, e.g. 0 for the first window and 20 for the second.
     */
    private void affich(){
        int pos=minpage-1;
        if(minpage==1){
            btnPrev.setVisibility(View.GONE);
        }
        else
            btnPrev.setVisibility(View.VISIBLE);
        // Next shows while pages remain past maxpage; otherwise maxpage is clamped, e.g. with 45
        // pages the window 41 to 60 is shown as 41 to 45.
        if(maxpage<nbrepage){
            btnNext.setVisibility(View.VISIBLE);
        }
        else {
            btnNext.setVisibility(View.GONE);
            maxpage=nbrepage;
        }
        tvNav.setText("Page "+minpage+" a "+maxpage+" de "+nbrepage);


        JSON_DATA_WEB_CALL(HTTP_JSON_URL+String.valueOf(pos));
    }
    /**
     * If the startup progress dialog is still showing it is changed in place to a warning;
     * otherwise, as after a later page request, a new non-cancelable warning is created. Either
     * way OK finishes the activity.
     */
    private void errLoad(){
        if(progressdialog.isShowing()){
            progressdialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            progressdialog.setTitleText("Erreur");
            progressdialog.setContentText("Une erreur est survenue pendant la connexion au serveur. Réessayer plus tard");
            progressdialog.setConfirmText("OK");

            Button dialogButton=progressdialog.findViewById(R.id.confirm_button);
            dialogButton.setBackgroundColor(ContextCompat.getColor(this,R.color.background_dark));
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        else {
            SweetAlertDialog pDialog=new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("Erreur");
            pDialog.setContentText("Une erreur est survenue pendant la connexion au serveur. Réessayer plus tard");
            pDialog.setConfirmText("OK");
            pDialog.setCancelable(false);

            // Shown before the confirm button is looked up, so the dialog's layout exists.
            pDialog.show();
            Button dialogButton=pDialog.findViewById(R.id.confirm_button);
            dialogButton.setBackgroundColor(ContextCompat.getColor(this,R.color.background_dark));
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }
    /**
     * The ad is paused before super.onPause(), resumed after super.onResume(), and destroyed, with
     * the request queue stopped, before super.onDestroy().
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Stops the queue so no further queued requests are dispatched once the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_id));

        // Clearing first leaves a single ad view in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Converts the container width to dp for an anchored adaptive banner; e.g. 1080 pixels at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
