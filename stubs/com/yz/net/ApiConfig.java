// Stand-in for the maker's SDK (com.yz.net): where the SDK's requests go.
package com.yz.net;

import android.text.TextUtils;

import com.yz.base.Sdk;

public class ApiConfig {

    public enum HostType { BASE_IF }

    // The host given to Sdk.init, else the "server.host" system property; a base URL such as http://127.0.0.1:12345/.
    public static String getDefaultHost() {
        String host = Sdk.getConfig().getServerHost();
        return TextUtils.isEmpty(host) ? System.getProperty("server.host", "") : host;
    }
}
