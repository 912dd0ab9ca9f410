// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushMessage {
    XGPushClickedResult(String title, String content, String customContent) {
        super(title, content, customContent);
    }
}
