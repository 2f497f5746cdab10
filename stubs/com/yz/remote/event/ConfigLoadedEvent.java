// Stand-in for the maker's SDK (com.yz.remote.event): posted when the remote config has loaded.
package com.yz.remote.event;

public class ConfigLoadedEvent {
    public boolean refresh;

    public ConfigLoadedEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
