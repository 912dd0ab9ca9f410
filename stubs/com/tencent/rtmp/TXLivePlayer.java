// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private int renderRotation;
    private boolean playing;
    private boolean paused;
    private boolean mute;

    public TXLivePlayer(Context context) {
    }

    /** 0 when playback starts, -1 for a missing url, -2 for a url that does not fit the play type. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        boolean fits = playType == PLAY_TYPE_LIVE_RTMP_ACC ? url.startsWith("rtmp://")
                : playType == PLAY_TYPE_LIVE_FLV && url.matches("https?://.+\\.flv");
        if (!fits) {
            return -2;
        }
        playing = true;
        paused = false;
        if (listener != null) {
            Bundle event = new Bundle();
            event.putString("url", url);
            // In this stub the begin event and the server status reach the listener at once,
            // inside startPlay on the caller's thread, whereas the real player reports them later,
            // once the stream has connected and begun.
            listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, event);
            Bundle status = new Bundle();
            status.putString(TXLiveConstants.SERVER_IP, Uri.parse(url).getHost());
            listener.onNetStatus(status);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    public void setMute(boolean mute) { this.mute = mute; }

    public void setRenderMode(int mode) { renderMode = mode; }

    public void setRenderRotation(int rotation) { renderRotation = rotation; }

    public void setPlayerView(TXCloudVideoView view) { playerView = view; }

    public void setConfig(TXLivePlayConfig config) { this.config = config; }

    public void setPlayListener(ITXLivePlayListener listener) { this.listener = listener; }

    public TXLivePlayConfig getConfig() { return config; }

    public TXCloudVideoView getPlayerView() { return playerView; }

    public int getRenderMode() { return renderMode; }

    public int getRenderRotation() { return renderRotation; }

    public boolean isPlaying() { return playing; }

    public boolean isPaused() { return paused; }

    public boolean isMute() { return mute; }
}
