// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
