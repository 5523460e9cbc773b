/*
 * Binds a list of Apps to rows with name, description and icon, and opens the app's Google Play
 * details page when a row is tapped. A spinner covers the icon until Picasso reports success or
 * failure.
 */
package com.valrevo.marocpromo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.marocpromo.Classes.Apps;
import com.valrevo.marocpromo.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    private List<Apps> apps;
    private Context context;

    public AppAdapter(List<Apps> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public AppAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.appview, viewGroup, false);

        return new AppAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppAdapter.ViewHolder holder, int position) {
        Apps app =apps.get(position);

        // Rows are recycled, so the spinner and hidden image are reset before each load; either
        // callback swaps them back.
        holder.pb.setVisibility(View.VISIBLE);
        holder.img.setVisibility(View.GONE);
        // Set item views
        holder.tvNom.setText(app.getNom());
        holder.tvDescrip.setText(app.getDescription());
        // The store value is the package id placed after "details?id=" in the link.
        String store=app.getStore();
        //Picasso
        Picasso.get()
                .load(app.getChemin())
                .into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                            holder.img.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                            holder.img.setVisibility(View.VISIBLE);
                        }
                    }
                });



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String link = "https://play.google.com/store/apps/details?id="+store;
                // ACTION_VIEW lets the system choose which installed app opens the link.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));

            }
        });





    }


    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNom;
        TextView tvDescrip;
        private ProgressBar pb;
        private ImageView img;

        private ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imgapp);
            pb=itemView.findViewById(R.id.pbApp);
            tvNom=itemView.findViewById(R.id.tvAppname);
            tvDescrip=itemView.findViewById(R.id.tvappDescr);
        }
    }
}
