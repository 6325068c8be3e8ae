/*
 * A list adapter, not an activity, that shows one row per map in data. Each row fills six text
 * views from the map keys Id, Date, Status, Amount, Remark and For. Rows are recycled through a
 * ViewHolderVideo stored in the row's tag, so the lookups happen once per inflated view.
 */
package com.torrerix.justpay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleMenuItemActivity extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	public SingleMenuItemActivity(Activity a,ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map, so getItem callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderVideo holder;

		if(convertView == null)
		{
			holder = new ViewHolderVideo();

			// Inflated with no parent, so the root's layout parameters are not resolved against
			// the list.
			final View  rowView=LayoutInflater.from(activity).inflate(R.layout.list_ewallet_transaction_row, null);

			holder.transid  = (TextView)rowView.findViewById(R.id.trans_id);
			holder.tdate = (TextView)rowView.findViewById(R.id.trans_date);
			holder.tdebit = (TextView)rowView.findViewById(R.id.trans_debit);
			holder.tcredit = (TextView)rowView.findViewById(R.id.trans_credit);
			holder.tremark= (TextView)rowView.findViewById(R.id.trans_remark);
			holder.trans_for= (TextView)rowView.findViewById(R.id.trans_for);


			rowView.setTag(holder);

			convertView = rowView;
		}
		else
		{
			holder = (ViewHolderVideo)convertView.getTag();
		}

		// Each child's id is set to the current position, so a recycled row takes the new position
		// on every bind.
		holder.transid.setId(position);
		holder.tdate.setId(position);
		holder.tdebit.setId(position);
		holder.tcredit.setId(position);
		holder.tremark.setId(position);
		holder.trans_for.setId(position);

		HashMap<String, String> video = data.get(position);

		// A key missing from the map gives null, which TextView shows as empty text. Status goes
		// into tdebit and Amount into tcredit.
		holder.transid.setText(video.get("Id"));
		holder.tdate.setText(video.get("Date"));
		holder.tdebit.setText(video.get("Status"));
		holder.tcredit.setText(video.get("Amount"));
		holder.tremark.setText(video.get("Remark"));
		holder.trans_for.setText(video.get("For"));

		return convertView;
	}
}
