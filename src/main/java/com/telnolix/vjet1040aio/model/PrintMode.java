/*
 * Bundles print-trigger settings: a sensor flag, a delay distance, a repeat count, a delay
 * distance for continuous printing, and a continuous mode. The constructor sets the first four, so
 * their field initializers are always overwritten. The continuous mode is not a constructor
 * parameter and stays NotSupport until setContinuousMode is called.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class PrintMode {
    private boolean isSensor = false;                           // Standard:false, SENSOR = True
    private float delayDistance = 0.00f;
    /**
     * A plain int with no range check; the 0 is only the initializer and the constructor always
     * replaces it.
     */
    private int repeatTime = 0;
    private float delayDistanceContinuous = 0.00f;
    private EnumApp.ContinuousMode continuousMode = EnumApp.ContinuousMode.NotSupport;

    public PrintMode(boolean isSensor, float delayDistance, int repeatTime, float delayDistanceContinuous) {
        this.isSensor = isSensor;
        this.delayDistance = delayDistance;
        this.repeatTime = repeatTime;
        this.delayDistanceContinuous = delayDistanceContinuous;
    }

    public boolean isSensor() {
        return isSensor;
    }

    public void setSensor(boolean sensor) {
        isSensor = sensor;
    }

    public float getDelayDistance() {
        return delayDistance;
    }

    public void setDelayDistance(float delayDistance) {
        this.delayDistance = delayDistance;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public float getDelayDistanceContinuous() {
        return delayDistanceContinuous;
    }

    public void setDelayDistanceContinuous(float delayDistanceContinuous) {
        this.delayDistanceContinuous = delayDistanceContinuous;
    }

    public EnumApp.ContinuousMode getContinuousMode() {
        return continuousMode;
    }

    public void setContinuousMode(EnumApp.ContinuousMode continuousMode) {
        this.continuousMode = continuousMode;
    }
}
