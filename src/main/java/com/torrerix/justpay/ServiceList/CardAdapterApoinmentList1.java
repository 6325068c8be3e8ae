/*
 * Binds BeautySpaList1 items to RecyclerView rows inflated from beuatyapoinment_list. Each row
 * shows the item id, the name with a "Rs. " prefix, and an image fetched by Glide. The adapter
 * keeps the caller's list rather than a copy, so changes to that list appear after the caller
 * notifies the adapter.
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.justpay.R;

import java.util.List;

public class CardAdapterApoinmentList1 extends RecyclerView.Adapter<CardAdapterApoinmentList1.ViewHolder> {
    private Context context;
    private ImageLoader imageLoader;
    //we are storing all the items in a list
    private List<BeautySpaList1> superHeroes;

    //getting the item list and context with constructor
    public CardAdapterApoinmentList1(List<BeautySpaList1> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beuatyapoinment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeautySpaList1 superHero =  superHeroes.get(position);
        holder.textViewId.setText(superHero.getId());
        // The name is shown as a price, so "500" displays as "Rs. 500".
        holder.textViewName.setText("Rs. "+superHero.getName());

        // thumbnail(0.5f) first shows a half-resolution version, and crossFade blends in the full
        // image. DiskCacheStrategy.ALL caches both the source and the resized result. Loading into
        // a recycled view replaces Glide's earlier request for that view, so an old image does not
        // land in a reused row.
        Glide.with(context).load(superHero.getImageUrl()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);


        animate(holder);

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return superHeroes.size();
    }

    /**
     * Caches each row's image, text and container views once at inflation, so binding only sets
     * their values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewName,textViewId;

        public ImageView imageView;
        public LinearLayout liner_service;

        public ViewHolder(View itemView) {

            super(itemView);
             imageView = (ImageView) itemView.findViewById(R.id.imageViewHero);
             textViewId = (TextView) itemView.findViewById(R.id.textViewId);
             textViewName= (TextView) itemView.findViewById(R.id.textViewName);

            liner_service=(LinearLayout)itemView.findViewById(R.id.liner_service);

        }
    }
    public void animate(RecyclerView.ViewHolder viewHolder) {
    }

}
