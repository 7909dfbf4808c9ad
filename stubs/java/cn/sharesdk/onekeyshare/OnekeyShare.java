// Stand-in for the ShareSDK library (cn.sharesdk.onekeyshare.OnekeyShare); not the real library.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Shows nothing: show() shares to the one platform PLATFORM_NAME, runs the customize callback for
 * it and keeps the result in {@link #lastShown} for tests to read.
 */
public class OnekeyShare {

    public static final String PLATFORM_NAME = "ShortMessage";

    /**
     * The last share shown, or null when none was.
     */
    public static OnekeyShare lastShown;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private ShareContentCustomizeCallback callback;
    private Platform.ShareParams shareParams;

    /**
     * Does nothing in this stub; the real OnekeyShare switches off single sign-on during
     * authorization.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setImageUrl(imageUrl);
        if (callback != null) {
            callback.onShare(new Platform(PLATFORM_NAME), params);
        }
        shareParams = params;
        lastShown = this;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The parameters sent to PLATFORM_NAME, after the customize callback ran.
     */
    public Platform.ShareParams getShareParams() {
        return shareParams;
    }
}
