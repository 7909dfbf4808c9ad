// Stand-in for Tencent's XG push library (com.tencent.android.tpush.XGPushShowedResult); not the real library.
package com.tencent.android.tpush;

/**
 * A notification that was shown.
 */
public class XGPushShowedResult {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
