/*
 * Runs the first-launch screen: the same three-page pager, indicator toggles and per-page colors
 * as the tour, plus device setup in onCreate. onCreate builds the UI and starts a background push
 * registration that stores its token under PUSH_ID. It then stores the Android ID under UNIQUE_ID
 * and a fixed DEPLOYMENT_TYPE, and derives an e-mail and a display name into Cache. Back presses
 * are ignored. The start button's handler launches Referral in a fresh task, so this screen cannot
 * be returned to.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class Welcome extends FragmentActivity {

	final int WELCOME_1_PAGE_INDEX = 0;
	final int WELCOME_2_PAGE_INDEX = 1;
	final int WELCOME_3_PAGE_INDEX = 2;
	final int PAGE_COUNT = 3;
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private ToggleButton oneNavToggle, twoNavToggle, threeNavToggle;
	LinearLayout mainlay;
	TextView textview1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupGUI();

		// Runs asynchronously, so the stores that follow may complete before PUSH_ID is written.
		getDeviceToken();
		String androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		System.out.println("DEVICEID:" + androidId);
		Cache.storeString(this, "UNIQUE_ID", androidId);
		Cache.storeString(this, "DEPLOYMENT_TYPE", "1");
		autoSetUserData();

		// Only logs the network operator name; nothing from it is stored.
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

		String simOperatorName = telephonyManager.getNetworkOperatorName();
		System.out.println("carrier:" + simOperatorName);

	}

	/**
	 * Initialize the activity.
	 */
	private void setupGUI() {
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		setContentView(R.layout.welcome);

		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new MobuWelcomePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setNavToggle(position);
			}
		});
		mPager.setPageMargin(0);

		oneNavToggle = (ToggleButton) findViewById(R.id.oneNavToggle);
		twoNavToggle = (ToggleButton) findViewById(R.id.twoNavToggle);
		threeNavToggle = (ToggleButton) findViewById(R.id.threeNavToggle);
		mainlay = (LinearLayout) findViewById(R.id.mainlay);

		// Setting the adapter fires no onPageSelected for the first page, so its state is applied
		// here; this must follow the findViewById calls above.
		setNavToggle(WELCOME_1_PAGE_INDEX);

		textview1 = (TextView) findViewById(R.id.textView1);
	}

	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}

	public void onStart(View v) { // Start button click
									// Nav to next activity in onClick

		Intent i = new Intent(this, Referral.class);
		// NEW_TASK combined with CLEAR_TASK discards this activity and the rest of its task, so
		// Back from Referral does not lead here.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onPause() {
		super.onPause();

		// Fade animation for the transition that runs as this activity pauses.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	// Sets the checkbox state given a first, second or third page
	private void // ページをセットし、画面の色を変更
	setNavToggle(int page) {
		// All toggles are cleared first so only the selected page's one is checked; a page outside
		// 0 to 2 leaves all unchecked and the color unchanged.
		oneNavToggle.setChecked(false);
		twoNavToggle.setChecked(false);
		threeNavToggle.setChecked(false);

		switch (page) {
		case WELCOME_1_PAGE_INDEX:
			oneNavToggle.setChecked(true);
			mainlay.setBackgroundColor(Color.parseColor("#ffb300"));
			break;
		case WELCOME_2_PAGE_INDEX:
			twoNavToggle.setChecked(true);
			mainlay.setBackgroundColor(Color.parseColor("#f69583"));
			break;
		case WELCOME_3_PAGE_INDEX:
			threeNavToggle.setChecked(true);
			mainlay.setBackgroundColor(Color.parseColor("#35b8e8"));
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private class MobuWelcomePagerAdapter extends FragmentPagerAdapter {

		/**
		 * Page fragments are built while the adapter is constructed, with titles and texts read
		 * from the activity's string resources.
		 */
		WelcomePageFragment welcomeOnePageFragment = WelcomePageFragment.create(
				R.drawable.tour1, getString(R.string.TOURONE),
				getString(R.string.TOURONETEXT));
		WelcomePageFragment welcomeTwoPageFragment = WelcomePageFragment.create(
				R.drawable.tour2, getString(R.string.TOURTWO),
				getString(R.string.TOURTWOTEXT));
		WelcomePageFragment welcomeThreePageFragment = WelcomePageFragment
				.create(R.drawable.tour3, getString(R.string.TOURTHREE),
						getString(R.string.TOURTHREETEXT));
		WelcomePageFragment welcomeFourPageFragment;

		public MobuWelcomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment, rebuilding it only if its field is null; positions
			// past 2 fall through to welcomeFourPageFragment, which is never assigned, and
			// getCount keeps the pager within 0 to 2.
			switch (position) {
			case WELCOME_1_PAGE_INDEX:
				if (welcomeOnePageFragment == null)
					welcomeOnePageFragment = WelcomePageFragment.create(
							R.drawable.tour1, getString(R.string.TOURONE),
							getString(R.string.TOURONETEXT));

				return welcomeOnePageFragment;
			case WELCOME_2_PAGE_INDEX:
				if (welcomeTwoPageFragment == null)
					welcomeTwoPageFragment = WelcomePageFragment.create(
							R.drawable.tour2, getString(R.string.TOURTWO),
							getString(R.string.TOURTWOTEXT));

				return welcomeTwoPageFragment;
			case WELCOME_3_PAGE_INDEX:
				if (welcomeThreePageFragment == null)
					welcomeThreePageFragment = WelcomePageFragment.create(
							R.drawable.tour3, getString(R.string.TOURTHREE),
							getString(R.string.TOURTHREETEXT));
				return welcomeThreePageFragment;
			}
			return welcomeFourPageFragment;
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

	}

	public void getDeviceToken() {
		// gcm.register is a blocking network call, so it runs on an AsyncTask background thread
		// instead of the UI thread.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object... params) {
				GoogleCloudMessaging gcm = GoogleCloudMessaging
						.getInstance(getApplicationContext());
				try {
					String deviceToken = gcm
							.register("YOUR_GCM_SENDER_ID");
					// Written from the background thread; on IOException nothing is stored and
					// only a stack trace is printed.
					Cache.storeString(Welcome.this, "PUSH_ID", deviceToken);
					System.out.println("deviceToken:" + deviceToken);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(null, null, null);
	}

	/**
	 * Derives a name from the local part of the device's primary e-mail; for example
	 * first.last-x_y@host gives first last x y.
	 */
	private void autoSetUserData() {
		String email = Cache.getPrimaryEmailFromDevice(this);

		// The e-mail is stored whenever it is non-null, even without an @, while a name is derived
		// only when an @ is present.
		if (email != null) {
			System.out.println("autoemail:" + email);
			Cache.storeString(this, "AUTO_EMAIL", email);
		}
		String name = "";
		if (email != null && email.contains("@")) {
			name = email.substring(0, email.indexOf("@"));
			// [.] is a character class, so it matches a literal dot rather than any character.
			name = name.replaceAll("[.]", " ");
			name = name.replaceAll("-", " ");
			name = name.replaceAll("_", " ");
		}
		// An address that starts with @ yields an empty name, which is not stored.
		if (!name.isEmpty()) {
			System.out.println("autoname:" + name);
			Cache.storeString(this, "AUTO_NAME", name);
		}
	}
}
