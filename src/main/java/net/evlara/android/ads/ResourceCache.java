/*
 * Holds shared ad resources: bitmaps loaded through ImageLoader from a settable default or backup
 * URL, and three identifiers decrypted with StringCipher on demand and kept in static fields. Each
 * getter reuses its cached value once that value is non-empty and retries decryption otherwise.
 * Image load failures yield null.
 */
package net.evlara.android.ads;

import android.graphics.Bitmap;

import net.evlara.android.core.common.text.StringUtils;
import net.evlara.android.core.common.util.ImageLoader;
import net.evlara.android.core.protocol.cipher.StringCipher;

public class ResourceCache {
	
	/**
	 * Assigned from outside. While it is null or empty, loadBitmap loads the same source as
	 * loadDefaultBitmap.
	 */
	public static String defaultImageUrl = null;
	public static String backupImageUrl = null;

	/**
	 * Loads the default image.
	 */
	public static Bitmap loadDefaultBitmap() {
		Bitmap image = null;

		try {
			image = ImageLoader.loadBitmap("");
		} catch (Exception e) {
		}

		return image;
	}
	
	/**
	 * Loads the image at defaultImageUrl. If no url is set, loads the default image.
	 * 
	 * @return	The image
	 */
	public static Bitmap loadBitmap() {
		Bitmap image = null;

		try {
			if(StringUtils.isEmpty(defaultImageUrl)) {
				image = ImageLoader.loadBitmap("");
			}else {
				image = ImageLoader.loadBitmap(defaultImageUrl);
			}
		} catch (Exception e) {
		}
		return image;
	}
	
	/**
	 * Same fallback as loadBitmap, but driven by backupImageUrl.
	 */
	public static Bitmap loadBackupBitmap() {
		Bitmap image = null;

		try {
			
			if(StringUtils.isEmpty(backupImageUrl)) {
				image = ImageLoader.loadBitmap("");
			}else {
				image = ImageLoader.loadBitmap(backupImageUrl);
			}
		} catch (Exception e) {
		}

		return image;
	}
	
	private static String cachedAppKey;
	private static String cachedChannel;
	private static String cachedToken;

	/**
	 * Returns the app key, decrypted on first use and cached afterwards.
	 */
	public static String getCachedAppKey() {
		String appKey = null;
		
		try {
			// A value equal to "" counts as not cached, so decryption runs again on the next call.
			if (cachedAppKey != null && !cachedAppKey.equals("")) {
				appKey = cachedAppKey;
			}else {
				cachedAppKey = StringCipher.decrypt("", "");
				appKey = cachedAppKey;
			}
		}catch (Throwable e) {
			// If decryption throws, the method returns null and leaves cachedAppKey unchanged.
			appKey = null;
		}
		
		return appKey;
	}
	
	/**
	 * Returns the channel, decrypted on first use and cached afterwards.
	 */
	public static String getCachedChannel() {
		String channel = null;
		
		try {
			if (cachedChannel != null && !cachedChannel.equals("")) {
				channel = cachedChannel;
			}else {
				cachedChannel = StringCipher.decrypt("", "");
				channel = cachedChannel;
			}
		}catch (Throwable e) {
			channel = null;
		}
		
		return channel;
	}
	
	/**
	 * Uses the same decrypt-once-and-cache pattern as the app key and channel getters.
	 */
	public static String getCachedToken() {
		String token = null;
		
		try {
			if (cachedToken != null && !cachedToken.equals("")) {
				token = cachedToken;
			} else {
				cachedToken = StringCipher.decrypt("", "");
				token = cachedToken;
			}
		} catch (Throwable e) {
			token = null;
		}
		
		return token;
	}
}
