/*
 * Builds ad and video-ad request URLs through AdUrlBuilder and fetches them with HttpHelper. Each
 * method returns the raw response string, or null when the request throws. The static identifiers
 * are read once from ResourceCache when the class initialises.
 */
package net.evlara.android.ads;

import android.content.Context;

import net.evlara.android.core.ad.service.url.AdUrlBuilder;
import net.evlara.android.core.ad.task.bean.TrackInfo;
import net.evlara.android.core.common.net.http.config.RequestOptions;
import net.evlara.android.core.protocol.transport.http.HttpHelper;
import net.evlara.android.protocol.ProtocolVersion;

public class AdRequester {
	/**
	 * These static initialisers run once on class load. If ResourceCache returns null at that
	 * moment, the fields stay null for the life of the process.
	 */
	private static final String token = ResourceCache.getCachedAppKey();

	public static final String baseUrl = ResourceCache.getCachedChannel();
	public static final String appChannel = ResourceCache.getCachedToken();
	
	public static String requestVideoAd(Context context, String adRecord) {
		String url = AdUrlBuilder.buildVideoUrl(context, token, adRecord, ProtocolVersion.getVersion());
		String resp = null;
		try {
			RequestOptions options = new RequestOptions();
			options.setVersion(ProtocolVersion.getVersion());
			options.setExtra("");
			options.setRequestName("a_vd_req");
			// Throwable is caught, so even errors leave resp null instead of propagating to the
			// caller.
			resp = HttpHelper.request(context, url, options);
		} catch (Throwable e) {
		}

		return resp;
	}
	
	/**
	 * 广告请求接口
	 * @return 服务器返回的内容，请求失败时返回 null
	 */
	public static final String requestAd(Context context, TrackInfo adInfo, int resourceType,
			long adReqMask) {
		String url = AdUrlBuilder.buildAdUrl(context, adInfo, resourceType, adReqMask);

		String resp = null;
		try {
			RequestOptions options = new RequestOptions();
			options.setVersion(ProtocolVersion.getVersion());
			options.setExtra("");
			options.setRequestName("");
			resp = HttpHelper.request(context, url, options);
		} catch (Throwable e) {
		}

		return resp;
	}
}
