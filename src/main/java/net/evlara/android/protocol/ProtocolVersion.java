/*
 * Reports the fixed protocol version, 601, used by ad and browser requests.
 */
package net.evlara.android.protocol;

import net.evlara.android.core.common.BaseVersion;

public class ProtocolVersion extends BaseVersion {
	public static final int getVersion() {
		return 601;
	}
}
