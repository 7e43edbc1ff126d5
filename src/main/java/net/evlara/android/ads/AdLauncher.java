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

public class AdLauncher {
	
	/**
	 * Opens the link either in the builtin browser if the linkType is 0 or external otherwise.
	 * 
	 * @param linkType  Open the link externally if this is not 0. Otherwise open it in the builtin browser.
	 * @param url	The url
	 */
	public static void openLink(Context context,
			final int linkType, String url) {
		try {
			if (linkType == 0) {
				BrowserRequest adRequest = new BrowserRequest(2, 601);
				adRequest.setUrl(url);
				adRequest.setMode(1);

				Intent bIntent = new Intent(context,
						AdBrowser.class);
				bIntent.putExtra("", adRequest);
				bIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(bIntent);
				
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
			ClickTask reqHeader = new ClickTask();
			reqHeader.setDownloadEnabled(true);
			reqHeader.setInstallEnabled(true);
			reqHeader.setClickExtra(click_extra);
			reqHeader.setTrackExtra(trackExtra);

			Ad adRequest = new Ad(adId, 2);
			AdExtra appExtra = new AdExtra();
			appExtra.setClickUrl(click_url);
			adRequest.setExtra(appExtra);
			reqHeader.setAd(adRequest);

			AppInfo appBean = new AppInfo();
			appBean.setPackageName(link);
			appBean.setName(adName);
			adRequest.setAppInfo(appBean);

			TrackInfo baseReq = new TrackInfo();
			baseReq.setLogId(logId);
			baseReq.setChannel(AdRequester.appChannel);
			baseReq.setAppId(app_id);
			baseReq.setTrackData(EncodeUtils.encode(new String("entc=" + adEntc)));
			
			reqHeader.setTrackInfo(baseReq);

			ClickTaskManager.getInstance(context).submit(reqHeader, null);
		}
	}
}
