// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reads the push service's broadcasts (see PushServiceSender) and hands each to the app's receiver. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /**
     * Only text messages and shown or clicked notifications are dispatched here. onRegisterResult
     * and the tag, attribute and account callbacks are never called by this stub, whereas the real
     * SDK's receiver also reports those results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(PushServiceSender.EXTRA_TITLE);
        String content = intent.getStringExtra(PushServiceSender.EXTRA_CONTENT);
        String customContent = intent.getStringExtra(PushServiceSender.EXTRA_CUSTOM_CONTENT);
        if (PushServiceSender.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (PushServiceSender.ACTION_FEEDBACK.equals(intent.getAction())) {
            String kind = intent.getStringExtra(PushServiceSender.EXTRA_KIND);
            if (PushServiceSender.SHOWN.equals(kind)) {
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, customContent));
            } else if (PushServiceSender.CLICKED.equals(kind)) {
                onNotificationClickedResult(context, new XGPushClickedResult(title, content, customContent));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);
}
