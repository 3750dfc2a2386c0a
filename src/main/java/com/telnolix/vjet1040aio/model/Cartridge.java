/*
 * Mutable pair of a float ink level and an ink type string for one cartridge. Neither value is
 * validated, so the level's range and scale come from the caller.
 */
package com.telnolix.vjet1040aio.model;

public class Cartridge {
    private float inkLevels;
    private String inkType;

    public String getInkType() {
        return inkType;
    }

    public void setInkType(String inkType) {
        this.inkType = inkType;
    }

    public float getInkLevels() {
        return inkLevels;
    }

    public void setInkLevels(float inkLevels) {
        this.inkLevels = inkLevels;
    }

    public Cartridge(float inkLevels, String inkType){
        this.inkLevels = inkLevels;
        this.inkType = inkType;
    }
}
