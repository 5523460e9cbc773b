/*
 * Binds store rows, each with a name, a logo and a horizontal list of that store's catalogues. On
 * each bind the full catalogue list is filtered by store id, and a new CatalogueAdapter is
 * attached to the row's nested RecyclerView.
 */
package com.valrevo.marocpromo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.marocpromo.Classes.Catalogues;
import com.valrevo.marocpromo.Classes.Magasins;
import com.valrevo.marocpromo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MagasinAdapter extends RecyclerView.Adapter<MagasinAdapter.ViewHolder> {

    private List<Magasins> magasinsList;
    private List<Catalogues> cataloguesList;
    private Context context;

    public MagasinAdapter(List<Magasins> magasinsList,List<Catalogues> cataloguesList, Context context) {
        this.magasinsList = magasinsList;
        this.cataloguesList=cataloguesList;
        this.context = context;
    }

    @Override
    public MagasinAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.magasinview, viewGroup, false);

        return new MagasinAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MagasinAdapter.ViewHolder holder, int position) {
        Magasins magasins =magasinsList.get(position);

        final String nom=magasins.getNom();

        // Set item views
        holder.SubjectName.setText(nom);
        final int nc=magasins.getNbre(); // nombre de catalogues
        // The store id is kept on the holder and used as the filter key below.
        holder.id = magasins.getId();

        //Picasso
        Picasso.get()
                .load(magasins.getChemin())
                .into(holder.img);
        // Afficher les catalogues
        List<Catalogues> affcatalogues=new ArrayList<Catalogues>();
        // Linear scan of every catalogue on each bind; e.g. catalogues with store ids 3, 5, 3 give
        // two cards for store 3 and one for store 5.
        for(int i=0;i<cataloguesList.size();i++){
            if(cataloguesList.get(i).getIdmagasin()==holder.id){
                affcatalogues.add(cataloguesList.get(i));
            }
        }
        //RV Catalogues
        holder.rvCatalogue.setHasFixedSize(true);
        // A new layout manager and adapter are set on each bind because the nested list depends on
        // the store now shown in the row.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(context);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvCatalogue.setLayoutManager(horizontalLayoutManagaer);
        // An empty title is passed, so a ProductActivity opened from here gets an empty action bar
        // title and only the subtitle names the catalogue.
        CatalogueAdapter adapter = new CatalogueAdapter(affcatalogues, context,"");
        holder.rvCatalogue.setAdapter(adapter);




    }


    @Override
    public int getItemCount() {
        return magasinsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView SubjectName;
        RecyclerView rvCatalogue;

        private ImageView img;
        int id;
        private ViewHolder(View itemView) {
            super(itemView);

            SubjectName = itemView.findViewById(R.id.TextViewCard);
            img =itemView.findViewById(R.id.imgmagasin);
            rvCatalogue=itemView.findViewById(R.id.rvCatalogues);
        }
    }
}
