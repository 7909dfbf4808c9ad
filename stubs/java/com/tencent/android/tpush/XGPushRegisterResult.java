// Stand-in for Tencent's XG push library (com.tencent.android.tpush.XGPushRegisterResult); not the real library.
package com.tencent.android.tpush;

/**
 * The result of registering the device with the push service.
 */
public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
