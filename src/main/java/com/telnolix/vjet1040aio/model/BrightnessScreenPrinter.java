/*
 * Pairs a support flag with a brightness level from the app's enum. Both values are mutable, and
 * the constructor stores them directly.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class BrightnessScreenPrinter {
    private boolean isSupport;
    /**
     * This may be null, because neither the constructor nor the setter checks it, so code that
     * reads the level must allow for that.
     */
    private EnumApp.BrightnessLevel brightnessLevel;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public EnumApp.BrightnessLevel getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(EnumApp.BrightnessLevel brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public BrightnessScreenPrinter(boolean isSupport, EnumApp.BrightnessLevel brightnessLevel){
        this.isSupport = isSupport;
        this.brightnessLevel = brightnessLevel;
    }
}
