// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private boolean touchFocus;
    private boolean enableAEC;

    public void setTouchFocus(boolean enable) { touchFocus = enable; }

    public void enableAEC(boolean enable) { enableAEC = enable; }

    public boolean isEnableAEC() { return enableAEC; }
}
