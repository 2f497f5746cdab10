// Stand-in for the maker's SDK (com.yz.core.listener): receives the SDK's analytics events.
package com.yz.core.listener;

import android.os.Bundle;

public interface EventListener {

    void onEvent(String eventName, String key, String value);

    void onBundleEvent(String eventName, Bundle params);
}
