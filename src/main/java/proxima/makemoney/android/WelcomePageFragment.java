/*
 * Shows one tour page. create packs an image resource, title and description into the arguments
 * bundle, and onCreate reads them back. onCreateView inflates the page, fills its image and texts,
 * and picks a background color. The arguments bundle is used because the framework rebuilds
 * fragments through the empty constructor and restores their arguments, so the page survives
 * recreation.
 */
package proxima.makemoney.android;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomePageFragment extends Fragment {

	static String IMAGE_RES_ID = "IMAGE_RES_ID";
	static String TITLE = "TITLE";
	static String DESCRIPTION = "DESCRIPTION";

	int imageResourceId;
	String title;
	String description;
	LinearLayout layback;

	/**
	 * Returns a new instance of this fragment for the given image, title and
	 * description.
	 */
	public static WelcomePageFragment create(int aImageResId, String aTitle,
			String aDescription) {
		WelcomePageFragment fragment = new WelcomePageFragment();

		Bundle args = new Bundle();
		args.putInt(IMAGE_RES_ID, aImageResId);
		args.putString(TITLE, aTitle);
		args.putString(DESCRIPTION, aDescription);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Constructor.
	 */
	public WelcomePageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relies on create having set arguments; an instance made only with the empty constructor
		// has none to read.
		imageResourceId = getArguments().getInt(IMAGE_RES_ID);
		title = getArguments().getString(TITLE);
		description = getArguments().getString(DESCRIPTION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.welcomepagefragment, container, false);

		ImageView imageView = (ImageView) rootView
				.findViewById(R.id.imageView);
		imageView.setImageResource(imageResourceId);

		TextView titleText = (TextView) rootView.findViewById(R.id.titleText);
		titleText.setText(title);

		TextView descriptionText = (TextView) rootView
				.findViewById(R.id.descriptionText);
		descriptionText.setText(description);
		
		layback = (LinearLayout) rootView.findViewById(R.id.layback);
		
		// The color is chosen by matching the title against the three tour title strings, ignoring
		// case; these match the colors setNavToggle uses per page, and a title matching none keeps
		// the layout's own background.
		if(title.equalsIgnoreCase(getString(R.string.TOURONE))){
			layback.setBackgroundColor(Color.parseColor("#ffb300"));
		}else if(title.equalsIgnoreCase(getString(R.string.TOURTWO))){
			layback.setBackgroundColor(Color.parseColor("#f69583"));
		}else if(title.equalsIgnoreCase(getString(R.string.TOURTHREE))){
			layback.setBackgroundColor(Color.parseColor("#35b8e8"));
		}
		
		return rootView;
	}
}
