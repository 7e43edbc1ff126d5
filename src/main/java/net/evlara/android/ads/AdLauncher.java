/*
 * Routes ad interactions. openLink shows a URL either in the in-app AdBrowser activity or through
 * ExternalBrowser. handleAdClick either launches an app that is already installed or builds a
 * ClickTask and submits it to ClickTaskManager. The task bundles an Ad, holding its click URL and
 * app info, with a TrackInfo carrying log, channel and app identifiers. Both methods are static
 * and keep no state of their own.
 */
package net.evlara.android.ads;

import android.content.Context;
import android.content.Intent;

import net.evlara.android.AdBrowser;
import net.evlara.android.core.ad.data.model.Ad;
import net.evlara.android.core.ad.data.model.AdExtra;
import net.evlara.android.core.ad.data.model.AppInfo;
import net.evlara.android.core.ad.service.click.ClickTaskManager;
import net.evlara.android.core.ad.task.bean.BrowserRequest;
import net.evlara.android.core.ad.task.bean.ClickTask;
import net.evlara.android.core.ad.task.bean.TrackInfo;
import net.evlara.android.core.common.crypto.EncodeUtils;
import net.evlara.android.core.common.util.AppLauncher;
import net.evlara.android.core.common.util.PackageUtils;
import net.evlara.android.protocol.ProtocolVersion;

public class AdLauncher {
	
	/**
	 * Opens the link either in the builtin browser if the linkType is 0 or external otherwise.
	 * 
	 * @param linkType  Open the link externally if this is not 0. Otherwise open it in the builtin browser.
	 * @param url	The url
	 */
	public static void openLink(Context context,
			final int linkType, String url) {
		// Any exception while building the request or starting the activity is swallowed, so the
		// caller never learns that an open failed.
		try {
			if (linkType == 0) {
				// The request carries the current protocol version, which ProtocolVersion fixes at
				// 601.
				BrowserRequest browserRequest = new BrowserRequest(2, ProtocolVersion.getVersion());
				browserRequest.setUrl(url);
				browserRequest.setMode(1);

				Intent browserIntent = new Intent(context,
						AdBrowser.class);
				browserIntent.putExtra("", browserRequest);
				// NEW_TASK is required because the given context may not be an Activity, and
				// Android rejects starting an activity from a non-Activity context without it.
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserIntent);
				
			} else {
				ExternalBrowser.open(context, url);
			}
		} catch (Exception e) {
		}
	}

	public static void handleAdClick(final Context context, String adId, String adName, String link, String logId, 
			String app_id, String click_url, String click_extra, String trackExtra, int adEntc) {
		// 已安装则直接打开应用
		if (PackageUtils.isInstalled(context, link)) {
			AppLauncher.launchApp(context, link);
		} else {
			// When the app is not installed, the click is handed off as a task with both download
			// and install enabled. Here link serves as the package name.
			ClickTask clickTask = new ClickTask();
			clickTask.setDownloadEnabled(true);
			clickTask.setInstallEnabled(true);
			clickTask.setClickExtra(click_extra);
			clickTask.setTrackExtra(trackExtra);

			Ad ad = new Ad(adId, 2);
			AdExtra adExtra = new AdExtra();
			adExtra.setClickUrl(click_url);
			ad.setExtra(adExtra);
			clickTask.setAd(ad);

			AppInfo appInfo = new AppInfo();
			appInfo.setPackageName(link);
			appInfo.setName(adName);
			ad.setAppInfo(appInfo);

			TrackInfo trackInfo = new TrackInfo();
			trackInfo.setLogId(logId);
			// The channel is read from AdRequester's static appChannel, so reading it triggers
			// that class's static initialisers on first use.
			trackInfo.setChannel(AdRequester.appChannel);
			trackInfo.setAppId(app_id);
			// Only the entc value goes into the track data, encoded by EncodeUtils. For adEntc 3
			// the encoded input is "entc=3".
			trackInfo.setTrackData(EncodeUtils.encode("entc=" + adEntc));
			
			clickTask.setTrackInfo(trackInfo);

			// A null second argument is passed, and no result of the task is observed here.
			ClickTaskManager.getInstance(context).submit(clickTask, null);
		}
	}
}
