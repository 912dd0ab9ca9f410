// Stand-in for the Weex engine of the uni-app runtime (the host program): one page.
package com.taobao.weex;

import android.content.Context;

import java.util.Map;
import java.util.function.BiConsumer;

public class WXSDKInstance {
    private final Context context;
    private BiConsumer<String, Map<String, Object>> globalEventListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Host side: the page's JS side, which receives every global event. */
    public void setGlobalEventListener(BiConsumer<String, Map<String, Object>> listener) {
        globalEventListener = listener;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        if (globalEventListener != null) {
            globalEventListener.accept(eventName, params);
        }
    }
}
