/*
 * RecyclerView adapter that shows PProfilePojo items, each inflated from partner_profile_row. A
 * row shows the item's id and name in two text views and its image through Glide. The rows only
 * display data; unlike CardAdapterCategoryList1, no click handler is set.
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.justpay.R;

import java.util.List;

public class CardAdapterPProfile extends RecyclerView.Adapter<CardAdapterPProfile.ViewHolder> {
    private Context context;
    //we are storing all the items in a list
    private List<PProfilePojo> superHeroes;

    //getting the item list and context with constructor
    public CardAdapterPProfile(List<PProfilePojo> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partner_profile_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PProfilePojo superHero = superHeroes.get(position);
        // The id is shown as plain text; TextView shows a null id as empty.
        holder.textViewId.setText(superHero.getId());
        holder.textViewName.setText(superHero.getName());

        // The same Glide chain as the category list: a half-size thumbnail first, disk caching,
        // then a cross-fade.
        Glide.with(context).load(superHero.getImageUrl()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, which is stored without
        // a copy. A caller that changes that list must notify the adapter.
        return superHeroes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewName,textViewId;

        public ImageView imageView;

        /**
         * The views are looked up once for each inflated row, so each later bind reuses them.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewHero);
            textViewId = (TextView) itemView.findViewById(R.id.textViewId);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);

        }
    }
}
