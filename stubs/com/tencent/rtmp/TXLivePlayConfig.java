// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime;
    private float cacheTime;
    private int videoBlockThreshold;
    private int connectRetryCount;
    private int connectRetryInterval;
    private boolean enableAEC;

    public void setAutoAdjustCacheTime(boolean autoAdjust) { autoAdjustCacheTime = autoAdjust; }

    public void setCacheTime(float seconds) { cacheTime = seconds; }

    public void setVideoBlockThreshold(int millis) { videoBlockThreshold = millis; }

    public void setConnectRetryCount(int count) { connectRetryCount = count; }

    public void setConnectRetryInterval(int seconds) { connectRetryInterval = seconds; }

    public void enableAEC(boolean enable) { enableAEC = enable; }

    public float getCacheTime() { return cacheTime; }

    public int getConnectRetryCount() { return connectRetryCount; }

    public boolean isEnableAEC() { return enableAEC; }
}
