// Stand-in for the maker's SDK (com.yz.remote.model): a notification task that remembers whether it was shown or skipped.
package com.yz.remote.model;

public class PushTask {
    private final int startHour;
    private final int endHour;
    private final int showRule;
    private final int showInterval;
    private final int showLimit;
    private boolean shown;
    private boolean skipped;

    public PushTask(int startHour, int endHour, int showRule, int showInterval, int showLimit) {
        this.startHour = startHour;
        this.endHour = endHour;
        this.showRule = showRule;
        this.showInterval = showInterval;
        this.showLimit = showLimit;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getShowRule() {
        return showRule;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void markShown() {
        shown = true;
    }

    public void markSkipped() {
        skipped = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
