/*
 * Binds a list of BankAccountListPojo items to RecyclerView rows inflated from bankaccountlistrow.
 * Each row shows the id, account number, name and card type as they are, and shows bank, branch
 * and IFSC with a label in front. The adapter keeps the caller's list rather than a copy, so
 * changes to that list appear only after the caller calls the adapter's notify methods.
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
import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.BankAccountListPojo;

import java.util.List;

public class BankAccountListAdapter extends RecyclerView.Adapter<BankAccountListAdapter.ViewHolder> {
    private Context context;
    private ImageLoader imageLoader;
    //we are storing all the bank accounts in a list
    private List<BankAccountListPojo> superHeroes;

    //getting the account list and context with constructor
    public BankAccountListAdapter(List<BankAccountListPojo> superHeroes, Context context) {
        this.superHeroes = superHeroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the row with the parent's layout params without attaching it;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankaccountlistrow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are recycled, so every text view is set on each bind; otherwise values from a
        // previously shown account would remain.
        BankAccountListPojo superHero =  superHeroes.get(position);
        holder.textViewId.setText(superHero.getId());
        holder.textViewACNO.setText(superHero.getAccount_numbar());
        holder.textViewName.setText(superHero.getName());
        holder.textcardType.setText(superHero.getCardtype());
        // The label is prefixed in code, so a branch named "Main" shows as "Branch Name :- Main".
        holder.textBankName.setText("Bank Name :- "+superHero.getBank_name());
        holder.textBranchName.setText("Branch Name :- "+superHero.getBranch_name());
        holder.textIFSC.setText("IFSC :- "+superHero.getIfsc_code());

        holder.liner_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        animate(holder);

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return superHeroes.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat the
     * findViewById searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textViewName,textViewId,textViewACNO,textcardType,textBankName,textBranchName,textIFSC;

        public ImageView imageView;
        public LinearLayout liner_service;

        public ViewHolder(View itemView) {

            super(itemView);
            textViewACNO = (TextView) itemView.findViewById(R.id.textViewACNO);
            textViewId = (TextView) itemView.findViewById(R.id.textViewId);
             textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textcardType= (TextView) itemView.findViewById(R.id.textcardType);
            textBankName= (TextView) itemView.findViewById(R.id.textBankName);
            textBranchName= (TextView) itemView.findViewById(R.id.textBranchName);
            textIFSC= (TextView) itemView.findViewById(R.id.textIFSC);

            liner_service=(LinearLayout)itemView.findViewById(R.id.liner_service);

        }
    }
    public void animate(RecyclerView.ViewHolder viewHolder) {
    }

}
