// Stand-in for the Weex engine of the uni-app runtime (the host program): its component registry.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<?>> components = new HashMap<>();

    public static void registerComponent(String type, Class<?> clazz) throws WXException {
        if (type == null || type.isEmpty()) {
            throw new WXException("component type is empty");
        }
        if (clazz == null || !WXComponent.class.isAssignableFrom(clazz)) {
            throw new WXException(clazz + " is not a WXComponent");
        }
        components.put(type, clazz);
    }

    /** Host side: the class registered for a tag, or null. */
    public static Class<?> getComponentClass(String type) {
        return components.get(type);
    }
}
