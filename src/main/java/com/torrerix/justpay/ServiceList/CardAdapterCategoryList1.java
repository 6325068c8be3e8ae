/*
 * RecyclerView adapter that shows CategoryList1 items, or subclasses such as BeautySpaList1, each
 * as a row with a name and a Glide-loaded image. Tapping a row opens nextScreen with that item's
 * id as the "ID" extra. The public two-argument constructor sends taps to BeautyAndSpa, while
 * subclasses choose another screen through the three-argument constructor. The list is stored as
 * passed, without a copy.
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrerix.justpay.BeautyAndSpa;
import com.torrerix.justpay.R;

import java.util.List;

public class CardAdapterCategoryList1 extends RecyclerView.Adapter<CardAdapterCategoryList1.ViewHolder> {
    private Context context;
    //we are storing all the items in a list
    private List<? extends CategoryList1> superHeroes;
    //the screen a tapped row opens with its id
    private Class<?> nextScreen;

    //getting the item list and context with constructor
    public CardAdapterCategoryList1(List<CategoryList1> superHeroes, Context context) {
        this(superHeroes, context, BeautyAndSpa.class);
    }

    /**
     * Package-private, so the subclasses in this package can pick the target screen. The wildcard
     * lets them pass a List<BeautySpaList1>.
     */
    CardAdapterCategoryList1(List<? extends CategoryList1> superHeroes, Context context, Class<?> nextScreen) {
        this.superHeroes = superHeroes;
        this.context = context;
        this.nextScreen = nextScreen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener below can capture this row's item. A recycled holder gets a
        // new listener on each bind, which replaces the old one, so a tap always opens the item
        // now shown.
        final CategoryList1 superHero = superHeroes.get(position);
        holder.textViewName.setText(superHero.getName());

        // Glide shows a half-size thumbnail first, caches on disk, and cross-fades into the row's
        // image.
        Glide.with(context).load(superHero.getImageUrl()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);

        holder.liner_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen reads the item's id under the key "ID". Starting an activity
                // from a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails on Android.
                Intent intent = new Intent(context, nextScreen);
                intent.putExtra("ID", superHero.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewName;

        public ImageView imageView;
        public LinearLayout liner_category;

        public ViewHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewHero);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);

            liner_category = (LinearLayout) itemView.findViewById(R.id.liner_category);

        }
    }
}
