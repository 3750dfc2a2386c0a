/*
 * Holds one in-memory set of printer settings as plain fields, each with a getter and a setter.
 * Every field starts with a default value and changes only through its setter or through the
 * grouped object it holds. Grouped settings such as print mode, speed, delay, side, cartridge and
 * brightness are small objects, and each getter hands back that same instance rather than a copy.
 * No method validates its argument or reads another field, so the setters may be called in any
 * order.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.Calendar;

/**
 * <p>
 * This class contains all settings about printer.
 * </p>
 */
public class PrinterSettingsModel {
    // Get printer density
    private EnumApp.Density density = EnumApp.Density.Level1;
    public EnumApp.Density getDensity() {
        return density;
    }
    /**
     * Accepts any value, null included, with no check; the default is Level1.
     */
    public void setDensity(EnumApp.Density density) {
        this.density = density;
    }

    // Get printer resolution
    private EnumApp.ResolutionPrint resolution = EnumApp.ResolutionPrint.Res_300_300;
    public EnumApp.ResolutionPrint getResolution() {
        return resolution;
    }
    public void setResolution(EnumApp.ResolutionPrint resolution) {
        this.resolution = resolution;
    }

    // Get printer print direction
    private EnumApp.PrintDirection printDirection = EnumApp.PrintDirection.LeftToRight;
    public EnumApp.PrintDirection getPrintDirection() {
        return printDirection;
    }
    public void setPrintDirection(EnumApp.PrintDirection printDirection) {
        this.printDirection = printDirection;
    }

    // Get printer print mode
    private PrintMode printMode = new PrintMode(true, 10, 0, 10);
    /**
     * Returns the stored PrintMode instance itself, so changing it through the returned reference
     * alters this model without calling setPrintMode.
     */
    public PrintMode getPrintMode() {
        return printMode;
    }
    /**
     * Replaces the whole grouped object; a caller that keeps the old reference no longer affects
     * this model.
     */
    public void setPrintMode(PrintMode printMode) {
        this.printMode = printMode;
    }

    // Get printer roll over hour
    private RollOverHour rollOverHour = new RollOverHour(false, 0);
    public RollOverHour getRollOverHour() {
        return rollOverHour;
    }
    public void setRollOverHour(RollOverHour rollOverHour) {
        this.rollOverHour = rollOverHour;
    }

    // Get printer print speed
    private PrintSpeed printSpeed = new PrintSpeed(false, 10);
    public PrintSpeed getPrintSpeed() {
        return printSpeed;
    }
    public void setPrintSpeed(PrintSpeed printSpeed) {
        this.printSpeed = printSpeed;
    }

    // Get printer print delay
    private PrintDelay printDelay = new PrintDelay(10, 10);
    public PrintDelay getPrintDelay() {
        return printDelay;
    }
    public void setPrintDelay(PrintDelay printDelay) {
        this.printDelay = printDelay;
    }

    // Get printer print side
    private PrintSide printSide = new PrintSide(false, true, 0);
    public PrintSide getPrintSide() {
        return printSide;
    }
    public void setPrintSide(PrintSide printSide) {
        this.printSide = printSide;
    }

    // Get printer print sensor
    private EnumApp.SensorPrint sensorPrint = EnumApp.SensorPrint.InternalSensor;
    public EnumApp.SensorPrint getSensorPrint() {
        return sensorPrint;
    }
    public void setSensorPrint(EnumApp.SensorPrint sensorPrint) {
        this.sensorPrint = sensorPrint;
    }

    // Get printer print random jet
    private RandomJet randomJet = new RandomJet(false, 0);
    public RandomJet getRandomJet() {
        return randomJet;
    }
    public void setRandomJet(RandomJet randomJet) {
        this.randomJet = randomJet;
    }

    // Get printer cartridge header
    private Cartridge cartridge = new Cartridge(0, "");
    /**
     * The default Cartridge is built from 0 and an empty string, and the getter returns that live
     * instance.
     */
    public Cartridge getCartridge() {
        return cartridge;
    }
    public void setCartridge(Cartridge cartridge) {
        this.cartridge = cartridge;
    }

    // Get printer system clock
    private Calendar systemClock = Calendar.getInstance();
    /**
     * The default comes from Calendar.getInstance() when the model is created, so it holds that
     * moment's time in the default zone and locale, not a running clock; the returned Calendar is
     * the stored, mutable object.
     */
    public Calendar getSystemClock() {
        return systemClock;
    }
    /**
     * Keeps the caller's Calendar reference, not a copy, so later edits to that Calendar also show
     * here.
     */
    public void setSystemClock(Calendar calender) {
        this.systemClock = calender;
    }

    // Measurement unit
    private EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
    public EnumApp.MeasurementUnit getMeasurementUnit() {
        return measurementUnit;
    }
    public void setMeasurementUnit(EnumApp.MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    // Rotate printer
    private EnumApp.RotatePrinter rotatePrinter = EnumApp.RotatePrinter.Auto;
    public EnumApp.RotatePrinter getRotatePrinter() {
        return rotatePrinter;
    }
    public void setRotatePrinter(EnumApp.RotatePrinter rotatePrinter) {
        this.rotatePrinter = rotatePrinter;
    }

    // Coder Name
    private String coderName = "";
    /**
     * Starts as an empty string rather than null, but the setter will store null if given it.
     */
    public String getCoderName() {
        return coderName;
    }
    public void setCoderName(String coderName) {
        this.coderName = coderName;
    }

    // Printed pages
    private long printedPages = 0;
    public long getPrintedPages() {
        return printedPages;
    }
    /**
     * Any long is stored as given, including negative values; nothing here counts pages.
     */
    public void setPrintedPages(long printedPages) {
        this.printedPages = printedPages;
    }

    // Firmware Version
    private String firmwareVersion = "";
    public String getFirmwareVersion() {
        return firmwareVersion;
    }
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    // Printer screen brightness
    private BrightnessScreenPrinter brightnessScreenPrinter = new BrightnessScreenPrinter(false, EnumApp.BrightnessLevel.Percent_100);
    /**
     * Each model builds its own default, disabled and at Percent_100, so two models never share
     * this object unless a setter makes them.
     */
    public BrightnessScreenPrinter getBrightnessScreenPrinter() {
        return brightnessScreenPrinter;
    }
    public void setBrightnessScreenPrinter(BrightnessScreenPrinter brightnessScreenPrinter) {
        this.brightnessScreenPrinter = brightnessScreenPrinter;
    }

    // Printer Smart card
    private boolean isSmartCard = false;
    /**
     * The matching setter, setSmartCard, sits below the printer mode accessors.
     */
    public boolean isSmartCard() {
        return isSmartCard;
    }

    // Printer mode
    private int printerMode = 0;
    /**
     * A bare int with default 0; this class gives no meaning or range to its values.
     */
    public int getPrinterMode() {
        return printerMode;
    }
    public void setPrinterMode(int printerMode) {
        this.printerMode = printerMode;
    }
    public void setSmartCard(boolean smartCard) {
        isSmartCard = smartCard;
    }

    // Bidirectional
    private Bidirectional bidirectional = new Bidirectional(false, false, 0, 0);
    /**
     * The default is a fresh Bidirectional per model, built from false, false, 0 and 0.
     */
    public Bidirectional getBidirectional() {
        return bidirectional;
    }
    public void setBidirectional(Bidirectional bidirectional) {
        this.bidirectional = bidirectional;
    }
}
