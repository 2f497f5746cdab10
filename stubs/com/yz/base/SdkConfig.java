// Stand-in for the maker's SDK (com.yz.base): the settings handed to Sdk.init.
package com.yz.base;

import com.yz.core.listener.EventListener;
import com.yz.core.listener.SdkListener;

public class SdkConfig {
    private String appId;
    private String channelId;
    private String serverHost;
    private EventListener eventListener;

    public SdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkConfig setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SdkConfig setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }

    public SdkConfig setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    // Accepted as the game passes them; nothing in this stand-in reads them.
    public SdkConfig setProductId(String productId) {
        return this;
    }

    public SdkConfig setCacheSize(int bytes) {
        return this;
    }

    public SdkConfig setPublisherId(String publisherId) {
        return this;
    }

    public SdkConfig setPlacementId(String placementId) {
        return this;
    }

    public SdkConfig setZoneId(String zoneId) {
        return this;
    }

    public SdkConfig setUnitId(String unitId) {
        return this;
    }

    public SdkConfig putParam(String name, String value) {
        return this;
    }

    public SdkConfig putHeader(String name, String value) {
        return this;
    }

    public SdkConfig putQuery(String name, String value) {
        return this;
    }

    public SdkConfig setAppKey(String appKey) {
        return this;
    }

    public SdkConfig setSdkListener(SdkListener sdkListener) {
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getServerHost() {
        return serverHost;
    }

    public EventListener getEventListener() {
        return eventListener;
    }
}
