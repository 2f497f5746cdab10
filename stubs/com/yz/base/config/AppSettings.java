// Stand-in for the maker's SDK (com.yz.base.config): install source read from the stored referrer.
package com.yz.base.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yz.core.referrer.ReferrerStore;

public class AppSettings {
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    // utm_source of the install referrer, or "organic" when there is none.
    public String getSource() {
        String referrer = ReferrerStore.getReferrer(context);
        String source = TextUtils.isEmpty(referrer) ? null : Uri.parse("?" + referrer).getQueryParameter("utm_source");
        return TextUtils.isEmpty(source) ? "organic" : source;
    }
}
