// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
