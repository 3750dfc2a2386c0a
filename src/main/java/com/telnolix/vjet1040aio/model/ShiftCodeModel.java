/*
 * Pairs a shift code name with an hour and minute given as strings, and keeps a single total in
 * minutes for that time. The total is computed only in the constructor.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.Global;

/**
 * <p>
 * Shift code model.
 * </p>
 */
public class ShiftCodeModel {
    // Code name
    private String codeName;
    public String getCodeName() {
        return codeName;
    }
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    // Hour
    private String codeHour;
    public String getCodeHour() {
        return codeHour;
    }
    public void setCodeHour(String codeHour) {
        this.codeHour = codeHour;
    }

    // Minute
    private String codeMinute;
    public String getCodeMinute() {
        return codeMinute;
    }
    public void setCodeMinute(String codeMinute) {
        this.codeMinute = codeMinute;
    }

    /**
     * Set once from the hour and minute strings; changing codeHour or codeMinute later does not
     * update it, so setTimeOnMinute must be called to keep the two in step.
     */
    private int timeOnMinute;
    public int getTimeOnMinute() {
        return timeOnMinute;
    }
    public void setTimeOnMinute(int timeOnMinute) {
        this.timeOnMinute = timeOnMinute;
    }

    /**
     * If Global.ConvertStringToInt yields 8 and 30 for "08" and "30", the total is 8*60+30 = 510.
     */
    public ShiftCodeModel(String codeName, String codeHour, String codeMinute){
        // Código
        this.codeName = codeName;
        // Hora
        this.codeHour = codeHour;
        // Minuto
        this.codeMinute = codeMinute;
        // Convert time to minute
        this.timeOnMinute = Global.ConvertStringToInt(codeHour)*60+ Global.ConvertStringToInt(codeMinute);
    }
}
