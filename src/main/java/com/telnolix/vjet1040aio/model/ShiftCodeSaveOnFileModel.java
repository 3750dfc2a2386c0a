/*
 * Holds a shift code name, hour and minute as strings only, with no minute total, in a form built
 * for saving to a file.
 */
package com.telnolix.vjet1040aio.model;

/**
 * <p>
 * Shift code save on file model.
 * </p>
 */
public class ShiftCodeSaveOnFileModel {
    // Code
    private String nameCode;
    public String getNameCode() {
        return nameCode;
    }
    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    // Hour
    private String hourCode;
    public String getHourCode() {
        return hourCode;
    }
    public void setHourCode(String hourCode) {
        this.hourCode = hourCode;
    }

    // Minute
    private String minuteCode;
    public String getMinuteCode() {
        return minuteCode;
    }
    public void setMinuteCode(String minuteCode) {
        this.minuteCode = minuteCode;
    }

    /**
     * Parameter names follow ShiftCodeModel while the fields are named nameCode, hourCode and
     * minuteCode; each argument is stored unchanged.
     */
    public ShiftCodeSaveOnFileModel(String codeName, String codeHour, String codeMinute) {
        this.nameCode = codeName;
        this.hourCode = codeHour;
        this.minuteCode = codeMinute;
    }
}
