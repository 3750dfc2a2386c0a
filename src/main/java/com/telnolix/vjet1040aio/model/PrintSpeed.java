/*
 * Holds speed settings: whether an encoder is used, a float speed value and an encoder ratio. The
 * constructor sets only the flag and the speed, so the ratio stays NotSupport until
 * setEncoderRatio is called.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class PrintSpeed {
    private boolean isEncoder = false;                          // Standard:false, ENCODER = True
    /**
     * The 0.00f initializer is always replaced by the constructor argument.
     */
    private float speedValue = 0.00f;
    private EnumApp.EncoderRatio encoderRatio = EnumApp.EncoderRatio.NotSupport;

    public PrintSpeed(boolean isEncoder, float speedValue) {
        this.isEncoder = isEncoder;
        this.speedValue = speedValue;
    }

    public boolean isEncoder() {
        return isEncoder;
    }

    public void setEncoder(boolean encoder) {
        isEncoder = encoder;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    public EnumApp.EncoderRatio getEncoderRatio() {
        return encoderRatio;
    }

    public void setEncoderRatio(EnumApp.EncoderRatio encoderRatio) {
        this.encoderRatio = encoderRatio;
    }
}
