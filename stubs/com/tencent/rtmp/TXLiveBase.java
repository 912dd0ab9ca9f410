// Stand-in for Tencent's live SDK (a media engine, camera and renderer that cannot run on the JVM): keeps state, plays nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();
    private String licenceURL;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String url, String key) {
        licenceURL = url;
        licenceKey = key;
    }

    public String getLicenceURL() { return licenceURL; }

    public String getLicenceKey() { return licenceKey; }

    /** The licence server is not here: its stand-in refuses every licence, so none is ever valid. */
    boolean isLicenceValid() {
        return false;
    }
}
