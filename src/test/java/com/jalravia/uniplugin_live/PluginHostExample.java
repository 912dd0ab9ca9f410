/*
 * Runs under Robolectric as an example host for one page script. It reads the
 * dcloud_uniplugins.json asset, runs each plugin's hooks class at app start, and maps module names
 * to class names. Then it reads a JSON array of steps from the file named by the page system
 * property, defaulting to examples/page.json. A step either sends a push broadcast or calls a
 * name.method with args. Targets are made on first use and reused by later steps. After each step
 * the main looper is drained and the step's events are printed. At the end, the components that
 * were made are destroyed.
 */
package com.jalravia.uniplugin_live;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.android.tpush.PushServiceSender;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.weex.AppHookProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Example, not a test: plays the uni-app host for one page script (README, "Start"). It loads the
 * plug-in from its assets, runs each step of the page and prints what the page gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WXSDKInstance instance = new WXSDKInstance(app);
    private final Map<String, String> moduleClasses = new HashMap<>();
    /**
     * One object per name for the whole run. Insertion order makes the final destroy loop follow
     * creation order.
     */
    private final Map<String, Object> made = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();

    @Test
    public void run() throws Exception {
        JSONObject registration = JSON.parseObject(new String(app.getAssets().open("dcloud_uniplugins.json").readAllBytes(), UTF_8));
        for (JSONObject plugin : registration.getJSONArray("nativePlugins").toJavaList(JSONObject.class)) {
            // Only plugins with hooksClass get an app hook. Its onCreate must run before any step,
            // because it registers the component tags that make looks up.
            if (plugin.containsKey("hooksClass")) {
                ((AppHookProxy) Class.forName(plugin.getString("hooksClass")).getConstructor().newInstance()).onCreate(app);
            }
            for (JSONObject module : plugin.getJSONArray("plugins").toJavaList(JSONObject.class)) {
                // If two modules share a name, the later entry's class wins.
                moduleClasses.put(module.getString("name"), module.getString("class"));
            }
        }
        instance.setGlobalEventListener((name, params) -> events.add("event " + name + " " + JSON.toJSONString(params)));

        // A step is either {"push": kind, "title", "content", "customContent"} or {"call":
        // "name.method", "args": [...]}. A relative path resolves against the working directory.
        JSONArray steps = JSON.parseArray(Files.readString(Paths.get(System.getProperty("page", "examples/page.json"))));
        for (int i = 0; i < steps.size(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.containsKey("push")) {
                PushServiceSender.send(app, step.getString("push"), step.getString("title"),
                        step.getString("content"), step.getString("customContent"));
            } else {
                // The label, such as "0:uplay.startPlay", prefixes every callback and return line
                // printed for this step.
                call(i + ":" + step.getString("call"), step.getString("call"), step.getJSONArray("args"));
            }
            // Idling the main looper delivers the push broadcast and any posted work before
            // printing. Clearing afterwards keeps each event under the step that caused it.
            shadowOf(Looper.getMainLooper()).idle();
            events.forEach(System.out::println);
            events.clear();
        }
        for (Object target : made.values()) {
            if (target instanceof WXComponent) {
                ((WXComponent<?>) target).destroy();
            }
        }
    }

    private void call(String step, String call, JSONArray args) throws Exception {
        // The target name is the text before the first dot. A call with no dot gives -1 here, and
        // substring throws StringIndexOutOfBoundsException.
        String name = call.substring(0, call.indexOf('.'));
        Object target = made.containsKey(name) ? made.get(name) : make(name);
        made.put(name, target);
        // Every public annotated method with the matching name runs, so overloads would each be
        // invoked. A name that matches nothing does nothing and prints nothing.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(call.substring(name.length() + 1))
                    && (method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class))) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0, arg = 0; i < types.length; i++) {
                    values[i] = JSCallback.class.isAssignableFrom(types[i]) ? printing(step) : args.getObject(arg++, types[i]);
                }
                Object result = method.invoke(target, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("return " + step + " " + JSON.toJSONString(result));
                }
            }
        }
    }

    private Object make(String name) throws Exception {
        // Component tags are tried first. A name that is neither a tag nor a registered module
        // gives a null class name, and Class.forName throws NullPointerException.
        Class<?> type = WXSDKEngine.getComponentClass(name);
        if (type != null) {
            WXComponent<?> component = (WXComponent<?>) type
                    .getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, null, new BasicComponentData());
            component.createView();
            return component;
        }
        UniModule module = (UniModule) Class.forName(moduleClasses.get(name)).getConstructor().newInstance();
        // The module shares the page instance, so its global events reach the same listener.
        module.mWXSDKInstance = instance;
        return module;
    }

    private static UniJSCallback printing(String step) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("callback " + step + " " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Keep-alive answers print just like final ones. Nothing here is ever released.
                invoke(data);
            }
        };
    }
}
