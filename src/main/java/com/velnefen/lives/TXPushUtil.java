/*
 * Receives push SDK events and relays three of them (text message, notification shown,
 * notification clicked) to JavaScript. Each is wrapped as {"method": event name, "data": SDK
 * result object} and sent through one static callback that TPushModule.initReceiver installs.
 * Until that callback is set, these events are only logged. All other result callbacks have empty
 * bodies and are not relayed.
 */
package com.velnefen.lives;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class TXPushUtil extends XGPushBaseReceiver {
    String TAG = "TPushModule";
    private static TXPushUtil sInstance;

    /**
     * Lazily creates one instance with a double-checked lock. Callers use it only as a handle for
     * setCallBack.
     */
    public static TXPushUtil getInstance() {
        if (sInstance == null) {
            synchronized (TXPushUtil.class) {
                if (sInstance == null) {
                    sInstance = new TXPushUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * This is null until setCallBack runs, and it is shared with every receiver instance.
     */
    private static JSCallback callBack;

    /**
     * The callback is shared by every receiver object, so the one that Android builds from the
     * manifest forwards to it too.
     */
    public void setCallBack(JSCallback callBack) {
        TXPushUtil.callBack = callBack;
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.e(TAG, "接收到推送1:");
        // If either argument is null, the event is skipped without a callback, and only the first
        // log line is written.
        if (context != null && xgPushTextMessage!=null) {
            Log.e(TAG, "接收到推送:" + xgPushTextMessage.toString());
            JSONObject object = new JSONObject();
            // The method name lets the single JavaScript callback tell the three event kinds
            // apart.
            object.put("method", "onTextMessage");
            object.put("data", xgPushTextMessage);
            if (callBack != null) {
                // invokeAndKeepAlive keeps the callback usable, so each later push can reuse it; a
                // plain invoke would serve only one event.
                callBack.invokeAndKeepAlive(object);
            }
        }
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // Uses the same guard and payload shape as onTextMessage, with method
        // "onNotificationClickedResult".
        if (context != null && xgPushClickedResult!=null) {
            xgPushClickedResult.getCustomContent();
            Log.e(TAG, "接收到推送（展现在通知栏）:" + xgPushClickedResult.toString());
            JSONObject object = new JSONObject();
            object.put("method", "onNotificationClickedResult");
            object.put("data", xgPushClickedResult);
            if (callBack != null) {
                callBack.invokeAndKeepAlive(object);
            }
        }
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        // Uses the same guard and payload shape, with method "onNotificationShowedResult".
        if (context != null && xgPushShowedResult!=null) {
            xgPushShowedResult.getCustomContent();
            Log.e(TAG, "接收到推送（展现在通知栏）:" + xgPushShowedResult.toString());
            JSONObject object = new JSONObject();
            object.put("method", "onNotificationShowedResult");
            object.put("data", xgPushShowedResult);
            if (callBack != null) {
                callBack.invokeAndKeepAlive(object);
            }
        }
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data, String t) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String s) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String s) {

    }
}
