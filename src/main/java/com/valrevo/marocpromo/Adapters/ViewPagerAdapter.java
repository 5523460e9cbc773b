/*
 * Feeds a ViewPager with one ImageView per URL in the array, and Picasso fills each view
 * asynchronously.
 */
package com.valrevo.marocpromo.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

/**
 * Pages of SlideActivity: one full-size image per URL.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private String[] imgurl;

    public ViewPagerAdapter(Context context, String[] imgurl) {
        this.context = context;
        this.imgurl = imgurl;
    }

    @Override
    public int getCount() {
        return imgurl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its view
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every instantiation and dropped in destroyItem; nothing is
        // reused.
        ImageView img = new ImageView(context);
        Picasso.get()
                .load(imgurl[position])
                .into(img);
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view, so this cast holds for every key that instantiateItem returns.
        container.removeView((View) object);
    }
}
