// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean pushing;
    private boolean paused;
    private boolean mute;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) { this.config = config; }

    public void setPushListener(ITXLivePushListener listener) { this.listener = listener; }

    /** True when every level is within 0..9. */
    public boolean setBeautyFilter(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        return Math.min(Math.min(beautyLevel, whitenessLevel), ruddinessLevel) >= 0
                && Math.max(Math.max(beautyLevel, whitenessLevel), ruddinessLevel) <= 9;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        if (listener != null) {
            listener.onPushEvent(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, new Bundle());
        }
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** 0 when pushing starts, -1 for a url that is no rtmp url, -5 without a valid licence. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        // The licence check here always fails, so every rtmp url gets -5, unlike the SDK, which
        // checks the licence that was set.
        if (!TXLiveBase.getInstance().isLicenceValid()) {
            return -5;
        }
        pushing = true;
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public void pausePusher() { paused = true; }

    public void resumePusher() { paused = false; }

    public void setMute(boolean mute) { this.mute = mute; }

    public TXLivePushConfig getConfig() { return config; }

    public TXCloudVideoView getPreviewView() { return previewView; }

    public boolean isPushing() { return pushing; }

    public boolean isPaused() { return paused; }

    public boolean isMute() { return mute; }
}
