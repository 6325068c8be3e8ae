/*
 * Binds BookingListPojo rows into card_booking_menu cards for BookingActivityMenu.
 * onBindViewHolder fills the text fields from the activity's list and loads the image with Glide.
 * It delegates add-to-cart and booking taps to CardAdapterBooking's static helpers, so both
 * adapters send identical requests and handle replies the same way. ViewHolder resolves the card's
 * views once per inflated row.
 */
package com.torrerix.justpay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CardAdapterBookingMenu extends RecyclerView.Adapter<CardAdapterBookingMenu.ViewHolder> {
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Same instance parseData filled; the adapter never copies or changes it.
     */
    private List<BookingListPojo> superHeroes;

    public CardAdapterBookingMenu(List<BookingListPojo> superHeroes, Context context){
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public CardAdapterBookingMenu.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        // This layout must contain every id ViewHolder looks up, because onBindViewHolder uses
        // each found view without a null check.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_booking_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapterBookingMenu.ViewHolder holder, final int position) {

        // position is always below getItemCount(), which is the list size.
        BookingListPojo list = superHeroes.get(position);
        holder.packageid.setText(list.getPackageid());
        holder.packagename.setText(list.getPackagename());
        holder.feature1.setText(".  "+list.getFeature1());
        holder.feature2.setText(". "+list.getFeature2());
        holder.feature3.setText(".  "+list.getFeature3());
        holder.packageAmount.setText("Rs. "+list.getPackageAmount());
        // A Discount of "15" shows as "15% off"; the amounts get a "Rs. " prefix.
        holder.discount.setText(list.getDiscount()+"% off");
        holder.finalAmount.setText("Rs. "+list.getFinalAmount());
        holder.offer.setText("Offer : "+list.getOffer());
        holder.membershipBenifit.setText("Membership Benefit  "+list.getMembershipBenifit());
        holder.tv_brand.setText(list.getBrand());
        holder.tv_benefit.setText(list.getBenefit());
        holder.tv_note.setText(list.getNote());

        // Glide.with(context) ties the load to the context's lifecycle. The half-size thumbnail
        // shows first, and all cache variants are kept on disk.
        Glide.with(context)
                .load(list.getImage()).thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);


        holder.btn_add_tocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the package id of the row bound now, because listeners are reset on every
                // bind.
                CardAdapterBooking.addToCart(context, list.getPackageid());
            }
        });
        holder.liner_book.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                // The reply is cleaned of markup and whitespace and opens AppointmentStatus as its
                // "ID" extra.
                CardAdapterBooking.book(context, list.getPackageid());
            }
        });
        animate(holder);

    }

    @Override
    public int getItemCount() {
        // The activities add every row before creating this adapter, so the count matches what was
        // parsed.
        return superHeroes.size();
    }

    public void animate(RecyclerView.ViewHolder viewHolder){
    }
    /**
     * Caches each card view at creation so binding needs no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView packageid, packagename, feature1, feature2, feature3, packageAmount, discount, finalAmount,offer, membershipBenifit,tv_brand,tv_benefit,tv_note;
        public Button btn_add_tocart;
        public LinearLayout liner_book;

        public ViewHolder(View itemView) {
            super(itemView);
            image =  itemView.findViewById(R.id.Image);

            packageid= itemView.findViewById(R.id.Packageid);
            packagename = itemView.findViewById(R.id.Packagename);
            feature1= itemView.findViewById(R.id.Feature1);
            feature2 = itemView.findViewById(R.id.Feature2);
            feature3 = itemView.findViewById(R.id.Feature3);
            packageAmount= itemView.findViewById(R.id.PackageAmount);
            discount = itemView.findViewById(R.id.Discount);
            finalAmount = itemView.findViewById(R.id.FinalAmount);
            offer = itemView.findViewById(R.id.Offer);
            membershipBenifit = itemView.findViewById(R.id.MembershipBenifit);
            btn_add_tocart =itemView.findViewById(R.id.btn_add_tocart);
            liner_book = itemView.findViewById(R.id.liner_book);
            tv_brand =itemView.findViewById(R.id.tv_brand);
            tv_benefit =itemView.findViewById(R.id.tv_benefit);
            tv_note =itemView.findViewById(R.id.tv_note);
        }
    }
}
