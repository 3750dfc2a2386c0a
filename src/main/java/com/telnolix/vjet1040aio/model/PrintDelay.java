/*
 * Holds two float delays, one applied before printing and one after, given together to the
 * constructor and changeable one at a time through the setters; the code attaches no unit or range
 * to either.
 */
package com.telnolix.vjet1040aio.model;

public class PrintDelay {
    private float delayBeforePrint;
    private float delayAfterPrint;

    public float getDelayBeforePrint() {
        return delayBeforePrint;
    }

    public void setDelayBeforePrint(float delayBeforePrint) {
        this.delayBeforePrint = delayBeforePrint;
    }

    public float getDelayAfterPrint() {
        return delayAfterPrint;
    }

    public void setDelayAfterPrint(float delayAfterPrint) {
        this.delayAfterPrint = delayAfterPrint;
    }

    public PrintDelay(float delayBeforePrint, float delayAfterPrint) {
        this.delayBeforePrint = delayBeforePrint;
        this.delayAfterPrint = delayAfterPrint;
    }
}
