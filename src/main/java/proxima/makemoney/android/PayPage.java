/*
 * Shows a payout order screen for the amount and credit cost passed in the launching intent,
 * checks the typed email, then has the user log in through the Facebook SDK before anything is
 * sent. The login callback runs a Graph "me" request whose fields fill emailFace, idFace and
 * nameFace, and then sendToserver submits the request together with the typed email. The server's
 * DESCRIPTION decides the next step: "GOOD" leads from a success dialog to a share prompt, and
 * anything else shows a no-payout dialog that ends the activity. Login results only arrive because
 * onActivityResult forwards them to callbackManager.
 */
package proxima.makemoney.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import proxima.makemoney.android.Server.ServerResponseHandler;

public class PayPage extends ActionBarActivity{
	/**
	 * Server helper created in onCreate and used for the payout request and the IP ping.
	 */
	Server srv;
	/**
	 * Both come from the intent extras as strings, e.g. "10" and "10000" from PayoutsFragment;
	 * amount picks the image and title text, while credits is what gets sent to the server.
	 */
	String amount;
	String credits;
	Button order;
	EditText email;
	/**
	 * Shared by every custom dialog here; each new dialog replaces the reference, so the dismiss
	 * handlers act on the most recently created one.
	 */
	Dialog dialog;
	ShareDialog shareDialog;
	/**
	 * Works with order.setEnabled to ignore taps while a click is being handled; it is set back to
	 * true on every outcome of the click and again when the server answers.
	 */
	boolean flag=true;
	CallbackManager callbackManager;
	/**
	 * Filled from the Graph response; a field the response lacks keeps its previous value, which
	 * starts as an empty string and is sent as is.
	 */
	String emailFace="";
	String idFace="";
	String nameFace="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_page);
		LinearLayout back=(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// The intent must carry both extras, because amount is dereferenced below without a null
		// check.
		amount=getIntent().getExtras().getString("amount");
		credits=getIntent().getExtras().getString("credits");
		srv=new Server(this);
		shareDialog=new ShareDialog(this);
		email=(EditText)findViewById(R.id.email);
		ImageView payimage=(ImageView)findViewById(R.id.payimage);
		// Only "5", "10", "20" and "50" choose an image; any other amount leaves whatever the
		// layout defines.
		if(amount.equalsIgnoreCase("5")){
			payimage.setImageResource(R.drawable.paypal5);
		}
		else if(amount.equalsIgnoreCase("10")){
			payimage.setImageResource(R.drawable.paypal10);
		}
		else if(amount.equalsIgnoreCase("20")){
			payimage.setImageResource(R.drawable.paypal20);
		}
		else if(amount.equalsIgnoreCase("50")){
			payimage.setImageResource(R.drawable.paypal50);
		}
		
		TextView creditsAmount=(TextView)findViewById(R.id.creditsAmount);
		// Text is plain concatenation, so an amount of "20" is placed directly in front of the
		// resource string.
		creditsAmount.setText(amount+getString(R.string.NOVALUEPAYOUT));
		TextView creditsNeeded=(TextView)findViewById(R.id.creditsNeeded);
		creditsNeeded.setText(credits+" "+getString(R.string.CREDITS));
		
		TextView title=(TextView)findViewById(R.id.title);
		title.setText(amount+getString(R.string.NOVALUEPAYPAL));
		
		TextView tostext=(TextView)findViewById(R.id.tostext);
		// The terms line is built from two spans, gray lead text plus a blue "ToS" appended to it,
		// and the whole TextView opens Terms when tapped.
		Spannable word = new SpannableString(getString(R.string.ORDERMEANS));
		word.setSpan(new ForegroundColorSpan(Color.GRAY), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tostext.setText(word);
		Spannable wordTwo = new SpannableString("ToS");    
		wordTwo.setSpan(new ForegroundColorSpan(Color.BLUE), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tostext.append(wordTwo);
		tostext.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent=new Intent(PayPage.this,Terms.class);
				startActivity(intent);
			}
		});
		order=(Button)findViewById(R.id.buttonValidate);
		order.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if(flag==true){
					flag=false;
					order.setEnabled(false);
					// An invalid email only shows an alert; no login and no server call happen in
					// that case.
					if(Validator.isValidEmail(PayPage.this,email.getText().toString())){
						dialog=new Dialog(PayPage.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_faceconnect);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						ImageView connect=(ImageView)dialog.findViewById(R.id.connect);
						connect.setOnClickListener(new OnClickListener(){
							public void onClick(View v) {
								dialog.dismiss();
								// The login result comes back through onActivityResult and
								// callbackManager to the callback registered further down in
								// onCreate.
								LoginManager.getInstance().logInWithReadPermissions(PayPage.this, Arrays.asList("email","public_profile","user_friends"));
							}
						});
						dialog.show();
						// Reset as soon as the connect dialog is showing, so the guard covers only
						// this synchronous click, not the login or the server call.
						order.setEnabled(true);
						flag=true;
					}
					else{
						order.setEnabled(true);
						flag=true;
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PayPage.this);
						alertDialogBuilder.setMessage(getString(R.string.InvalidEmail));
						alertDialogBuilder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								}
							});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();	
					}
				}
			}
		});
		 // The callback is registered on the LoginManager singleton and tied to this activity's
		 // callbackManager.
		 callbackManager = CallbackManager.Factory.create();
		 LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
		        @Override
		        public void onSuccess(LoginResult loginResult) {
		            // The me request runs asynchronously; the "fields" parameter set below chooses
		            // which profile fields the response contains.
		            GraphRequest  request = GraphRequest.newMeRequest(
		            		loginResult.getAccessToken(),
		                    new GraphRequest.GraphJSONObjectCallback() {
		                        @Override
		                        public void onCompleted( JSONObject object, GraphResponse response) {
		                            System.out.println("Login json:"+object);
		                            try {
		                    			// Each field is copied only when present; a JSONException
		                    			// is printed and sendToserver still runs with whatever
		                    			// values are set.
		                    			if(object.has("email")){
		                    				emailFace=object.getString("email");
		                    				System.out.println("Login Success Email:"+emailFace);
		                    			}
		                    			if(object.has("id")){
		                    				idFace=object.getString("id");
		                    				System.out.println("Login Success ID:"+idFace);
		                    			}
		                    			if(object.has("name")){
		                    				nameFace=object.getString("name");
		                    				System.out.println("Login Success name:"+nameFace);
		                    			}
		                    		} catch (JSONException e) {
		                    			e.printStackTrace();
		                    		}
		                            sendToserver();
		                        }
		                    });
		            Bundle parameters = new Bundle();
		            parameters.putString("fields", "id,name,first_name,last_name,birthday,email");
		            request.setParameters(parameters);
		            request.executeAsync();
		            System.out.println("Login Success");
		        }
		        @Override
		        public void onCancel() {
		        	System.out.println("Login cancel");
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PayPage.this);
					alertDialogBuilder.setMessage(getString(R.string.FBWRONG));
					alertDialogBuilder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();	
		        }
		        @Override
		        public void onError(FacebookException exception) {
		        	System.out.println("Login error:"+exception);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PayPage.this);
					alertDialogBuilder.setMessage(getString(R.string.FBWRONG));
					alertDialogBuilder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							}
						});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();	
		        }
		    });
	}
	/**
	 * Sends the account, the credit cost, the typed email, the Facebook id, name and email, and
	 * the two counters read from Cache under "COUNTERVPN" and "COUNTERNOVPN".
	 */
	private void sendToserver(){
		srv.paypalReq(Account.get(PayPage.this),credits,email.getText().toString(), idFace,nameFace,emailFace,Cache.getStoredInt(PayPage.this, "COUNTERVPN"),Cache.getStoredInt(PayPage.this, "COUNTERNOVPN"), new ServerResponseHandler() {
			@Override
			public void onSuccess(String response) {
				// The order button is re-enabled before the response is read, so it becomes usable
				// again whatever the reply says.
				flag=true;
				order.setEnabled(true);
				 if(response!=null){
					System.out.println("response:"+response);
					try {
	            		// DESCRIPTION is compared ignoring case; any exception while parsing or
	            		// building a dialog is printed and no dialog appears.
	            		String description = XML.parseElement("DESCRIPTION", response);
	            		if(description.equalsIgnoreCase("GOOD")){
	            			// Stored before the dialog is shown, so the marker is saved even if
	            			// the user never taps OK.
	            			Cache.storeBoolean(PayPage.this,"UPDATE_BALANCE",true);
	            			dialog=new Dialog(PayPage.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_payoutsuccess);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							Button close=(Button)dialog.findViewById(R.id.okbutton);
							close.setOnClickListener(new OnClickListener(){
								public void onClick(View v) {
									dialog.dismiss();
									// Closing the success dialog continues to the share prompt
									// rather than finishing straight away.
									showShareFB();
								}
							});
							dialog.show();
	            		}
	            		else{
	            			dialog=new Dialog(PayPage.this);
	            			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                		dialog.setContentView(R.layout.dialog_nopayout);
	                		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	                		Button close=(Button)dialog.findViewById(R.id.okbutton);
	                		close.setOnClickListener(new OnClickListener(){
	                			public void onClick(View v) {
	                				dialog.dismiss();
	                				// Any description other than "GOOD" ends the activity once OK
	                				// is tapped.
	                				finish();
	                			}
	                		});
	                		dialog.show();
	            		}
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
			}

			@Override
			public void onProgress(int progress) {
				
			}

			@Override
			public void onFail() {
				// A failed request only re-enables the button; the user sees no message.
				flag=true;
				order.setEnabled(true);
			}
		});
	}
	/**
	 * Both ways out of the share prompt, the share button and cancelling it with back or an
	 * outside tap, finish the activity.
	 */
	private void showShareFB(){
		dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_payoutshare);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button close=(Button)dialog.findViewById(R.id.buttonShare);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				dialog.dismiss();
				// The share UI is opened before finish, so it appears even though the page closes
				// right after.
				launchFacebookShare();
				finish();
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// This parameter shadows the dialog field, so it is the cancelled dialog itself
				// that gets dismissed.
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}
	private void launchFacebookShare() {
         // When sharing a link cannot be shown nothing happens here, and the caller still finishes
         // the activity.
         if (ShareDialog.canShow(ShareLinkContent.class)) {
		     ShareLinkContent linkContent = new ShareLinkContent.Builder()
		        .setContentTitle(getString(R.string.SHAREFBFOUR))
		        .setContentDescription(getString(R.string.SHAREFBFIVE))
		        .setImageUrl(Uri.parse("http://i.imgur.com/w1MLsch.png?1"))
		        .setContentUrl(Uri.parse("http://www.payout-app.example/app"))
		        .build();
		     shareDialog.show(linkContent);
	    }
	}
	/**
	 * Pings for the external IP and stores a non-null reply in Cache under "externalip"; a null
	 * reply or a failure stores nothing.
	 */
	private void makeReq(){
		srv.pingIP(new ServerResponseHandler() {
			@Override
			public void onSuccess(String response) {
				 if(response!=null){
					 System.out.println("ipresponse:"+response);
					 Cache.storeString(PayPage.this,"externalip",response);
		     	}else{
		     		System.out.println("ipresponsenull");
		     	}
 			}

			@Override
			public void onProgress(int progress) {
				
			}

			@Override
			public void onFail() {
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed so its default handling never runs; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		  return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		System.out.println("onActivityResult");
		
		// Without this forwarding the Facebook login callback registered in onCreate would never
		// be called.
		callbackManager.onActivityResult(requestCode, resultCode, data); 
	}
}
