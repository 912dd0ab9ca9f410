/*
 * Checks that the proxy's app-start onCreate registers XinCloudPlayerComponent under uplay and
 * XinCloudPusherComponent under upusher in the engine's component registry.
 */
package com.jalravia.uniplugin_live;

import static org.junit.Assert.assertEquals;

import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UWXComponentProxyTest {

    @Test
    public void appStartRegistersBothTags() {
        new UWXComponentProxy().onCreate(RuntimeEnvironment.getApplication());

        assertEquals(XinCloudPlayerComponent.class, WXSDKEngine.getComponentClass("uplay"));
        assertEquals(XinCloudPusherComponent.class, WXSDKEngine.getComponentClass("upusher"));
    }
}
