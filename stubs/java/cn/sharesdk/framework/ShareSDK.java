// Stand-in for the ShareSDK library (cn.sharesdk.framework.ShareSDK); not the real library.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * The real SDK reads its app key here; the stand-in needs nothing.
     */
    public static void initSDK(Context context) {
    }
}
