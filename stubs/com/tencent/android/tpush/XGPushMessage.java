// Stand-in for Tencent's push SDK and its push service (no registry serves them): a small working replacement.
package com.tencent.android.tpush;

/** What a push carries: title, content and custom content. */
public abstract class XGPushMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getCustomContent() { return customContent; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
