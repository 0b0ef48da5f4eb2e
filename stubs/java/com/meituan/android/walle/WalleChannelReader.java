// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): the distribution channel
// that Walle writes into a packaged APK. Builds made here carry none, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    /** Null: this build was not stamped with a channel. */
    public static String getChannel(Context context) {
        return null;
    }
}
