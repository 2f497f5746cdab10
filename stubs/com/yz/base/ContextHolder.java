// Stand-in for the maker's SDK (com.yz.base): the application context given by the ContextModule.
package com.yz.base;

import android.content.Context;

public class ContextHolder {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
