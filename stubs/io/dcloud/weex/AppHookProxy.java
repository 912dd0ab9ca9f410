// Stand-in for the uni-app runtime (the host program): a plug-in's hook, called at application start.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
