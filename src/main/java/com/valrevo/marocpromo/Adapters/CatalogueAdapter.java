/*
 * Binds Catalogues to cards with name, period and cover image, and starts ProductActivity for the
 * tapped catalogue. The extras it puts (key, nbrepage, soustitre, titre) are the ones
 * ProductActivity reads in onCreate. The titre given to the constructor becomes the product
 * screen's title, while name and period together form its subtitle.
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

import com.valrevo.marocpromo.Activities.ProductActivity;
import com.valrevo.marocpromo.Classes.Catalogues;
import com.valrevo.marocpromo.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {

    private List<Catalogues> catalogues;
    private Context context;
    private String titre;

    public CatalogueAdapter(List<Catalogues> catalogues, Context context, String titre) {
        this.catalogues = catalogues;
        this.context = context;
        this.titre = titre;
    }

    @Override
    public CatalogueAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.catview, viewGroup, false);

        return new CatalogueAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CatalogueAdapter.ViewHolder holder, int position) {
        Catalogues catalogue =catalogues.get(position);

        // Copied into finals so the click listener keeps this position's values even after the
        // holder is rebound.
        final String nom=catalogue.getNom();
        final String periode=catalogue.getPeriode();
        // Set item views
        holder.subjectName.setText(nom);
        holder.periodeName.setText(periode);
        holder.id = catalogue.getId();
        final int idcat=catalogue.getId();
        // Total page count; ProductActivity uses it to clamp its windows and hide the next button.
        final int nbrepage=catalogue.getNbrepage();

        //Picasso
        Picasso.get()
                .load(catalogue.getChemin())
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

                Intent intent=new Intent(context, ProductActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", idcat);
                bundle.putInt("nbrepage",nbrepage);
                // The subtitle is the name and period joined by one space.
                bundle.putString("soustitre",nom+" "+periode);
                bundle.putString("titre",titre);
                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });



    }


    @Override
    public int getItemCount() {
        return catalogues.size();
    }

    /**
     * id holds the bound catalogue's id; pb is hidden by either Picasso callback.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectName,periodeName;
        private ProgressBar pb;

        ImageView img;
        int id;
        private ViewHolder(View itemView) {
            super(itemView);
            subjectName = itemView.findViewById(R.id.tvCat);
            periodeName =itemView.findViewById(R.id.tvPeriode);
            img =itemView.findViewById(R.id.imgCat);
            pb=itemView.findViewById(R.id.pbCat);
        }
    }
}
