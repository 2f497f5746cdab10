// Stand-in for the maker's SDK (com.yz.core.channel): the channel id given to Sdk.init.
package com.yz.core.channel;

import android.content.Context;

import com.yz.base.Sdk;

public class ChannelUtil {

    public static String getChannel(Context context) {
        String channel = Sdk.getConfig().getChannelId();
        return channel == null ? "" : channel;
    }
}
