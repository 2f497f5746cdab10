// Stand-in for the ad SDK (com.yz.ad): the placement a filled ad belongs to.
package com.yz.ad.core.model;

public class AdInfo {

    public int placement;

    public AdInfo(int placement) {
        this.placement = placement;
    }
}
