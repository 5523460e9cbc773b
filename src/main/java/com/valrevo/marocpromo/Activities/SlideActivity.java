/*
 * Shows a catalog's page images full screen in a swipeable pager with a dot indicator, opened at
 * the index passed in the extras and closed through fermer().
 */
package com.valrevo.marocpromo.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valrevo.marocpromo.Adapters.ViewPagerAdapter;
import com.valrevo.marocpromo.R;

import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public class SlideActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        //FullScreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        //HideToolbar
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar).hide();

        // Start index when no extras are given; otherwise "key" holds the zero-based position of
        // the tapped thumbnail, as ProduitAdapter sends it.
        int pos = 1;


        // Get activity parameters
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = extras.getInt("key");
        }
        String titre=extras.getString("nom");
        // Image URLs for every page of the window, one pager page each.
        String[] listimg=extras.getStringArray("list");



        TextView tvTitre= findViewById(R.id.tvTitreSlide);
        tvTitre.setText(titre);
        ViewPager vp=findViewById(R.id.view_pager);

        vp.setAdapter(new ViewPagerAdapter(this,listimg));
        CircleIndicator circleIndicator = findViewById(R.id.indicator);
        circleIndicator.setViewPager(vp);
        // Smooth-scrolls to the tapped page after the indicator is attached, so the dots follow
        // it.
        vp.setCurrentItem(pos ,true);


    }
    /**
     * Takes a View so it can serve as an XML onClick handler.
     */
    public void fermer(View view) {
        finish();
    }
}
