// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

import android.content.Context;

/** The launcher's badge number, kept in the app's SharedPreferences as "badgeNum". */
public class XGPushConfig {
    public static void setBadgeNum(Context context, int badgeNum) {
        context.getSharedPreferences(XGPushManager.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt("badgeNum", badgeNum).apply();
    }

    public static void resetBadgeNum(Context context) {
        setBadgeNum(context, 0);
    }
}
