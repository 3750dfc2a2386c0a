package com.telnolix.vjet1040aio.model;

/**
 * Pairs a setting row's icon resource with its name.
 */
public class ItemSettingModel {
    private int icon;
    private String name;

    public ItemSettingModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
