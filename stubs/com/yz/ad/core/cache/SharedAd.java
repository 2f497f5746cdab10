// Stand-in for the ad SDK (com.yz.ad): the shared slot-15 ad offered to a placement.
package com.yz.ad.core.cache;

import android.view.ViewGroup;

import com.yz.ad.core.model.AdInfo;

public class SharedAd extends LoadedAd {

    private final com.yz.ad.loader.model.LoadedAd shared;

    public SharedAd(com.yz.ad.loader.model.LoadedAd shared) {
        super(new AdInfo(15), null, shared.price);
        this.shared = shared;
    }

    @Override
    public boolean show(ViewGroup container) {
        return shared.show();
    }

    @Override
    public void click() {
        shared.click();
    }
}
