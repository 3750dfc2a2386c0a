package com.telnolix.vjet1040aio.utils;

/**
 * Build-time settings; every flag is a compile-time constant, so branches on them are fixed for
 * each build.
 */
public class ConstantOfDistributor {

    /*!
     * true --> set 1040 is handheld
     * false --> set 1040 is PDA
     * ! */
    public static final boolean IS_HAND_HELD = false;
    /*!
     * true --> printer is supported print Chinese language, flag is enable
     * false -> printer is only print gb2312, flag is disable
     * ! */
    public static final boolean IS_SUPPORT_PRINT_CHINESE_LANGUAGE = false;
    /*!
     * true --> print latin
     * false --> print russian
     * ! */
    public static final boolean IS_FLAG_LATIN = true;
    /**
     * This flag has no explanatory comment; its effect depends entirely on the code that reads it.
     */
    public static final boolean IS_FIRMWARE_COMBINE = true;

    public static final EnumApp.BuildOfAgent BUILD_OF_AGENT = EnumApp.BuildOfAgent.TelnoLix_Vjet1040;
    /**
     * Not final, unlike the rest, so it can be reassigned at runtime and every reader sees the
     * change.
     */
    public static EnumApp.TypePrinter TypePrinter_2 = EnumApp.TypePrinter.Vjet1040;

    public static final String FOLDER_APPLICATION_NAME = "Sample Printer 1040";
    public static final String PRIVATE_WEBSITE_ADDRESS = "http://www.printerstore.example";
    public static final String PRIVATE_EMAIL_SUPPORT = "technicalsupport@printerstore.example";
    public static final String COPY_RIGHT = "COPYRIGHT 2011 - 2016 © SAMPLE PRINTER COMPANY";

    /**
     * Asset path; the font file must exist under assets at this relative path.
     */
    public static final String FONT_NAME = "fonts/segoe_ui_light.ttf";
}
