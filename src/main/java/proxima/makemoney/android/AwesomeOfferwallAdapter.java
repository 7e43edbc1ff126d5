/*
 * Binds the offer lists to list rows, one row per title. Each row shows the title, action and
 * payout text and starts a background download of the offer's photo. A view holder stored in the
 * row's tag keeps the looked-up child views, so recycled rows skip the lookups. Each download
 * checks that it is still its logo's newest task before setting the bitmap.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

public class AwesomeOfferwallAdapter extends ArrayAdapter<String> {



    /**
     * The lists are held by reference. getView reads titles, photourls, actions and payouts at the
     * same position, so each needs an entry for every index below titles.size().
     */
    private ArrayList<String> titles;
    private ArrayList<String> offerids;
    private ArrayList<String> links;
    private ArrayList<String> photourls;
    private ArrayList<String> actions;
    private ArrayList<String> payouts;
    private ArrayList<String> adnetworks;
    private ArrayList<String> promos;
    private Context context;




    /**
     * Holds the child views of one inflated row, found again through the row's tag when the row is
     * recycled.
     */
    private static class ViewHolder {
        LinearLayout phoneView;
        LinearLayout halfView;
        TextView amount;
        TextView halfViewAmount;
        TextView pending;
        TextView time;
        ImageView logo;
        TextView payout;
        int position;

    }

    public AwesomeOfferwallAdapter(Context context, int textViewResourceId, ArrayList<String> titles, ArrayList<String> offerids,
                                   ArrayList<String> links,ArrayList<String> photourls,ArrayList<String> actions,ArrayList<String> payouts,ArrayList<String> adnetworks,ArrayList<String> promos) {
        // Handing titles to ArrayAdapter gives the superclass the same list, but the row count
        // comes from getCount below.
        super(context, textViewResourceId, titles);
        this.titles = titles;
        this.offerids = offerids;
        this.links = links;
        this.context = context;
        this.photourls=photourls;
        this.actions=actions;
        this.payouts=payouts;
        this.adnetworks=adnetworks;
        this.promos=promos;




    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.offerwallrowawesome, null);

            holder = new ViewHolder();

            holder.halfView=(LinearLayout) convertView.findViewById(R.id.halfView);

            holder.amount = (TextView) convertView.findViewById(R.id.amount);

            holder.halfViewAmount=(TextView) convertView.findViewById(R.id.halfViewValue);

            holder.pending = (TextView) convertView.findViewById(R.id.pending);

            holder.logo = (ImageView) convertView.findViewById(R.id.imageView1);

            holder.payout = (TextView) convertView.findViewById(R.id.payoutvalue);




            holder.position = position;


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        context.getString(R.string.NOVALUEPAYOUT);


        // If the row layout has no imageView1, no download starts.
        if (holder.logo !=null) {

            String urluse=photourls.get(position);
            // Only spaces are encoded, so "img/a b.png" becomes "img/a%20b.png"; all other
            // characters pass unchanged.
            urluse=urluse.replace(" ","%20");

            // A new download starts on every bind; the logo keeps its latest download as its tag,
            // so an older one that finishes last on a recycled row is dropped.
            holder.logo.setTag(new DownloadImageTask(holder.logo).execute(urluse));
        }
        holder.pending.setText(actions.get(position));

        // Concatenating with an empty string turns a null payout into the text "null" instead of
        // throwing.
        holder.payout.setText( "" + payouts.get(position));


        holder.amount.setText(titles.get(position));

        return convertView;

    }

    /**
     * The row count comes from titles alone, so the other lists must be at least as long.
     */
    public int getCount() {
        return titles.size();
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            if (bmImage.getTag() == this)
                bmImage.setImageBitmap(result);
        }
    }


}
