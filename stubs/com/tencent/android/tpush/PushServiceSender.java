// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

/** The push service's sending side: a push to this app, as the broadcast that XGPushBaseReceiver reads. */
public class PushServiceSender {
    public static final String TEXT = "text";
    public static final String SHOWN = "shown";
    public static final String CLICKED = "clicked";
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    static final String EXTRA_KIND = "kind";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "customContent";

    /** Sends a text message (TEXT), a notification that shows (SHOWN) or a click on it (CLICKED). */
    public static void send(Context context, String kind, String title, String content, String customContent) {
        Intent intent = new Intent(TEXT.equals(kind) ? ACTION_PUSH_MESSAGE : ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }
}
