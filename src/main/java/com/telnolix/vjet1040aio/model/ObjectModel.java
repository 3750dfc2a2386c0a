/*
 * Holds one string value per placeholder kind: two times, two dates, two expiry dates, six
 * counters, two box lots, three shift codes, and one dynamic and one static barcode. Every field
 * starts as an empty string, so a getter returns "" rather than null until its setter runs.
 * Counter and shift code names are numbered from 0; the others are numbered from 1.
 */
package com.telnolix.vjet1040aio.model;

import java.io.Serializable;

/**
 * Serializable like the message models, so it can go through Java serialization along with them.
 */
public class ObjectModel implements Serializable {


    private String Time1="";
    private String Time2="";

    private String Date1="";
    private String Date2="";

    private String Expired1="";
    private String Expired2="";

    /**
     * Six counters, Counter0 to Counter5, numbered from 0 in the same way as the counter slots 0
     * to 5 in MessageItemDetail.
     */
    private String Counter0="";
    private String Counter1="";
    private String Counter2="";
    private String Counter3="";
    private String Counter4="";
    private String Counter5="";

    private String BoxLot1="";
    private String BoxLot2="";

    /**
     * Three shift codes, ShiftCode0 to ShiftCode2.
     */
    private String ShiftCode0="";
    private String ShiftCode1="";
    private String ShiftCode2="";

    /**
     * The barcodes carry no number, just as barcode items in MessageItemDetail take no slot.
     */
    private String BarcodeDynamic="";
    private String BarcodeStatic="";


    public String getTime1() {
        return Time1;
    }

    /**
     * Any value is stored, null included, and a stored null makes getTime1 return null; every
     * setter in this class behaves the same way.
     */
    public void setTime1(String time1) {
        Time1 = time1;
    }

    public String getTime2() {
        return Time2;
    }

    public void setTime2(String time2) {
        Time2 = time2;
    }

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }

    public String getDate2() {
        return Date2;
    }

    public void setDate2(String date2) {
        Date2 = date2;
    }

    public String getExpired1() {
        return Expired1;
    }

    public void setExpired1(String expired1) {
        Expired1 = expired1;
    }

    public String getExpired2() {
        return Expired2;
    }

    public void setExpired2(String expired2) {
        Expired2 = expired2;
    }

    public String getCounter0() {
        return Counter0;
    }

    public void setCounter0(String counter0) {
        Counter0 = counter0;
    }

    public String getCounter1() {
        return Counter1;
    }

    public void setCounter1(String counter1) {
        Counter1 = counter1;
    }

    public String getCounter2() {
        return Counter2;
    }

    public void setCounter2(String counter2) {
        Counter2 = counter2;
    }

    public String getCounter3() {
        return Counter3;
    }

    public void setCounter3(String counter3) {
        Counter3 = counter3;
    }

    public String getCounter4() {
        return Counter4;
    }

    public void setCounter4(String counter4) {
        Counter4 = counter4;
    }

    public String getCounter5() {
        return Counter5;
    }

    public void setCounter5(String counter5) {
        Counter5 = counter5;
    }

    public String getBoxLot1() {
        return BoxLot1;
    }

    public void setBoxLot1(String boxLot1) {
        BoxLot1 = boxLot1;
    }

    public String getBoxLot2() {
        return BoxLot2;
    }

    public void setBoxLot2(String boxLot2) {
        BoxLot2 = boxLot2;
    }

    public String getShiftCode0() {
        return ShiftCode0;
    }

    public void setShiftCode0(String shiftCode0) {
        ShiftCode0 = shiftCode0;
    }

    public String getShiftCode1() {
        return ShiftCode1;
    }

    public void setShiftCode1(String shiftCode1) {
        ShiftCode1 = shiftCode1;
    }

    public String getShiftCode2() {
        return ShiftCode2;
    }

    public void setShiftCode2(String shiftCode2) {
        ShiftCode2 = shiftCode2;
    }

    public String getBarcodeDynamic() {
        return BarcodeDynamic;
    }

    public void setBarcodeDynamic(String barcodeDynamic) {
        BarcodeDynamic = barcodeDynamic;
    }

    public String getBarcodeStatic() {
        return BarcodeStatic;
    }

    public void setBarcodeStatic(String barcodeStatic) {
        BarcodeStatic = barcodeStatic;
    }
}
