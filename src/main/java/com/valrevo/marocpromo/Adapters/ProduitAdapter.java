/*
 * Binds a window of catalog pages to thumbnails labelled with their page numbers, and opens
 * SlideActivity on the tapped page. The imgurl list passed in holds the same window's image URLs
 * in the same order, so a row's position is also its index in the slide viewer.
 */
package com.valrevo.marocpromo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.marocpromo.Activities.SlideActivity;
import com.valrevo.marocpromo.Classes.Produits;
import com.valrevo.marocpromo.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProduitAdapter extends RecyclerView.Adapter<ProduitAdapter.ViewHolder> {

    private List<Produits> produits;
    private Context context;
    private List<String> imgurl;
    private String titre;

    public ProduitAdapter(List<Produits> produits, Context context, List<String> imgurl, String titre) {
        this.produits = produits;
        this.context = context;
        this.imgurl=imgurl;
        this.titre=titre;

    }

    @Override
    public ProduitAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.productview, viewGroup, false);

        return new ProduitAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProduitAdapter.ViewHolder holder, final int position) {


        final Produits produit=produits.get(position);
        // Shown again on each bind because rows are recycled; either Picasso callback hides it.
        holder.pb.setVisibility(View.VISIBLE);
        // The number shown is the absolute page number, while position is relative to the window,
        // e.g. page 23 in window 21 to 40 is position 2.
        holder.tvnopage.setText(String.valueOf(produit.getNbrepage()));

        //Picasso
        Picasso.get()
                .load(produit.getNom())
                .into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                        }
                    }
                });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Intent intent=new Intent(context, SlideActivity.class);
                    Bundle bundle = new Bundle();
                    // SlideActivity opens the pager at this index in the image array.
                    bundle.putInt("key",position);
                    bundle.putString("nom",titre);
                    // The URL list is copied into an array because the Bundle carries a String[]
                    // here, not a List.
                    bundle.putStringArray("list",imgurl.toArray(new String[imgurl.size()]));
                    intent.putExtras(bundle);
                    context.startActivity(intent);


            }
        });



    }


    @Override
    public int getItemCount() {
        return produits.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvnopage;
        private ImageView img;
        private ProgressBar pb;
        private ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imgproduct);
            tvnopage=itemView.findViewById(R.id.tvNbrePage);
            pb=itemView.findViewById(R.id.pbimg);


        }
    }
}
