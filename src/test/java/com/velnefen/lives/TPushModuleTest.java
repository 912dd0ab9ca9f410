/*
 * Each test builds TPushModule the way the host does and clears the shared TXPushUtil callback
 * first. Pushes are sent as broadcasts, and the main looper is idled so the manifest's receiver
 * handles them before assertions. Answers pass through JSON into JSONObjects, so map and object
 * payloads compare alike. The token and badge number are read back from the XGPush
 * SharedPreferences.
 */
package com.velnefen.lives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.tencent.android.tpush.PushServiceSender;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The module as the host makes it, and pushes that arrive by broadcast at the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class TPushModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. This is the file in which the push service keeps the token and
     * badgeNum.
     */
    private final SharedPreferences pushService = app.getSharedPreferences("XGPush", 0);
    private TPushModule module;

    @Before
    public void hostMakesTheModule() {
        module = new TPushModule();
        module.mWXSDKInstance = new WXSDKInstance(app);
        // TXPushUtil is a singleton, so a callback left by an earlier test would still receive
        // pushes. pushesBeforeInitReceiverAreDropped depends on this reset.
        TXPushUtil.getInstance().setCallBack(null); // a fresh app has no page callback
    }

    /** As in the host, invoke releases the callback and later calls reach nothing. */
    private static UniJSCallback into(List<JSONObject> answers) {
        return new UniJSCallback() {
            // Only invoke sets this flag. Any number of invokeAndKeepAlive calls before it all
            // reach answers, so a kept-alive receiver callback keeps collecting.
            private boolean released;

            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
                released = true;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                if (!released) {
                    // The JSON round trip turns any payload type into a JSONObject that can be
                    // read by key.
                    answers.add(JSON.parseObject(JSON.toJSONString(data)));
                }
            }
        };
    }

    private void push(String kind) {
        PushServiceSender.send(app, kind, "Live", "starts now", "{\"room\":7}");
        // sendBroadcast delivers on the main looper. Idling runs the receiver now, so the callback
        // has fired before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerPushAnswersTheSameTokenEachTime() {
        List<JSONObject> answers = new ArrayList<>();
        module.registerPush(into(answers));
        module.registerPush(into(answers));

        assertEquals("success", answers.get(0).getString("code"));
        assertFalse(answers.get(0).getString("data").isEmpty());
        // The first registration stores the token, and the second reads it back. So both answers
        // are expected to be equal, code and data alike.
        assertEquals(answers.get(0), answers.get(1));
    }

    @Test
    public void registerPushWithoutCallbackRegistersNothing() {
        // With no callback, nothing may register, and no token is written to the preferences.
        module.registerPush(null);

        assertFalse(pushService.contains("token"));
    }

    @Test
    public void pushesReachTheLatestReceiverCallback() {
        List<JSONObject> first = new ArrayList<>();
        List<JSONObject> latest = new ArrayList<>();
        // The first callback gets only the TEXT push. After the second initReceiver, SHOWN and
        // CLICKED are expected to reach only the latest callback.
        module.initReceiver(into(first));
        push(PushServiceSender.TEXT);
        module.initReceiver(into(latest));
        push(PushServiceSender.SHOWN);
        push(PushServiceSender.CLICKED);

        assertEquals(1, first.size());
        assertEquals("onTextMessage", first.get(0).getString("method"));
        JSONObject data = first.get(0).getJSONObject("data");
        assertEquals("Live", data.getString("title"));
        assertEquals("starts now", data.getString("content"));
        assertEquals("{\"room\":7}", data.getString("customContent"));
        assertEquals(2, latest.size());
        assertEquals("onNotificationShowedResult", latest.get(0).getString("method"));
        assertEquals("onNotificationClickedResult", latest.get(1).getString("method"));
        assertEquals("Live", latest.get(1).getJSONObject("data").getString("title"));
    }

    @Test
    public void pushesBeforeInitReceiverAreDropped() {
        // This push arrives while the callback is still null from the setup. It is lost and not
        // replayed when initReceiver comes later.
        push(PushServiceSender.TEXT);
        List<JSONObject> answers = new ArrayList<>();
        module.initReceiver(into(answers));

        assertTrue(answers.isEmpty());
    }

    @Test
    public void badgeNumberIsSetThenCleared() {
        module.setBadgeNum(7);
        // The default of -1 tells an unset value apart from the 0 that clearBadgeNum writes.
        assertEquals(7, pushService.getInt("badgeNum", -1));
        module.clearBadgeNum();
        assertEquals(0, pushService.getInt("badgeNum", -1));
    }

    @Test
    public void testSyncFuncAnswersAtOnce() {
        assertEquals("success", module.testSyncFunc().getString("code"));
    }

    @Test
    public void onlyTheNativePagesResultIsLogged() {
        // 1001 stands for any other request code. Only the REQUEST_CODE result is expected to log
        // under TestModule, with its respond extra appended.
        module.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("respond", "other"));
        module.onActivityResult(TPushModule.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("respond", "done"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TestModule");
        assertEquals(1, logs.size());
        assertEquals("原生页面返回----done", logs.get(0).msg);
    }
}
