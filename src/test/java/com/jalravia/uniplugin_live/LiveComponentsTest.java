/*
 * These tests build the uplay and upusher components the way the host does and check what the page
 * receives. The proxy's onCreate registers the tags, the class is looked up and constructed by
 * reflection, and createView builds the view. Every callback payload is appended to answers, and
 * every global event is appended to events. Each test then compares those lists with maps of code
 * and msg. Player tests cover configuration, URL and level checks, controls, reports and destroy.
 * Pusher tests cover the manifest licence, refusals, controls and reports.
 */
package com.jalravia.uniplugin_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The components as the host makes them from their tags; checks what the page gets. */
@RunWith(RobolectricTestRunner.class)
public class LiveComponentsTest {
    private static final String RTMP = "rtmp://live.example.com/app/stream";
    private static final String FLV = "https://live.example.com/app/stream.flv";
    /**
     * The success answer that every control method is expected to give (code 1). A started play
     * answers code 0 instead. An empty URL answers -1, and a URL that does not fit the level
     * answers -2.
     */
    private static final Map<String, Object> DONE = answer(1);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both invoke and invokeAndKeepAlive append here, so the list holds every answer in call order
     * whichever way the component answers.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Holds each global event as a name and params pair, in firing order, for the instance made by
     * make.
     */
    private final List<SimpleEntry<String, Map<String, Object>>> events = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    /**
     * The cast is unchecked, so the caller's variable type picks T. A tag registered to another
     * class fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends WXComponent<?>> T make(String tag) throws Exception {
        // The tags must be registered before the lookup. Without that, getComponentClass gives
        // null and getConstructor throws NullPointerException.
        new UWXComponentProxy().onCreate(app);
        WXSDKInstance instance = new WXSDKInstance(app);
        // The listener is set before construction and createView, so events fired while the view
        // is built are caught. The pusher report test needs this.
        instance.setGlobalEventListener((name, params) -> events.add(new SimpleEntry<>(name, params)));
        T component = (T) WXSDKEngine.getComponentClass(tag)
                .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                .newInstance(instance, null, new BasicComponentData());
        // createView runs initComponentHostView. The SDK player or pusher and the host view the
        // tests read are bound there.
        component.createView();
        return component;
    }

    /**
     * mLivePusher is private and has no getter used here, so it is read by reflection. Renaming
     * the field makes these tests throw NoSuchFieldException.
     */
    private static TXLivePusher pusherOf(XinCloudPusherComponent component) throws Exception {
        Field field = XinCloudPusherComponent.class.getDeclaredField("mLivePusher");
        field.setAccessible(true);
        return (TXLivePusher) field.get(component);
    }

    /**
     * Builds the expected payload. Map.equals compares by entries, so it matches any Map the
     * component answers with the same code and msg.
     */
    private static Map<String, Object> answer(int code) {
        return Map.of("code", code, "msg", "无提示");
    }

    @Test
    public void playerViewIsBoundToAConfiguredPlayer() throws Exception {
        XinCloudPlayerComponent player = make("uplay");

        TXLivePlayer sdk = player.mTXLivePlayer;
        assertSame(player.getHostView(), sdk.getPlayerView());
        assertSame(player.tXLivePlayConfig, sdk.getConfig());
        // The defaults expected right after createView: a cache time of 5, three connect retries,
        // and echo cancellation on.
        assertEquals(5f, sdk.getConfig().getCacheTime(), 0f);
        assertEquals(3, sdk.getConfig().getConnectRetryCount());
        assertTrue(sdk.getConfig().isEnableAEC());
    }

    @Test
    public void startPlayLevelOneIsRtmpWithEchoCancellationOtherLevelsFlvWithout() throws Exception {
        XinCloudPlayerComponent player = make("uplay");

        // The expected sequence is: FLV at level 0 answers 0 with AEC off, then RTMP at level 1
        // answers 0 with AEC on, then stopPlay answers DONE. That gives three answers.
        player.startPlay(FLV, 0, callback);
        assertFalse(player.tXLivePlayConfig.isEnableAEC());
        player.startPlay(RTMP, 1, callback);
        assertTrue(player.tXLivePlayConfig.isEnableAEC());
        assertTrue(player.mTXLivePlayer.isPlaying());
        player.stopPlay(callback);

        assertEquals(List.of(answer(0), answer(0), DONE), answers);
        assertFalse(player.mTXLivePlayer.isPlaying());
    }

    @Test
    public void startPlayAnswersEmptyAndMismatchedUrls() throws Exception {
        XinCloudPlayerComponent player = make("uplay");

        // Each call is refused differently. The empty URL gives -1, RTMP at level 0 gives -2, and
        // FLV at level 1 gives -2. None of them starts playback.
        player.startPlay("", 1, callback);
        player.startPlay(RTMP, 0, callback);
        player.startPlay(FLV, 1, callback);

        assertEquals(List.of(answer(-1), answer(-2), answer(-2)), answers);
        assertFalse(player.mTXLivePlayer.isPlaying());
    }

    @Test
    public void playerControlsReachThePlayer() throws Exception {
        XinCloudPlayerComponent player = make("uplay");
        TXLivePlayer sdk = player.mTXLivePlayer;

        player.pause(callback);
        assertTrue(sdk.isPaused());
        player.resume(callback);
        assertFalse(sdk.isPaused());
        player.setMute(1, callback);
        assertTrue(sdk.isMute());
        player.setMute(0, callback);
        assertFalse(sdk.isMute());
        // false expects adjust-resolution in landscape, and true expects full-fill in portrait.
        player.change(false, callback);
        assertEquals(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION, sdk.getRenderMode());
        assertEquals(TXLiveConstants.RENDER_ROTATION_LANDSCAPE, sdk.getRenderRotation());
        player.change(true, callback);
        assertEquals(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN, sdk.getRenderMode());
        assertEquals(TXLiveConstants.RENDER_ROTATION_PORTRAIT, sdk.getRenderRotation());
        // enableAEC takes no callback. So six callbacked calls yield exactly six DONE answers.
        player.enableAEC(false);
        assertFalse(sdk.getConfig().isEnableAEC());

        assertEquals(List.of(DONE, DONE, DONE, DONE, DONE, DONE), answers);
    }

    @Test
    public void playerReportsReachThePageAsGlobalEvents() throws Exception {
        XinCloudPlayerComponent player = make("uplay");

        player.startPlay(RTMP, 1, callback);

        // One level-1 RTMP start is expected to fire exactly two events in order. The first is
        // play event 2004, and the second is a net status whose info names the URL's host as
        // SERVER_IP.
        assertEquals(2, events.size());
        assertEquals(new SimpleEntry<>("PlayOnPlayEvent", Map.of("tag", "onPlayEvent", "info", 2004)), events.get(0));
        assertEquals("PlayOnNetStatus", events.get(1).getKey());
        assertEquals("onNetStatus", events.get(1).getValue().get("tag"));
        assertTrue(events.get(1).getValue().get("info").toString().contains("SERVER_IP=live.example.com"));
    }

    @Test
    public void destroyStopsAndDropsThePlayers() throws Exception {
        XinCloudPlayerComponent player = make("uplay");
        // The older component shares the first one's instance and is built directly, not through a
        // tag. Only XinCloudPlayerComponent is checked for its fields being nulled.
        LivePlayerComponent older = new LivePlayerComponent(player.getInstance(), null, new BasicComponentData());
        older.createView();
        // The SDK objects are captured before destroy, because destroy is expected to set
        // mTXLivePlayer to null.
        TXLivePlayer sdk = player.mTXLivePlayer;
        TXLivePlayer olderSdk = older.mTXLivePlayer;
        player.startPlay(RTMP, 1, callback);
        older.startPlay(RTMP, 1, callback);

        player.destroy();
        older.destroy();

        assertFalse(sdk.isPlaying());
        assertFalse(olderSdk.isPlaying());
        assertNull(player.mTXLivePlayer);
        assertNull(player.tXLivePlayConfig);
    }

    @Test
    public void pusherViewTakesTheManifestLicenceAndShowsThePreviewUntilDestroy() throws Exception {
        // The licence metadata goes into the package info before make, since make both runs the
        // proxy's onCreate and creates the view.
        Bundle metaData = new Bundle();
        metaData.putString("tencentrtc:licenceKey", "key-from-manifest");
        metaData.putString("tencentrtc:licenceURL", "https://licence.example.com/app.licence");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        XinCloudPusherComponent pusher = make("upusher");

        assertEquals("key-from-manifest", TXLiveBase.getInstance().getLicenceKey());
        assertEquals("https://licence.example.com/app.licence", TXLiveBase.getInstance().getLicenceURL());
        TXLivePusher sdk = pusherOf(pusher);
        assertSame(pusher.getHostView(), sdk.getPreviewView());
        pusher.destroy();
        assertNull(sdk.getPreviewView());
    }

    @Test
    public void startPusherRefusesNonRtmpUrlsAndUnlicensedPushing() throws Exception {
        XinCloudPusherComponent pusher = make("upusher");

        pusher.startPusher(FLV, callback);
        pusher.startPusher(RTMP, callback);

        // Both refusals carry the same msg, and only the code tells them apart. -1 is for a
        // non-RTMP URL, and -5 is for RTMP with no licence metadata in the manifest.
        String msg = "-1启动失败 -5 检查licences";
        assertEquals(List.of(Map.of("code", -1, "msg", msg), Map.of("code", -5, "msg", msg)), answers);
        assertFalse(pusherOf(pusher).isPushing());
    }

    @Test
    public void pusherControlsReachThePusher() throws Exception {
        XinCloudPusherComponent pusher = make("upusher");
        TXLivePusher sdk = pusherOf(pusher);

        pusher.pause(callback);
        assertTrue(sdk.isPaused());
        pusher.resume(callback);
        assertFalse(sdk.isPaused());
        pusher.setMute(1, callback);
        assertTrue(sdk.isMute());
        pusher.setMute(0, callback);
        assertFalse(sdk.isMute());
        pusher.enableAEC(true);
        assertTrue(sdk.getConfig().isEnableAEC());
        // Pause followed by stopPusher must leave the pusher unpaused, and so must pause followed
        // by destroy. The seven DONE answers come from pause, resume, two setMute calls, pause,
        // stopPusher and pause.
        pusher.pause(callback);
        pusher.stopPusher(callback);
        assertFalse(sdk.isPaused());
        pusher.pause(callback);
        pusher.destroy();
        assertFalse(sdk.isPaused());

        assertEquals(List.of(DONE, DONE, DONE, DONE, DONE, DONE, DONE), answers);
    }

    @Test
    public void pusherReportsReachThePageAsGlobalEvents() throws Exception {
        // Creating the pusher alone is expected to fire one event: onPushEvent with a msg starting
        // with 1003--.
        make("upusher");

        assertEquals(1, events.size());
        assertEquals("PusherOnPlayEvent", events.get(0).getKey());
        assertEquals("onPushEvent", events.get(0).getValue().get("tag"));
        assertTrue(events.get(0).getValue().get("msg").toString().startsWith("1003--"));
    }
}
