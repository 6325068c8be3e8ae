/*
 * Binds BookingListPojo rows into card_booking cards and turns two taps per card into network
 * calls. onBindViewHolder formats the text fields, loads the image with Glide, wires the
 * add-to-cart button to addToCart and the booking area to book. Both helpers build a GET URL from
 * values in the app's private preferences plus the package id and pass it to send, which queues a
 * StringRequest on a new Volley queue. addToCart toasts the reply, book opens AppointmentStatus
 * with the reply as its "ID" extra, and send toasts any error. CardAdapterBookingMenu reuses these
 * static helpers.
 */
package com.torrerix.justpay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CardAdapterBooking extends RecyclerView.Adapter<CardAdapterBooking.ViewHolder> {
    private Context context;
    private ImageLoader imageLoader;
    /**
     * The activity's list itself, not a copy, so rows are whatever parseData appended before the
     * adapter was made.
     */
    private List<BookingListPojo> superHeroes;

    public CardAdapterBooking(List<BookingListPojo> superHeroes, Context context){
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public CardAdapterBooking.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the card's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_booking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardAdapterBooking.ViewHolder holder, final int position) {

        // RecyclerView passes a position from 0 to getItemCount() minus one.
        BookingListPojo list = superHeroes.get(position);
        holder.packageid.setText(list.getPackageid());
        holder.packagename.setText(list.getPackagename());
        holder.feature1.setText(".  "+list.getFeature1());
        holder.feature2.setText(". "+list.getFeature2());
        holder.feature3.setText(".  "+list.getFeature3());
        // For example, PackageAmount "1000", Discount "20" and FinalAmount "800" show as "Rs.
        // 1000", "20% off" and "Rs. 800".
        holder.packageAmount.setText("Rs. "+list.getPackageAmount());
        holder.discount.setText(list.getDiscount()+"% off");
        holder.finalAmount.setText("Rs. "+list.getFinalAmount());
        holder.offer.setText("Offer : "+list.getOffer());
        holder.membershipBenifit.setText("Membership Benefit  "+list.getMembershipBenifit());
        holder.tv_brand.setText(list.getBrand());
        holder.tv_benefit.setText(list.getBenefit());
        holder.tv_note.setText(list.getNote());
        // thumbnail(0.5f) first shows the image at half size, crossFade fades the full image in,
        // and DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(context)
                .load(list.getImage()).thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);


        // Listeners are replaced on every bind, so a recycled holder always acts on its current
        // row's package id.
        holder.btn_add_tocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(context, list.getPackageid());
            }
        });
        holder.liner_book.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                book(context, list.getPackageid());
            }
        });
        animate(holder);

    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    public void animate(RecyclerView.ViewHolder viewHolder){
    }

    /** Adds the package to the user's cart, with the request of the product list's book button, and toasts the reply. */
    static void addToCart(final Context context, String packageid) {
        // Missing "mobile" or "name" entries fall back to empty strings, which then appear empty
        // in the URL.
        SharedPreferences pref = context.getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);
        // The msg value decodes to AddTocard, the stored name and the package id separated by
        // spaces; name user1 and package 12 give "AddTocard user1 12".
        send(context, "http://payments.example//api/Apiurl.aspx?Mobile=" + pref.getString("mobile", "") + "&msg=AddTocard%20"
                + pref.getString("name", "") + "%20" + packageid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Html.fromHtml strips markup and trim drops surrounding whitespace, so a reply of
                // "<b>Added</b>" followed by a newline toasts as "Added".
                Toast.makeText(context, Html.fromHtml(response).toString().trim(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Books the package for the user; the reply is the new enquiry's id, whose status screen opens. */
    static void book(final Context context, String packageid) {
        SharedPreferences pref = context.getSharedPreferences("AllegianceGroup", Context.MODE_PRIVATE);
        // The stored "name" preference is sent as user_id, and an empty string is sent when it is
        // absent.
        send(context, "http://appservice.example/api/bookPackage?package_id=" + packageid + "&user_id=" + pref.getString("name", ""),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Intent intent = new Intent(context, AppointmentStatus.class);
                // The cleaned reply becomes the extra; for example, "<p>57</p>" is passed as "57".
                intent.putExtra("ID", Html.fromHtml(response).toString().trim());
                context.startActivity(intent);
            }
        });
    }

    /** Sends the request; a refusal's message is toasted. */
    private static void send(final Context context, String url, Response.Listener<String> listener) {
        // Each call creates its own request queue; StringRequest without a method argument issues
        // a GET.
        Volley.newRequestQueue(context).add(new StringRequest(url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply arrived, such as on a timeout or a
                // lost connection. Otherwise the error body bytes are decoded with the platform
                // default charset and shown.
                Toast.makeText(context, error.networkResponse == null ? "Network Error" : new String(error.networkResponse.data), Toast.LENGTH_LONG).show();
            }
        }));
    }
    /**
     * Looks up every card view once, when the row is inflated, so each bind reuses the found
     * views.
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
