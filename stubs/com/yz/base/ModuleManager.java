// Stand-in for the maker's SDK (com.yz.base): registry of SDK modules.
package com.yz.base;

import com.yz.module.ContextModule;

public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void register(ContextModule module) {
        ContextHolder.context = module.getContext();
    }
}
