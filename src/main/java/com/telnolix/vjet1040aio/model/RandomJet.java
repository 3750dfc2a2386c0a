package com.telnolix.vjet1040aio.model;

/**
 * <p>
 * Random jet model.
 * </p>
 */
public class RandomJet {
    // Random jet is enable or disable
    private boolean isEnable;
    /**
     * Holds no check between the flag and the delay; a delay is kept even while disabled.
     */
    public boolean isEnable() {
        return isEnable;
    }
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    // Delay time to jet
    private int delayTime;
    public int getDelayTime() {
        return delayTime;
    }
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    // Contructor
    public RandomJet (boolean isEnable, int delayTime) {
        this.isEnable = isEnable;
        this.delayTime = delayTime;
    }
}
