/*
 * Shows the offers screen: each tile hands its click to a method of the hosting MainActivity, a
 * featured offer tile is filled from the server, and a review task is timed from the registration
 * time stored under timeReg in seconds. getPopular fetches the featured offer, copies its fields
 * into Cache under CARRUSEL keys, fills and shows the tile and plays a sound; clicking the tile
 * opens the cached link, hides the tile, reports the click with the cached fields and fetches the
 * next offer. The Facebook SDK is set up in onCreateView and its CallbackManager receives this
 * fragment's activity results.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.net.URL;

public class OffersFragment extends Fragment {
	
	CallbackManager callbackManager;
	LinearLayout popularView,reviewTask;
	ImageView popularImage;
	TextView popularTitle,popularDesc,popularPayout,reviewTaskText;
	Dialog dialog;
 	Server srv;
 	MediaPlayer mp;
 	ShareDialog shareDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The SDK is initialised before its CallbackManager is made, and onActivityResult relies
		// on callbackManager being set here.
		FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		return inflater.inflate(R.layout.offers, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// srv must exist before getPopular runs below, since that call uses it at once.
		srv = new Server(getActivity());
		
		// One player is made per view and released in onDestroyView; getPopular plays it each time
		// a featured offer arrives.
		mp = MediaPlayer.create(getActivity(), R.raw.quick);
		
		// These lookups go through the activity, so they rely on this fragment's layout from
		// onCreateView already being part of the activity's view tree.
		popularView = (LinearLayout) getActivity().findViewById(R.id.popularview);
		popularImage = (ImageView) getActivity().findViewById(R.id.popularImage);
		popularTitle = (TextView) getActivity().findViewById(R.id.popularTitle);
		popularDesc = (TextView) getActivity().findViewById(R.id.popularDesc);
		popularPayout = (TextView) getActivity().findViewById(R.id.popularPayout);
		reviewTaskText = (TextView) getActivity().findViewById(R.id.reviewTaskText);
		getPopular();
		LinearLayout emailTask = (LinearLayout) getActivity().findViewById(R.id.emailTask);
		// The email task stays hidden once EMAILTASK is stored true.
		if(Cache.getStoredBoolean(getActivity(), "EMAILTASK")) emailTask.setVisibility(LinearLayout.GONE);
		
			
		// A stored 0 means no registration time yet, so the current time in seconds is stored and
		// this run counts as registration.
		if(Cache.getStoredLong(getActivity(), "timeReg") == 0){
			long unixTime = System.currentTimeMillis() / 1000L;
			Cache.storeLong(getActivity(), "timeReg", unixTime);
		}
		long actualUnixTime = System.currentTimeMillis() / 1000L;
		System.out.println("TimeRegDif:"+(actualUnixTime - Cache.getStoredLong(getActivity(), "timeReg")));
		// Within 24*3600 = 86400 seconds of timeReg the review text switches to the new-user
		// string; e.g. a difference of 3600 shows it, 90000 does not.
		if((actualUnixTime - Cache.getStoredLong(getActivity(), "timeReg")) < (24*3600)){
			reviewTaskText.setText(getString(R.string.ReviewTaskTextNew));
		}
		reviewTask = (LinearLayout) getActivity().findViewById(R.id.reviewTask);
		// Both review paths below store REVIEWTASK true, which keeps this tile hidden on later
		// visits.
		if(Cache.getStoredBoolean(getActivity(), "REVIEWTASK")) reviewTask.setVisibility(LinearLayout.GONE);
		
		LinearLayout checkinview = (LinearLayout) getActivity().findViewById(R.id.checkinview);
		// Each of these tiles only forwards its click to MainActivity, so the fragment must be
		// hosted by MainActivity or the cast throws ClassCastException.
		checkinview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).makeChechIn();
			}
		});
		
		LinearLayout ssaview = (LinearLayout) getActivity().findViewById(R.id.ssaview);
		ssaview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).launchSSA();
			}
		});
		
		LinearLayout fyberview = (LinearLayout) getActivity().findViewById(R.id.fyberview);
		fyberview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchfyber");
				((MainActivity)getActivity()).launchFyber();
			}
		});
		
		LinearLayout adxmiview = (LinearLayout) getActivity().findViewById(R.id.adxmiview);
		adxmiview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchadxmiview");
				((MainActivity)getActivity()).launchEvlara();
			}
		});
		
		LinearLayout nativeview = (LinearLayout) getActivity().findViewById(R.id.nativeview);
		nativeview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchnativex");
				((MainActivity)getActivity()).launchNativeX();
			}
		});
		
		LinearLayout videoView = (LinearLayout) getActivity().findViewById(R.id.videoView);
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchvideo");
				((MainActivity)getActivity()).launchVideo();
			}
		});
		
		LinearLayout inviteView = (LinearLayout) getActivity().findViewById(R.id.inviteView);
		inviteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchinvite");
				((MainActivity)getActivity()).sendToInvite();
			}
		});
		
		LinearLayout facebookView = (LinearLayout) getActivity().findViewById(R.id.facebookView);
		facebookView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("facebookView");
				((MainActivity)getActivity()).launchFacebook();
			}
		});
		reviewTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long actualUnixTime = System.currentTimeMillis() / 1000L;
				System.out.println("TimeRegDif:"+(actualUnixTime - Cache.getStoredLong(getActivity(), "timeReg")));
				// Strictly more than 86400 seconds opens the store page at once and calls
				// makeReview; at 86400 or less the dialog asks first, so a difference of exactly
				// 86400 neither switched the text above nor skips the dialog.
				if((actualUnixTime - Cache.getStoredLong(getActivity(), "timeReg")) > (24*3600)){
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=proxima.makemoney.android")));
					reviewTask.setVisibility(LinearLayout.GONE);
					Cache.storeBoolean(getActivity(), "REVIEWTASK", true);
					((MainActivity) getActivity()).makeReview();
				}else{
					// A new dialog replaces the field on each click; its button listeners read the
					// field, which holds the dialog last shown.
					dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_review);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					Button close = (Button)dialog.findViewById(R.id.okbutton);
					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Confirming opens the store page and stores REVIEWTASK as the other
							// branch does, but does not call makeReview.
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=proxima.makemoney.android")));
							reviewTask.setVisibility(LinearLayout.GONE);
							Cache.storeBoolean(getActivity(), "REVIEWTASK", true);
						}
					});
					Button notnow = (Button)dialog.findViewById(R.id.notnowbutton);
					notnow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		popularView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("popularView");
				// A missing handler for the cached link is ignored so the tile is still hidden,
				// the click reported and the next offer requested.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Cache.getStoredString(getActivity(), "CARRUSELLINK"))));
				} catch (ActivityNotFoundException e) {
				}
				popularView.setVisibility(LinearLayout.GONE);
				// The report sends the CARRUSEL values cached by the last successful getPopular;
				// its replies are ignored.
				srv.sendPopularClick(Account.get(getActivity()), Cache.getStoredString(getActivity(), "CARRUSELOFFERID"),
						Cache.getStoredString(getActivity(), "CARRUSELTITLE"),Cache.getStoredString(getActivity(), "CARRUSELADNETWORK"),
						Cache.getStoredString(getActivity(), "CARRUSELPAYOUT"),
						new Server.ServerResponseHandler() {
					public void onSuccess(String data) {
					}
					public void onProgress(int progress) {}
					public void onFail() {}});
				// The tile stays hidden until this fetch returns an offer with a non-empty
				// DESCRIPTION.
				getPopular();
			}
		});
		
		emailTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("launchinvite");
				((MainActivity)getActivity()).openEmailTask();
			}
		});
	}
	
	/**
	 * A null response or an empty DESCRIPTION element leaves the tile and the cached values as
	 * they were.
	 */
	private void getPopular(){
		srv.getPopularAndroid(Account.get(getActivity()), new Server.ServerResponseHandler(){
    		public void onSuccess(String response) {
    			if(response!=null){
    				System.out.println("response:"+response);
    				try {
    					// Any exception in these steps is printed and skips the steps after it,
    					// such as showing the tile and playing the sound.
    					if (!XML.parseElement("DESCRIPTION", response).equalsIgnoreCase("")) {
    						System.out.println("has payouts:");
    						
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELTITLE", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELOFFERID", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELLINK", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELPHOTOURL", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELACTION", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELPAYOUT", response));
    						System.out.println("ibgXML:"+ XML.parseElement("CARRUSELADNETWORK", response));
    						// Caching each field lets the tile's click handler send them later,
    						// after this response is gone.
    						Cache.storeString(getActivity(), "CARRUSELTITLE", XML.parseElement("CARRUSELTITLE", response));
    						Cache.storeString(getActivity(), "CARRUSELOFFERID", XML.parseElement("CARRUSELOFFERID", response));
    						Cache.storeString(getActivity(), "CARRUSELLINK", XML.parseElement("CARRUSELLINK", response));
    						Cache.storeString(getActivity(), "CARRUSELPHOTOURL", XML.parseElement("CARRUSELPHOTOURL", response));
    						Cache.storeString(getActivity(), "CARRUSELACTION", XML.parseElement("CARRUSELACTION", response));
    						Cache.storeString(getActivity(), "CARRUSELPAYOUT", XML.parseElement("CARRUSELPAYOUT", response));
    						Cache.storeString(getActivity(), "CARRUSELADNETWORK", XML.parseElement("CARRUSELADNETWORK", response));
    						popularTitle.setText(XML.parseElement("CARRUSELTITLE", response));
    						popularDesc.setText(XML.parseElement("CARRUSELACTION", response));
    						popularPayout.setText("+"+XML.parseElement("CARRUSELPAYOUT", response));
    						String photo = XML.parseElement("CARRUSELPHOTOURL", response).replace(" ","%20");
    						new DownloadImageTask(popularImage).execute(photo);
    						popularView.setVisibility(LinearLayout.VISIBLE);
    						// The sound plays each time an offer is shown, including after each
    						// tile click that yields a new offer.
    						mp.start();
    					}else{
    						System.out.println("no payouts:");
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		public void onProgress(int progress) {}
    		public void onFail() {}});
    }
	
	private void launchFacebook(){
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// the player made for this view in onActivityCreated, if one could be made
		if (mp != null) mp.release();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult");
	   // Forwarding hands each result to the Facebook callbacks registered on callbackManager.
	   callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Single-image loader: a null result clears the featured image.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap bitmap = null;
	        // Open or read failures are printed and give a null bitmap, as does a stream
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

	    /**
	     * No tag check guards this task, so if two fetches overlap, the image whose download
	     * finishes last is shown.
	     */
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}
}
