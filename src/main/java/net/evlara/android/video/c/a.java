/*
 * Holds the application context and passes a reward count to the listeners in the list returned by
 * g(). Each non-null entry is cast to VideoRewardsListener and gets onVideoRewards(rewards),
 * either directly when s.b() is true or inside a Runnable handed to s.a().a(...).
 */
package net.evlara.android.video.c;

import android.content.Context;

import java.util.List;

import net.evlara.android.b.b.j.s;
import net.evlara.android.video.VideoRewardsListener;

public class a extends net.evlara.android.b.b.i.a {

	private static a instance;

	private Context appContext;

	public a(Context context) {
		appContext = context.getApplicationContext();
		if (appContext == null) {
			throw new NullPointerException("Context is null");
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. Later calls ignore
	 * their context argument.
	 */
	public static synchronized a a(Context context) {
		if (instance == null) {
			instance = new a(context);
		}
		if (instance == null) {
			throw new NullPointerException("Context is null");
		}
		return instance;
	}

	/**
	 * 通知 积分完成
	 */
	public void a(final int rewards) {
		try {
			List list = g();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// Each listener is tried separately, so a failed cast or a failed direct
					// callback is logged and the loop goes on to the next one.
					try {
						final VideoRewardsListener listener = (VideoRewardsListener) list
								.get(i);
						if (listener != null) {
							if (s.b()) {
								listener.onVideoRewards(rewards);
							} else {
								s.a().a(new Runnable() {
									@Override
									public void run() {
										listener.onVideoRewards(rewards);
									}

								});
							}
						}
					} catch (Exception e) {
						net.evlara.android.b.c.b.a.a("第[%d]个奖励积分监听回调有问题！！！", e);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
