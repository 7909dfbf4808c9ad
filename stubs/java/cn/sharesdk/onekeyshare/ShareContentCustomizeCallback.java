// Stand-in for the ShareSDK library (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback); not the real library.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller change what is shared to one platform just before it is sent.
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
