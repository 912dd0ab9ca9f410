/*
 * Wraps a live-stream player in a Weex component whose host view is a video view that the player
 * renders into. initComponentHostView creates the view, the player and its config, and it must run
 * before any JS method, because each JS method uses one of those fields. JS calls to startPlay,
 * stopPlay, change and enableAEC drive the player. The first three answer through kept-alive
 * callbacks with a map of code and msg. The player's listener callbacks go back to JS as global
 * events, and destroy stops playback and nulls both fields.
 */
package com.jalravia.uniplugin_live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerComponent extends WXComponent<TXCloudVideoView> implements ITXLivePlayListener {

    /**
     * Created in initComponentHostView and set to null by destroy; every JS method assumes it is
     * non-null.
     */
    TXLivePlayer mTXLivePlayer;
    /**
     * Handed to the player at setup; startPlay and enableAEC later change the echo-cancellation
     * flag on this same object.
     */
    TXLivePlayConfig tXLivePlayConfig ;

    public LivePlayerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public LivePlayerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(Context context) {


        TXCloudVideoView component =new TXCloudVideoView(context);


        component.setVisibility(View.VISIBLE);




        // The player and config are built together with the view, so both fields stay null until
        // Weex creates the host view.
        mTXLivePlayer = new TXLivePlayer(context);
        tXLivePlayConfig = new TXLivePlayConfig();
        tXLivePlayConfig.setAutoAdjustCacheTime(true);         // 是否开启自动调整缓存时间
        tXLivePlayConfig.setCacheTime(5);
        tXLivePlayConfig.setVideoBlockThreshold(800);
        // 设置重连次数
        tXLivePlayConfig.setConnectRetryCount(3);
        // 设置重连间隔
        tXLivePlayConfig.setConnectRetryInterval(3);

        //使用AEC回音消除功能
        tXLivePlayConfig.enableAEC(true);
        mTXLivePlayer.setConfig(tXLivePlayConfig);

        // Routes the player's events to onPlayEvent and onNetStatus below.
        mTXLivePlayer.setPlayListener(this);


        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);


        // Binds the player's output to the view returned to Weex, so frames appear inside this
        // component.
        mTXLivePlayer.setPlayerView(component);


        return component;
    }


    /**
     *  播放视频
     */
    @JSMethod(uiThread = true)
    public void startPlay(String url,int liveLevel,JSCallback callback) {
        int ret = 0;
        // Only liveLevel 1 picks the accelerated RTMP play type with echo cancellation on; any
        // other value, such as 0 or 2, plays as FLV with it off.
        if(liveLevel == 1){//连麦模式
            tXLivePlayConfig.enableAEC(true);
             ret = mTXLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);

        }else {//普通模式
            tXLivePlayConfig.enableAEC(false);
             ret = mTXLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        }
        // The player's return value goes back unchanged as code, msg is a fixed text, and the
        // callback is kept alive so JS can receive later calls on it.
        Map<String, Object> map = new HashMap<>();
        map.put("code", ret);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }

    /**
     * 停止播放
     */
    @JSMethod(uiThread = true)
    public void stopPlay(JSCallback callback){
        mTXLivePlayer.stopPlay(true); // true代表清除最后一帧画面
        Map<String, Object> map = new HashMap<>();
        // Reports 1 whatever the player did on stop.
        map.put("code", 1);
        map.put("msg", "无提示");
        callback.invokeAndKeepAlive(map);
    }

    /**
     * 横竖屏切换
     */
    @JSMethod(uiThread = true)
    public void change(boolean mode, JSCallback callback){

        // true selects full-fill rendering with portrait rotation, the same pair set at setup;
        // false selects resolution-fitted rendering with landscape rotation.
        if(mode){//横屏

            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }else {//竖屏

            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
        }


        Map<String, Object> map = new HashMap<>();
        map.put("code", 1);
        map.put("msg", "无提示");
        callback.invokeAndKeepAlive(map);
    }

    /**
     * 连麦模式 设置音频回声消除
     */
    @JSMethod
    public void enableAEC(boolean enable){
        // Gives JS no callback or result.
        tXLivePlayConfig.enableAEC(enable);//启用音频回声消除
    }


    /**
     * The player is stopped and the references are cleared.
     */
    @Override
    public void destroy() {
        mTXLivePlayer.stopPlay(true);
        super.destroy();
        // Nulling comes after stopPlay and the base teardown, so the player is stopped while it is
        // still reachable.
        mTXLivePlayer = null;
        tXLivePlayConfig = null;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Only the event code is forwarded; the Bundle with the event's details is not sent.
        Map<String, Object> map = new HashMap<>();
        map.put("code", event);
        map.put("info", "onPlayEvent");

        getInstance().fireGlobalEventCallback("PlayOnPlayEvent", map);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        // The Bundle goes out as its toString text under code, so JS receives one string rather
        // than separate fields.
        map.put("code", bundle.toString());
        map.put("info", "onNetStatus");

        getInstance().fireGlobalEventCallback("LivePlayerOnNetStatus", map);
    }
}
