/*
 * Wraps a live pusher in a Weex component. initComponentHostView first sets the licence from the
 * app's manifest meta-data, then builds the video view, pusher and config. It applies the beauty
 * filter, attaches the listener and starts the camera preview, so the preview runs before any
 * push. JS starts, stops, pauses, resumes and mutes the push through methods that answer with a
 * code and msg map. Push and network events are forwarded as the global events PusherOnPlayEvent
 * and PusherOnNetStatus.
 */
package com.jalravia.uniplugin_live;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class XinCloudPusherComponent  extends WXComponent<TXCloudVideoView> implements ITXLivePushListener {

    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Holds the host view that the camera preview runs in.
     */
    private TXCloudVideoView mCloudVideoView;
    private String licenceKey;
    private String licenceURL;

    public XinCloudPusherComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public XinCloudPusherComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    @Override
    protected TXCloudVideoView initComponentHostView(Context context) {

        // The licence is set before the pusher is created, so it is in place before any
        // startPusher call.
        initLicence();

        mCloudVideoView = new TXCloudVideoView(context);

        mCloudVideoView.setVisibility(View.VISIBLE);

        mLivePusher = new TXLivePusher(context);

        mLivePushConfig = new TXLivePushConfig();


        /**
         * 手势对焦使能
         * 设置false不响应手势对焦 ；设置true 响应手势对焦；
         */
        mLivePushConfig.setTouchFocus(false);
        // The config is applied once here; enableAEC later changes the object held in
        // mLivePushConfig.
        mLivePusher.setConfig(mLivePushConfig);

        mLivePusher.setBeautyFilter(0,9,9,9);

        mLivePusher.setPushListener(this);

        // The preview starts as soon as the view exists, independent of pushing; destroy stops it.
        mLivePusher.startCameraPreview(mCloudVideoView);

        return mCloudVideoView;
    }




    /**
     * 连麦模式 设置音频回声消除
     */
    @JSMethod
    public void enableAEC(boolean enable){
        // Gives JS no callback or result.
        mLivePushConfig.enableAEC(enable);//启用音频回声消除
    }


    /**
     * 开始推流
     * @param url
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void startPusher(String url, JSCallback callback) {

        int ret ;


        Map<String, Object> map = new HashMap<>();

        // Declared with uiThread false, so this call does not run on the UI thread.
        ret  = mLivePusher.startPusher(url);

        // A return of 0 gives the success text, and every other return gets the same fixed failure
        // text; the raw value stays in code.
        map.put("msg", ret== 0 ?"成功":"-1启动失败 -5 检查licences");
        map.put("code",ret);

        callback.invokeAndKeepAlive(map);

    }


    /**
     * 停止推流
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void stopPusher(JSCallback callback) {
        // Reports 1 whatever the pusher did on stop.
        mLivePusher.stopPusher();

        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        // callback may be null here, because destroy calls this method with null only to stop
        // pushing.
        if (callback != null) {
            callback.invokeAndKeepAlive(map);
        }
    }

    /**
     * 推流恢复
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void resume( JSCallback callback) {

        // Resumes a push paused by pausePusher, and reports 1 whatever the pusher's state.
        mLivePusher.resumePusher();
        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }


    /**
     * 推流暂停
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void pause(JSCallback callback) {

        mLivePusher.pausePusher();
        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }


    /**
     * 推流声音控制
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void setMute(int mode, JSCallback callback){





        // Only mode 1 mutes; any other value, such as 0, unmutes.
        if(mode ==1){
            // 关闭声音

            mLivePusher.setMute(true);
        }else {
            //开放声音
            mLivePusher.setMute(false);
        }

        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }


    @Override
    public void destroy() {
        // Pushing and the camera preview stop before the component is torn down.
        stopPusher(null);
        mLivePusher.stopCameraPreview(true);
        super.destroy();
    }


    /**
     * Reads the licence key and URL from the application's meta-data and passes them to the SDK.
     * If metaData is absent nothing is set, and if one key is absent null is passed for that
     * value.
     */
    private void initLicence() {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    String key = (String) applicationInfo.metaData.get("tencentrtc:licenceKey");
                    String url = (String) applicationInfo.metaData.get("tencentrtc:licenceURL");
                    TXLiveBase.getInstance().setLicence(getContext(), url, key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only logs the stack trace; the component is still built without
            // setLicence being called.
            e.printStackTrace();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {

        Map<String, Object> map = new HashMap<>();
        // The event code and Bundle text are joined with "--".
        map.put("tag", "onPushEvent");
        // For event 7, msg reads "7--" followed by the Bundle's toString text.
        map.put("msg", event + "--"+bundle.toString());
        getInstance().fireGlobalEventCallback("PusherOnPlayEvent", map);
















    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", "onNetStatus");
        // The Bundle reaches JS only as its toString text.
        map.put("msg", bundle.toString());
        getInstance().fireGlobalEventCallback("PusherOnNetStatus", map);
    }
}
