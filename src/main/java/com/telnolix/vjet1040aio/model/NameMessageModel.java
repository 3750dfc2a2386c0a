/*
 * Pairs a message's order number with its name, both kept as strings that the constructor sets and
 * the setters change.
 */
package com.telnolix.vjet1040aio.model;

public class NameMessageModel {
    /**
     * Kept as a String, so any sorting on it compares text, not numbers.
     */
    private String orderNumberMessage;
    private String nameMessage;

    public NameMessageModel(String orderNumberMessage, String nameMessage) {
        this.orderNumberMessage = orderNumberMessage;
        this.nameMessage = nameMessage;
    }

    public String getOrderNumberMessage() {
        return orderNumberMessage;
    }

    public void setOrderNumberMessage(String orderNumberMessage) {
        this.orderNumberMessage = orderNumberMessage;
    }

    public String getNameMessage() {
        return nameMessage;
    }

    public void setNameMessage(String nameMessage) {
        this.nameMessage = nameMessage;
    }
}
