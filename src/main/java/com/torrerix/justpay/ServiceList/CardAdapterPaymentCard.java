/*
 * RecyclerView adapter that lists PyamentCardPojo cards, one paymentcardlistrow per card. Each row
 * shows the card's id, name and card type as plain text. It sets no click handler and loads no
 * images.
 */
package com.torrerix.justpay.ServiceList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.PyamentCardPojo;

import java.util.List;

public class CardAdapterPaymentCard extends RecyclerView.Adapter<CardAdapterPaymentCard.ViewHolder> {
    private Context context;
    //we are storing all the cards in a list
    private List<PyamentCardPojo> superHeroes;

    //getting the card list and context with constructor
    public CardAdapterPaymentCard(List<PyamentCardPojo> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paymentcardlistrow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PyamentCardPojo superHero =  superHeroes.get(position);
        // Each value is shown exactly as stored; a null field shows as an empty text view.
        holder.textViewId.setText(superHero.getId());
        holder.textViewName.setText(superHero.getName());
        // The card type is shown as stored, so "Credit" stays "Credit"; nothing maps or formats
        // it.
        holder.textcardType.setText(superHero.getCardtype());
    }

    @Override
    public int getItemCount() {
        // The list is held as passed, so the row count follows any change the caller makes, once
        // the adapter is notified.
        return superHeroes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewId,textViewName,textcardType;

        /**
         * The three text views are found once when the row is inflated and reused on every bind.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            textViewId = (TextView) itemView.findViewById(R.id.textViewId);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textcardType = (TextView) itemView.findViewById(R.id.textcardType);

        }
    }
}
