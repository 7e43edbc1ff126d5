/*
 * Turns three parallel lists into rows of the balancerow layout. Index i of times, amounts and
 * types together describes one row. Inflated rows are reused through a ViewHolder stored as the
 * view's tag, so findViewById runs only once per row view.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BalanceAdapter extends ArrayAdapter<String> {

    private ArrayList<String> times, amounts, types;

    public BalanceAdapter(Context context,
                          int textView, ArrayList<String> times, ArrayList<String> amounts, ArrayList<String> types) {
        // The superclass receives only times. The row content is filled from all three lists in
        // getView.
        super(context, textView, times);
        this.times = times;
        this.amounts = amounts;
        this.types = types;
        this.context = context;
    }

    /**
     * "Optimized" ListView Holder
     */
    static class ViewHolder {
        LinearLayout phoneView;
        TextView time, from, change;
        int position;
    }

    private Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            // Create a new Holder
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout parameters of balancerow are not
            // applied.
            v = li.inflate(R.layout.balancerow, null);

            holder = new ViewHolder();
            holder.time = (TextView)v.findViewById(R.id.time);
            holder.from = (TextView)v.findViewById(R.id.from);
            holder.change = (TextView)v.findViewById(R.id.change);
            holder.position = position;
            v.setTag(holder);
        } else {
            // Get the previously created Holder
            holder = (ViewHolder) v.getTag();
        }
        holder.time.setText(times.get(position));
        holder.from.setText(types.get(position));
        // The amount is parsed and truncated to a whole number after a plus sign: "12.9" shows
        // "+12". A non-numeric amount throws.
        holder.change.setText("+" + (int) Double.parseDouble(amounts.get(position)));

        return v;
    }

    @Override
    public int getCount() {
        // The count follows times, so amounts and types need at least as many entries.
        return times.size();
    }
}
