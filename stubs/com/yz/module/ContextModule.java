// Stand-in for the maker's SDK (com.yz.module): module carrying the application context.
package com.yz.module;

import android.content.Context;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context, int level) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
