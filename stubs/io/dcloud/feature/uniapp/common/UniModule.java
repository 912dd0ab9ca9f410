// Stand-in for the uni-app runtime (the host program): a native module called from a page.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class UniModule {
    public WXSDKInstance mWXSDKInstance;

    /** A module with no result to take does nothing. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
