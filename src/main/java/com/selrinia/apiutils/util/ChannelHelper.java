/*
 * Reads the channel through ChannelUtil with the ContextProvider context, so ContextProvider.init
 * must have run first.
 */
package com.selrinia.apiutils.util;

import com.selrinia.aprilIdiom.util.ChannelUtil;

import ad.sdk.context.ContextProvider;

class ChannelHelper {

    static String getChannel() {
        return ChannelUtil.getChannel(ContextProvider.getContext());
    }
}
