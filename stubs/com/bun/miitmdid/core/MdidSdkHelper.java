// Stand-in for the MSA OAID SDK: answers 1008612 (unsupported device) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return 1008612;
    }
}
