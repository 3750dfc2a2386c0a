package com.telnolix.vjet1040aio.model;

/**
 * <p>
 * Roll over hour model.
 * </p>
 */
public class RollOverHour {
    // Enable or disable
    private boolean isEnable;
    public boolean isEnable() {
        return isEnable;
    }
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    // Time to roll
    private int timeToRoll;
    /**
     * No range is checked here, so any int is stored as given.
     */
    public int getTimeToRoll() {
        return timeToRoll;
    }
    public void setTimeToRoll(int timeToRoll) {
        this.timeToRoll = timeToRoll;
    }

    // Constructor
    public RollOverHour(boolean isEnable, int timeToRoll) {
        this.isEnable = isEnable;
        this.timeToRoll = timeToRoll;
    }
}
