// Stand-in for the Weex engine of the uni-app runtime (the host program): a callback into the page's JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
