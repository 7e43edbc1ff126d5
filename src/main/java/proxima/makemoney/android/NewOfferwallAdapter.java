/*
 * Binds offer rows from parallel string lists, where index i of each list describes row i and the
 * titles list sets the row count. getView reuses recycled rows through a holder kept as the row's
 * tag, fills the action, payout and title text, and starts a background logo download whose bitmap
 * is shown only while it is still that logo's latest request.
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
import java.net.URL;
import java.util.ArrayList;

public class NewOfferwallAdapter extends ArrayAdapter<String> {

	private ArrayList<String> titles;
	private ArrayList<String> offerids;
	private ArrayList<String> links;
	private ArrayList<String> photourls;
	private ArrayList<String> actions;
	private ArrayList<String> payouts;
	
	private Context context;

	public NewOfferwallAdapter(Context context, int textViewResourceId, ArrayList<String> titles,ArrayList<String> offerids,
			ArrayList<String> links,ArrayList<String> photourls,ArrayList<String> actions,ArrayList<String> payouts) {
		// Titles become the base adapter's items; the other lists are only read by index in
		// getView, so each needs at least as many entries as titles.
		super(context, textViewResourceId, titles);
		this.titles = titles;
		this.offerids = offerids;
		this.links = links;
		this.context = context;
		this.photourls = photourls;
		this.actions = actions;
		this.payouts = payouts;
	}

	private static class ViewHolder {
		TextView amount;
		LinearLayout phoneView;
		TextView time;
		int position;
		TextView pending;
		ImageView logo;
		TextView payout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// Inflation and view lookups happen only when no recycled row is given; a recycled row
		// already carries its holder as its tag.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.newofferwallrow, null);
			holder = new ViewHolder();
			holder.amount = (TextView) v.findViewById(R.id.amount);
			holder.pending = (TextView) v.findViewById(R.id.pending);
			holder.logo = (ImageView) v.findViewById(R.id.imageView1);
			holder.payout = (TextView) v.findViewById(R.id.payoutvalue);
			holder.position = position;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		String def = context.getString(R.string.NOVALUEPAYOUT);
		
		if (holder.logo != null) {
			// Spaces are escaped before the string is used as a URL, e.g. "a b.png" becomes
			// "a%20b.png".
			String photo = photourls.get(position).replace(" ","%20");
			System.out.println("DOWNLOADING YES:"+photourls.get(position)+"kkk:"+position);
			// A fresh download starts on every bind; the logo keeps its latest download as its tag,
			// so an earlier position's task that finishes later is dropped.
			holder.logo.setTag(new DownloadImageTask(holder.logo).execute(photo));
		} else {
			System.out.println("DOWNLOADING NO");
		}

		holder.pending.setText(actions.get(position));
		holder.payout.setText("+"+payouts.get(position));
		holder.amount.setText(titles.get(position));
		return v;

	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so a shorter actions or payouts list makes getView
		// throw IndexOutOfBoundsException at the first missing position.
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
	        // Open or read failures are printed and leave the bitmap null, as does a stream
	        // BitmapFactory cannot decode.
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            bitmap = BitmapFactory.decodeStream(in);
	            in.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return bitmap;
	    }

	    protected void onPostExecute(Bitmap result) {
	        // A row rebound to another position gets a newer task as its logo's tag, so this older
	        // task's bitmap, even a null one, is discarded.
	        if (bmImage.getTag() == this)
	            bmImage.setImageBitmap(result);
	    }
	}
}
