/*
 * Wraps a live-stream player in a Weex component whose video renders into the host view built by
 * initComponentHostView. That method must run before any JS method, because each JS method uses
 * the player or its config. Besides starting and stopping, JS can pause, resume and mute playback
 * and switch render mode and rotation. Most methods answer through a kept-alive callback with a
 * code and msg map. Player events reach JS as the global events PlayOnPlayEvent and
 * PlayOnNetStatus, each carrying tag and info keys, and destroy stops playback and drops both
 * references.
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

public class XinCloudPlayerComponent extends WXComponent<TXCloudVideoView> implements ITXLivePlayListener {


    /**
     * Set in initComponentHostView and nulled by destroy; every JS method dereferences it without
     * a check.
     */
    TXLivePlayer mTXLivePlayer;
    /**
     * Given to the player at setup; startPlay and enableAEC later flip echo cancellation on this
     * same object.
     */
    TXLivePlayConfig tXLivePlayConfig ;

    public XinCloudPlayerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public XinCloudPlayerComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(Context context) {


        TXCloudVideoView component =new TXCloudVideoView(context);


        component.setVisibility(View.VISIBLE);




        // The player, the config and the view are created together, so the fields exist only once
        // Weex has built the host view.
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

        // Sends player callbacks to onPlayEvent and onNetStatus in this class.
        mTXLivePlayer.setPlayListener(this);


        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);


        // Ties rendering to the view handed back to Weex.
        mTXLivePlayer.setPlayerView(component);


        return component;
    }


    /**
     *  播放视频
     */
    @JSMethod(uiThread = true)
    public void startPlay(String url,int liveLevel,JSCallback callback) {
        int ret = 0;
        // liveLevel 1 plays over accelerated RTMP with echo cancellation on; every other value,
        // for example 0, plays FLV with it off.
        if(liveLevel == 1){//连麦模式
            tXLivePlayConfig.enableAEC(true);
             ret = mTXLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);

        }else {//普通模式
            tXLivePlayConfig.enableAEC(false);
             ret = mTXLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        }
        // code carries the player's own return value; the callback is kept alive so JS can reuse
        // it.
        Map<String, Object> map = new HashMap<>();
        map.put("code", ret);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }

    /**
     * 播放恢复
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void resume( JSCallback callback) {

        // Declared with uiThread false, so unlike startPlay and stopPlay this call does not run on
        // the UI thread.
        mTXLivePlayer.resume();
        Map<String, Object> map = new HashMap<>();

        // Always reports 1, whatever the player's state.
        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }


    /**
     * 播放暂停
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void pause(JSCallback callback) {

        // Also runs off the UI thread, and its callback reports 1 whatever the player's state.
        mTXLivePlayer.pause();
        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }

    /**
     * 停止播放
     */
    @JSMethod(uiThread = true)
    public void stopPlay(JSCallback callback){
        // Clears the last frame as well, so the view does not keep showing the stopped stream.
        mTXLivePlayer.stopPlay(true); // true代表清除最后一帧画面
        Map<String, Object> map = new HashMap<>();
        map.put("code", 1);
        map.put("msg", "无提示");
        callback.invokeAndKeepAlive(map);
    }

    /**
     * 播放声音控制
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void setMute(int mode, JSCallback callback){





        // Only mode 1 mutes; 0 or any other value turns the sound back on.
        if(mode ==1){
            // 关闭声音

            mTXLivePlayer.setMute(true);
        }else {
            //开放声音
            mTXLivePlayer.setMute(false);
        }

        Map<String, Object> map = new HashMap<>();

        map.put("code", 1);
        map.put("msg", "无提示");

        callback.invokeAndKeepAlive(map);
    }





    /**
     * 横竖屏切换
     */
    @JSMethod(uiThread = true)
    public void change(boolean mode, JSCallback callback){

        // true restores the setup pair of full-fill rendering and portrait rotation; false
        // switches to resolution-fitted rendering with landscape rotation.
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
     * The player is stopped and the references are dropped, so later JSMethod calls throw.
     */
    @Override
    public void destroy() {
        mTXLivePlayer.stopPlay(true);
        super.destroy();
        mTXLivePlayer = null;
        tXLivePlayConfig = null;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        // tag names the source callback and info holds the event code; the Bundle's details are
        // not sent.
        map.put("tag", "onPlayEvent");
        map.put("info", event);

        getInstance().fireGlobalEventCallback("PlayOnPlayEvent", map);




    }

    @Override
    public void onNetStatus(Bundle bundle) {

        Map<String, Object> map = new HashMap<>();
        map.put("tag", "onNetStatus");
        // The Bundle reaches JS only as its toString text under info.
        map.put("info", bundle.toString());

        getInstance().fireGlobalEventCallback("PlayOnNetStatus",map);

    }
}
