/*
 * Holds one printable message: its name, font type and size, a creation date string, a save
 * position on the printer, and its content as one list of items per printer line, with one display
 * string per line kept alongside. The constructor creates Constant.NUMBER_LINE_PRINTER_SUPPORT
 * empty lines and the same number of empty display strings, so every line index is valid in both
 * lists from the start. The items are MessageItemDetail objects, and since both classes are
 * Serializable a whole message and its nested lists serialize together.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.Serializable;
import java.util.ArrayList;

public class MessagesModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messagesName = "";
    private EnumApp.MessagesFontType fontType;
    private EnumApp.MessagesFontSize fontSize;
    private String messageDateCreated;
    private int positionSaveMessageOnPrinter;

    /**
     * The outer index is the printer line, and the inner list holds the items on that line in
     * order.
     */
    private ArrayList<ArrayList<MessageItemDetail>> messageContent;
    /**
     * Parallel to messageContent: entry i holds the string for line i.
     */
    private ArrayList<String> messageDisplay;

    public String getMessagesName() {
        return messagesName;
    }

    public void setMessagesName(String messagesName) {
        this.messagesName = messagesName;
    }

    public EnumApp.MessagesFontType getFontType() {
        return fontType;
    }

    public void setFontType(EnumApp.MessagesFontType fontType) {
        this.fontType = fontType;
    }

    public EnumApp.MessagesFontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(EnumApp.MessagesFontSize fontSize) {
        this.fontSize = fontSize;
    }

    public String getMessageDateCreated() {
        return messageDateCreated;
    }

    public void setMessageDateCreated(String messageDateCreated) {
        this.messageDateCreated = messageDateCreated;
    }

    public int getPositionSaveMessageOnPrinter() {
        return positionSaveMessageOnPrinter;
    }

    public void setPositionSaveMessageOnPrinter(int positionSaveMessageOnPrinter) {
        this.positionSaveMessageOnPrinter = positionSaveMessageOnPrinter;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change this model.
     */
    public ArrayList<ArrayList<MessageItemDetail>> getMessageContent() {
        return messageContent;
    }

    /**
     * Replacing one list alone can leave the two lists with different line counts, because only
     * the constructor sizes them together.
     */
    public void setMessageContent(ArrayList<ArrayList<MessageItemDetail>> messageContent) {
        this.messageContent = messageContent;
    }

    public ArrayList<String> getMessageDisplay() {
        return messageDisplay;
    }

    public void setMessageDisplay(ArrayList<String> messageDisplay) {
        this.messageDisplay = messageDisplay;
    }


    public MessagesModel(EnumApp.MessagesFontType fontType, EnumApp.MessagesFontSize fontSize)
    {
        this.fontType = fontType;
        this.fontSize = fontSize;
        this.messageDateCreated = "";
        // Starts at -3 until a save position is assigned through the setter.
        this.positionSaveMessageOnPrinter = -3;

        messageContent = new ArrayList<>();
        messageDisplay = new ArrayList<>();

        for (int i = 0; i < Constant.NUMBER_LINE_PRINTER_SUPPORT; i++){

            ArrayList<MessageItemDetail> line = new ArrayList<>();
            this.messageContent.add(line);
            this.messageDisplay.add("");
        }
    }

}
