/*
 * Turns four parallel string lists from the payout history into list rows, each showing an amount
 * label, the time, a status text and a status icon. Row i reads index i of times, amounts and
 * statuses, so amounts and statuses must be at least as long as times, which alone sets the count.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PayoutsAdapter extends ArrayAdapter<String>{
	private ArrayList<String> times;
	private ArrayList<String> pendings;
	private ArrayList<String> amounts;
	private ArrayList<String> statuses;
	private Context context;
	public PayoutsAdapter(Context context, int textViewResourceId,ArrayList<String> times,
			ArrayList<String> amounts,ArrayList<String> pendings,ArrayList<String> statuses) {
		// Passing times to the superclass makes ArrayAdapter's own item lookups return the time
		// strings.
		super(context, textViewResourceId, times);
		this.times=times;
		this.amounts=amounts;
		this.pendings=pendings;
		this.context=context;
		this.statuses=statuses;
	}
	/**
	 * Cached views for one row, stored as the view's tag; position records the row the view was
	 * first inflated for, not the row it currently shows.
	 */
	static class ViewHolder {
		TextView time;
		TextView amount;
		TextView pending;
		ImageView statusimage;
		LinearLayout phoneView;
		int position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        final ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.payoutsrow, null);
            holder = new ViewHolder();
            holder.amount=(TextView)v.findViewById(R.id.amount);
            holder.pending=(TextView)v.findViewById(R.id.pending);
            holder.statusimage=(ImageView)v.findViewById(R.id.imageView1);
            holder.position=position;
            v.setTag(holder);
        }else{
        	holder = (ViewHolder)v.getTag();
        }
        String amountf="";
        // Amounts are matched as exact text, so "10000.0" gives the ten label while "10000"
        // matches nothing and leaves the label empty.
        if(amounts.get(position).equalsIgnoreCase("5000.0")){
        	amountf=context.getString(R.string.FIVEPayoutPAYPAL);
        }
        else if(amounts.get(position).equalsIgnoreCase("10000.0")){
        	amountf=context.getString(R.string.tenPayoutPAYPAL);
        }
        else if(amounts.get(position).equalsIgnoreCase("20000.0")){
        	amountf=context.getString(R.string.twentyPayoutPAYPAL);
        }
        else if(amounts.get(position).equalsIgnoreCase("50000.0")){
        	amountf=context.getString(R.string.FIftyPayoutPAYPAL);
        }
        holder.amount.setText(amountf);
        //Pending,Paid
        String status=context.getString(R.string.Paid);
        if(statuses.get(position).equalsIgnoreCase("0")){
        	status=context.getString(R.string.Pending);
        	holder.statusimage.setImageResource(R.drawable.stopwatchpayout);
        }else if(statuses.get(position).equalsIgnoreCase("1")){
        	status=context.getString(R.string.Paid);
        	holder.statusimage.setImageResource(R.drawable.success);
        }
        else if(statuses.get(position).equalsIgnoreCase("2")){
        	status=context.getString(R.string.INREVIEW);
        	holder.statusimage.setImageResource(R.drawable.stopwatchpayout);
        }
        // The second line joins the time and the status text with " - ".
        holder.pending.setText(times.get(position)+" - "+status);
        return v;
    }
	@Override
	public int getCount() {
	    // The row count comes from times alone.
	    return times.size();
	}
}
