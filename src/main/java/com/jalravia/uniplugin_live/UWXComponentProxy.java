/*
 * Registers the player and pusher components with the Weex engine under the tags uplay and upusher
 * when the application is created, and only logs the error if registration fails.
 */
package com.jalravia.uniplugin_live;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.weex.AppHookProxy;

public class UWXComponentProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        try {
            WXSDKEngine.registerComponent("uplay", XinCloudPlayerComponent.class);
            WXSDKEngine.registerComponent("upusher", XinCloudPusherComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
