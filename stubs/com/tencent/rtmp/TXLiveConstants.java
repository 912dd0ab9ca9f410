// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final String SERVER_IP = "SERVER_IP";
}
