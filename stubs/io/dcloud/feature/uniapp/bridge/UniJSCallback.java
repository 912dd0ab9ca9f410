// Stand-in for the uni-app runtime (the host program): a callback into the page's JS.
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
