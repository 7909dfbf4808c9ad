// Stand-in for Tencent's XG push library (com.tencent.android.tpush.XGPushClickedResult); not the real library.
package com.tencent.android.tpush;

/**
 * A notification that was clicked (action type 0) or cleared (action type 2).
 */
public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    XGPushClickedResult(String title, String content, String customContent, long actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    /**
     * No title or content getters, unlike the real class.
     */
    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + ", customContent=" + customContent
                + ", actionType=" + actionType + "]";
    }
}
