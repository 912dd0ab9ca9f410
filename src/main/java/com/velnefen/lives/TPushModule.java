/*
 * Exposes push features to the uni-app JavaScript side. registerPush asks XGPushManager to
 * register the device and reports the result once through the given callback. initReceiver stores
 * a callback on the shared TXPushUtil so that later push events reach JavaScript; without that
 * call, events are only logged. Badge calls pass straight to XGPushConfig, and onActivityResult
 * consumes one request code.
 */
package com.velnefen.lives;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TPushModule extends UniModule {

    String TAG = "TPushModule";
    public static TXPushUtil pushUtil;
    /**
     * Only onActivityResult checks this code; results with it and a "respond" extra stop there,
     * and all others go to the superclass.
     */
    public static int REQUEST_CODE = 1000;

    @UniJSMethod(uiThread = true)
    public void registerPush(UniJSCallback callback) {
        Log.e(TAG, "registerPush--");
        // A null callback skips registration entirely, so JavaScript must pass a callback for the
        // device to register.
        if (callback != null) {
            XGPushManager.registerPush(mWXSDKInstance.getContext(),
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int i) {
                            JSONObject object = new JSONObject();
                            // The success payload is {"code":"success","data":token}; the failure
                            // payload below adds errcode and msg under code "fail".
                            object.put("code", "success");
                            object.put("data", data);
                            // Plain invoke suits this single result, while TXPushUtil uses
                            // invokeAndKeepAlive for repeated events.
                            callback.invoke(object);
                            Log.d("TPush", "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            JSONObject object = new JSONObject();
                            object.put("code", "fail");
                            object.put("data", data);
                            object.put("errcode", errCode);
                            object.put("msg", msg);
                            callback.invoke(object);
                            Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });

        }
    }

    @UniJSMethod(uiThread = true)
    public void initReceiver(UniJSCallback callback) {
        Log.e(TAG, "registerPush--");
        if (callback != null) {
            pushUtil = TXPushUtil.getInstance();
            // The callback lands in a static field of TXPushUtil, so a later call replaces it; a
            // null callback leaves the previous one in place.
            pushUtil.setCallBack(callback);
        }
    }


    @UniJSMethod(uiThread = true)
    public void setBadgeNum(int badgeSum) {
        XGPushConfig.setBadgeNum(mWXSDKInstance.getContext(), badgeSum);
    }


    @UniJSMethod(uiThread = true)
    public void clearBadgeNum() {
        XGPushConfig.resetBadgeNum(mWXSDKInstance.getContext());
    }


    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject object = new JSONObject();
        object.put("code", "success");
        return object;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e("TestModule", "原生页面返回----"+data.getStringExtra("respond"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
