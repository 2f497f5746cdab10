// Stand-in for the maker's SDK (com.yz.base.util): install referrer, read from ReferrerStore.
package com.yz.base.util;

import android.content.Context;

import com.yz.core.referrer.ReferrerStore;

public class ReferrerHelper {
    private final Context context;

    private ReferrerHelper(Context context) {
        this.context = context;
    }

    public static ReferrerHelper getInstance(Context context) {
        return new ReferrerHelper(context);
    }

    public String getReferrer() {
        return ReferrerStore.getReferrer(context);
    }
}
