// Stand-in for the Weex engine of the uni-app runtime (the host program).
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
