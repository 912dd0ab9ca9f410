// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
