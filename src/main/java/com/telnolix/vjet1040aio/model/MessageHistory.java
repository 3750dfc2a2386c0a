/*
 * Describes one message by its name and a creation date string, plus a selection flag. The
 * constructor leaves the flag false until setSelected is called.
 */
package com.telnolix.vjet1040aio.model;

public class MessageHistory {
    private boolean selected;
    private String messageName;
    /**
     * The date stays a string, so ordering by it compares text, not time.
     */
    private String messageDateCreated;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MessageHistory(String messageName, String messageDateCreated){
        this.messageName = messageName;
        this.messageDateCreated = messageDateCreated;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getMessageDateCreated() {
        return messageDateCreated;
    }

    public void setMessageDateCreated(String messageDateCreated) {
        this.messageDateCreated = messageDateCreated;
    }
}
