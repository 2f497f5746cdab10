// Stand-in for the maker's SDK (com.yz.adlog.model): one ad log entry.
package com.yz.adlog.model;

public class AdLogInfo {
    public String placement;
    public int adType;
    public String callToAction;
    public String cacheUsage;
    public int slotType;
    public int slotStyle;
    public int slotIndex = -1;
}
