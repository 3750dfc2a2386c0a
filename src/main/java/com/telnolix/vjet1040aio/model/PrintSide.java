/*
 * Holds print-side settings: whether side selection is manual, whether the even or the odd side is
 * chosen, and an integer for automatic change, all set by the constructor with no validation.
 */
package com.telnolix.vjet1040aio.model;

public class PrintSide {
    private boolean isManual;                                   // false = automatic, true = manual
    private boolean isEvenSide;                                 // false = odd, true = even
    /**
     * No range check, so any int is accepted here and through the setter.
     */
    private int autoChangeValue;

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public boolean isEvenSide() {
        return isEvenSide;
    }

    public void setEvenSide(boolean evenSide) {
        isEvenSide = evenSide;
    }

    public int getAutoChangeValue() {
        return autoChangeValue;
    }

    public void setAutoChangeValue(int autoChangeValue) {
        this.autoChangeValue = autoChangeValue;
    }

    public PrintSide(boolean isManual, boolean isEvenSide, int autoChangeValue) {
        this.isManual = isManual;
        this.isEvenSide = isEvenSide;
        this.autoChangeValue = autoChangeValue;
    }
}
