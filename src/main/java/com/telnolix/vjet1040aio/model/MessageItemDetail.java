/*
 * Describes one item in a line of the message editor: either a plain text run or a bracketed
 * placeholder for time, date, expiry date, counter, box lot, shift code, barcode or logo, together
 * with where the item sits in the editor. Each constructor fills in the label shown to the user, a
 * machine value, the slot number, an inclusive start and end index, and the character count
 * between them. For each placeholder whose slot is in range, end equals start + count - 1. After
 * construction the fields change only through plain getters and setters, which recalculate
 * nothing, so a caller that edits the label or moves the item must update start, end and count
 * together.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.Serializable;
import java.util.Locale;

/**
 * Serializable so that an item can go through Java serialization inside the nested lists of
 * MessagesModel.
 */
public class MessageItemDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private EnumApp.MessageItemType messageItemType;            // Message Type
    private String messageItemValue;                            // Machine define
    private String messageItemText;                             // What human see
    private int messageItemSlot;                                // slot of the item: Time, Date, ExpireDate, BoxLot (only 0-2)
    // Counter (only 0-5)
    // ShiftCode (only 0-3)
    private int startPointMessageItem;                          // index where the item starts in the editor
    /**
     * Inclusive: a six-character item starting at 5 ends at 10.
     */
    private int endPointMessageItem;                            // index where the item ends in the editor
    private int textCountMessageItem;                           // number of characters the item takes
    private EnumApp.NumericPrint numericPrint;                  // digit style, Latin by default
    /**
     * No initializer and no constructor sets this, so it stays null until setTextRepeatSpacing is
     * called.
     */
    private String TextRepeatSpacing;

    /**
     * Builds an item from its type, choosing a fixed label and length for each type. The slot is
     * checked against the type's range first. When the slot falls outside that range, the
     * constructor returns with slot 0, text and value null, and start, end and count still 0, so
     * the item takes no space. A null type, or one that matches no branch, ends the same way.
     */
    public MessageItemDetail(EnumApp.MessageItemType messageItemType, int messageItemSlot, int startPointMessageItem) {
        this.messageItemType = messageItemType;
        // Reset to 0 so that barcodes and rejected slots keep 0; only the accepted branches copy
        // the argument in.
        this.messageItemSlot = 0;
        this.numericPrint = EnumApp.NumericPrint.Latin;
        if (messageItemType == EnumApp.MessageItemType.Text) {
            // A new text run starts empty, so its count is 0 and its end equals its start until
            // the setters grow it.
            this.messageItemText = "";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem;
            this.textCountMessageItem = 0;
        } else if (messageItemType == EnumApp.MessageItemType.Time) {
            // Example: slot 3 for Time returns here, which leaves the label null and the positions
            // at 0.
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Time]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            // The label "[Time]" is 6 characters, so a start of 5 gives an end of 10 and a count
            // of 6.
            this.endPointMessageItem = startPointMessageItem + 6 - 1;
            this.textCountMessageItem = 6;
        } else if (messageItemType == EnumApp.MessageItemType.Date) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Date]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 6 - 1;
            this.textCountMessageItem = 6;
        } else if (messageItemType == EnumApp.MessageItemType.ExpireDate) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Exp_Date]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 10 - 1;
            this.textCountMessageItem = 10;
        } else if (messageItemType == EnumApp.MessageItemType.Counter) {
            if (messageItemSlot < 0 || messageItemSlot > 5) return;

            this.messageItemSlot = messageItemSlot;
            // Slot 3 gives "[Counter3]", which is 10 characters; the range check keeps the slot to
            // one digit, so the fixed count of 10 holds.
            this.messageItemText = "[Counter" + String.valueOf(messageItemSlot) + "]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 10 - 1;
            this.textCountMessageItem = 10;
        } else if (messageItemType == EnumApp.MessageItemType.BoxLot) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            // The labels count slots from 1: slot 1 gives "[BL02:C1 / BL02:C2]", which is 8 + 3 +
            // 8 = 19 characters and matches the count.
            this.messageItemText = "[BL0" + String.valueOf(messageItemSlot + 1) + ":C1 / BL0" + String.valueOf(messageItemSlot + 1) + ":C2]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 19 - 1;
            this.textCountMessageItem = 19;
        } else if (messageItemType == EnumApp.MessageItemType.ShiftCode) {
            if (messageItemSlot < 0 || messageItemSlot > 3) return;

            this.messageItemSlot = messageItemSlot;
            // Slot 2 gives "[S.Code2]", which is 9 characters.
            this.messageItemText = "[S.Code" + String.valueOf(messageItemSlot) + "]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 9 - 1;
            this.textCountMessageItem = 9;
        } else if (messageItemType == EnumApp.MessageItemType.StaticBarcode) {
            // Barcodes take no slot, so it stays at the 0 set above whatever was passed.
            this.messageItemText = "[StaticBarcode]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 15 - 1;
            this.textCountMessageItem = 15;
        } else if (messageItemType == EnumApp.MessageItemType.DynamicBarcode) {
            this.messageItemText = "[DynamicBarcode]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 16 - 1;
            this.textCountMessageItem = 16;
        } else if (messageItemType == EnumApp.MessageItemType.Logo) {
            // Logo has no range check: the slot is copied as given and shown as a two-digit number
            // counted from 1, so slot 0 gives "[Logo01]".
            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Logo" +  String.format(Locale.ENGLISH, "%02d",(messageItemSlot + 1)) + "]";
            this.messageItemValue = "";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 8 - 1;   // e.g. [Logo01]
            this.textCountMessageItem = 8;
        }
    }

    /**
     * Builds an item around a label supplied by the caller and takes the label's length as the
     * count: "ABC" at start 4 gives end 6 and count 3. The slot is stored without a range check. A
     * null label throws NullPointerException at the length call, and an empty label gives count 0
     * and end start - 1.
     */
    public MessageItemDetail(EnumApp.MessageItemType messageItemType, int messageItemSlot, int startPointMessageItem, String messageItemText) {
        this.messageItemType = messageItemType;
        this.numericPrint = EnumApp.NumericPrint.Latin;

        this.messageItemSlot = messageItemSlot;
        this.messageItemText = messageItemText;
        this.messageItemValue = "";
        this.startPointMessageItem = startPointMessageItem;
        this.endPointMessageItem = startPointMessageItem + messageItemText.length() - 1;
        this.textCountMessageItem = messageItemText.length();
    }

    /**
     * Rebuilds an item from stored values. Text, time, date and expiry date keep the given end and
     * count, except that text forces an empty label and count 0. Counters, box lots, shift codes,
     * barcodes and logos recompute end and count from their fixed label length. A slot out of
     * range returns early with the value and positions taken from the arguments, but with a null
     * label and slot 0.
     */
    public MessageItemDetail(EnumApp.MessageItemType messageItemType, int messageItemSlot, int startPointMessageItem, int endPointMessageItem, int textCountMessageItem, String messageItemValue) {
        this.messageItemType = messageItemType;
        this.messageItemSlot = 0;
        this.numericPrint = EnumApp.NumericPrint.Latin;

        this.messageItemValue = messageItemValue;
        this.startPointMessageItem = startPointMessageItem;
        this.endPointMessageItem = endPointMessageItem;
        this.textCountMessageItem = textCountMessageItem;

        if (messageItemType == EnumApp.MessageItemType.Text) {
            this.messageItemText = "";
            this.textCountMessageItem = 0;
        } else if (messageItemType == EnumApp.MessageItemType.Time) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            // Unlike the first constructor, the time label here is the stored value in brackets,
            // so its length follows the value rather than being 6, while the end and count passed
            // in are kept as given.
            this.messageItemText = "[" + messageItemValue + "]";
        } else if (messageItemType == EnumApp.MessageItemType.Date) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Date]";
        } else if (messageItemType == EnumApp.MessageItemType.ExpireDate) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Exp_Date]";
        } else if (messageItemType == EnumApp.MessageItemType.Counter) {
            if (messageItemSlot < 0 || messageItemSlot > 5) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Counter" + String.valueOf(messageItemSlot) + "]";
            // End and count are recomputed from the 10-character label and replace the ones passed
            // in.
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 10 - 1;
            this.textCountMessageItem = 10;
        } else if (messageItemType == EnumApp.MessageItemType.BoxLot) {
            if (messageItemSlot < 0 || messageItemSlot > 2) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[BL0" + String.valueOf(messageItemSlot + 1) + ":C1 / BL0" + String.valueOf(messageItemSlot + 1) + ":C2]";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 19 - 1;
            this.textCountMessageItem = 19;
        } else if (messageItemType == EnumApp.MessageItemType.ShiftCode) {
            if (messageItemSlot < 0 || messageItemSlot > 3) return;

            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[S.Code" + String.valueOf(messageItemSlot) + "]";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 9 - 1;
            this.textCountMessageItem = 9;
        } else if (messageItemType == EnumApp.MessageItemType.StaticBarcode) {
            this.messageItemText = "[StaticBarcode]";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 15 - 1;
            this.textCountMessageItem = 15;
        } else if (messageItemType == EnumApp.MessageItemType.DynamicBarcode) {
            this.messageItemText = "[DynamicBarcode]";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 16 - 1;
            this.textCountMessageItem = 16;
        } else if (messageItemType == EnumApp.MessageItemType.Logo) {
            this.messageItemSlot = messageItemSlot;
            this.messageItemText = "[Logo" +  String.format(Locale.ENGLISH, "%02d",(messageItemSlot + 1)) + "]";
            this.startPointMessageItem = startPointMessageItem;
            this.endPointMessageItem = startPointMessageItem + 8 - 1;   // e.g. [Logo01]
            this.textCountMessageItem = 8;
        }
    }

    public EnumApp.MessageItemType getMessageItemType() {
        return messageItemType;
    }

    public void setMessageItemType(EnumApp.MessageItemType messageItemType) {
        this.messageItemType = messageItemType;
    }

    public String getMessageItemValue() {
        return messageItemValue;
    }

    public void setMessageItemValue(String messageItemValue) {
        this.messageItemValue = messageItemValue;
    }

    public String getMessageItemText() {
        return messageItemText;
    }

    /**
     * Changing the label leaves count and end as they were; keep them in step, for example a
     * 6-character label at start 5 needs end 10 and count 6.
     */
    public void setMessageItemText(String messageItemText) {
        this.messageItemText = messageItemText;
    }

    public int getStartPointMessageItem() {
        return startPointMessageItem;
    }

    /**
     * Moving an item means shifting start and end by the same amount, because neither setter
     * adjusts the other.
     */
    public void setStartPointMessageItem(int startPointMessageItem) {
        this.startPointMessageItem = startPointMessageItem;
    }

    public int getEndPointMessageItem() {
        return endPointMessageItem;
    }

    public void setEndPointMessageItem(int endPointMessageItem) {
        this.endPointMessageItem = endPointMessageItem;
    }

    public int getTextCountMessageItem() {
        return textCountMessageItem;
    }

    public void setTextCountMessageItem(int textCountMessageItem) {
        this.textCountMessageItem = textCountMessageItem;
    }

    public int getMessageItemSlot() {
        return messageItemSlot;
    }

    /**
     * Unlike the constructors, this setter does no range check and does not rebuild the label for
     * the new slot.
     */
    public void setMessageItemSlot(int messageItemSlot) {
        this.messageItemSlot = messageItemSlot;
    }

    public EnumApp.NumericPrint getNumericPrint() {
        return numericPrint;
    }

    public void setNumericPrint(EnumApp.NumericPrint numericPrint) {
        this.numericPrint = numericPrint;
    }

    public String getTextRepeatSpacing() {
        return TextRepeatSpacing;
    }

    public void setTextRepeatSpacing(String textRepeatSpacing) {
        TextRepeatSpacing = textRepeatSpacing;
    }

}
