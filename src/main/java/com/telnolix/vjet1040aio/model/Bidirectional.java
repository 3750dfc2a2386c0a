/*
 * Mutable holder for a bidirectional setting that pairs support and on/off flags with a float
 * adjustment and an int trigger. Values are stored as given, with no range checks.
 */
package com.telnolix.vjet1040aio.model;

public class Bidirectional {
    private boolean isSupport;
    private boolean isEnable;
    private float adjustValue;
    private int triggerValue;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public float getAdjustValue() {
        return adjustValue;
    }

    public void setAdjustValue(float adjustValue) {
        this.adjustValue = adjustValue;
    }

    public int getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(int triggerValue) {
        this.triggerValue = triggerValue;
    }

    /**
     * The constructor routes each argument through its setter, so any subclass override of a
     * setter also runs during construction.
     */
    public Bidirectional(boolean isSupport, boolean isEnable, float adjustValue, int triggerValue) {
        setSupport(isSupport);
        setEnable(isEnable);
        setAdjustValue(adjustValue);
        setTriggerValue(triggerValue);
    }
}
