/*
 * Hosts the payout tab: four tiles each open PayPage with an amount and its credit cost once the
 * account holds at least that many credits, otherwise a no-payout dialog appears. A segmented
 * button switches between the tiles (index 0) and the history (index 1). Each time history is
 * chosen it is fetched from the server and parsed from XML into four parallel lists that feed a
 * new PayoutsAdapter. Views are looked up through the activity in onActivityCreated, after
 * onCreateView's layout has been attached.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import proxima.makemoney.android.SegmentedButton.OnClickListenerSegmentedButton;
import proxima.makemoney.android.Server.ServerResponseHandler;

public class PayoutsFragment extends Fragment {
	PayoutsAdapter payoutsAdapter;
	ListView list;
	LinearLayout pay5,pay10,pay20,pay50,paylist,payouts,nopayouts;
	Dialog dialog;
	Server srv;
	SegmentedButton buttons;
	/**
	 * Parallel lists rebuilt on each history fetch and shared with the adapter by index.
	 */
	ArrayList<String> times;
	ArrayList<String> pendings;
	ArrayList<String> amounts;
	ArrayList<String> statuses;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.payouts,container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		srv=new Server(getActivity());
		paylist=(LinearLayout)getActivity().findViewById(R.id.paylist);
		nopayouts=(LinearLayout)getActivity().findViewById(R.id.nopayouts);
		payouts=(LinearLayout)getActivity().findViewById(R.id.payouts);
		list=(ListView)getActivity().findViewById(R.id.list);
		pay5=(LinearLayout)getActivity().findViewById(R.id.pay5);
		pay5.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			System.out.println("pay5");
				// The threshold equals the credit cost passed on, at 1000 credits per unit: with
				// 7000 credits pay5 opens PayPage, while pay10 shows the dialog.
				if(Account.get(getActivity()).getCredits()>=5000){
					Intent intent=new Intent(PayoutsFragment.this.getActivity(),PayPage.class);
					intent.putExtra("amount", "5");
					intent.putExtra("credits","5000");
					startActivity(intent);
				}
				else{
					System.out.println("insufficient pay5");
					showNoPayout();
				}
			}
		});
		pay10=(LinearLayout)getActivity().findViewById(R.id.pay10);
		pay10.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				System.out.println("pay10");
				if(Account.get(getActivity()).getCredits()>=10000){
					Intent intent=new Intent(PayoutsFragment.this.getActivity(),PayPage.class);
					intent.putExtra("amount", "10");
					intent.putExtra("credits","10000");
					startActivity(intent);
				}
				else{
					System.out.println("insufficient pay10");
					showNoPayout();
				}
			}
		});
		pay20=(LinearLayout)getActivity().findViewById(R.id.pay20);
		pay20.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				System.out.println("pay20");
				if(Account.get(getActivity()).getCredits()>=20000){
					Intent intent=new Intent(PayoutsFragment.this.getActivity(),PayPage.class);
					intent.putExtra("amount", "20");
					intent.putExtra("credits","20000");
					startActivity(intent);
				}
				else{
					System.out.println("insufficient pay20");
					showNoPayout();
				}
			}
		});
		pay50=(LinearLayout)getActivity().findViewById(R.id.pay50);
		pay50.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				System.out.println("pay50");
				if(Account.get(getActivity()).getCredits()>=50000){
					Intent intent=new Intent(PayoutsFragment.this.getActivity(),PayPage.class);
					intent.putExtra("amount", "50");
					intent.putExtra("credits","50000");
					startActivity(intent);
				}
				else{
					System.out.println("insufficient pay50");
					showNoPayout();
				}
			}
		});
		//segmented button
		buttons=(SegmentedButton)getActivity().findViewById(R.id.segmented);
		// Cleared first so that a repeated call does not add the two segments a second time.
		buttons.clearButtons();
		buttons.addButtons(getString(R.string.PayoutsTitle),getString(R.string.HISTORY));
		buttons.setOnClickListener(new OnClickListenerSegmentedButton() {
			public void onClick(int index) {
				System.out.println("press:"+index);
				// Index 0 hides the history panel but leaves the nopayouts and list visibility as
				// they were.
				if(index==0){
					paylist.setVisibility(View.VISIBLE);
					payouts.setVisibility(View.GONE);
				}
				else if(index==1){
					// A request is sent on every switch to history; a failed request changes
					// nothing, so the previous view stays on screen.
					srv.getPayouts(Account.get(getActivity()), new ServerResponseHandler() {
						@Override
						public void onSuccess(String response) {
							 if(response!=null){
								System.out.println("response:"+response);
								try {
				            		String description = XML.parseElement("DESCRIPTION", response);
				            		// A non-empty DESCRIPTION is taken to mean records exist; an
				            		// empty one shows the no-payouts panel instead of the list.
				            		if(!description.equalsIgnoreCase("")){
				            			//has payouts
				            			System.out.println("has payouts:");
				            			System.out.println("ibgXML:"+XML.parseElements("TIME", response));
										System.out.println("ibgXML:"+XML.parseElements("AMOUNT", response));
										System.out.println("ibgXML:"+XML.parseElements("PENDING", response));
										System.out.println("ibgXML:"+XML.parseElements("STATUS", response));
										times=XML.parseElements("TIME", response);
										amounts=XML.parseElements("AMOUNT", response);
										pendings=XML.parseElements("PENDING", response);
										statuses=XML.parseElements("STATUS", response);
										// A new adapter replaces the old one on each fetch, built
										// from the freshly parsed lists.
										payoutsAdapter=new PayoutsAdapter(getActivity(), R.layout.payoutsrow, times,amounts,pendings,statuses);
										list.setAdapter(payoutsAdapter);										
										paylist.setVisibility(View.GONE);
										payouts.setVisibility(View.VISIBLE);
										nopayouts.setVisibility(View.GONE);
										list.setVisibility(View.VISIBLE);
				            		}else{
				            			System.out.println("no payouts:");
				            			paylist.setVisibility(View.GONE);
				            			payouts.setVisibility(View.VISIBLE);
										nopayouts.setVisibility(View.VISIBLE);
										list.setVisibility(View.GONE);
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
							
						}
					});
				}
			}
		});
	}
	/**
	 * Reuses the dialog field; unlike the dialog with this layout in PayPage, OK here only
	 * dismisses and keeps the fragment open.
	 */
	public void showNoPayout(){
		dialog=new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_nopayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button close=(Button)dialog.findViewById(R.id.okbutton);
		close.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
