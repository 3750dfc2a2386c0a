/*
 * Groups the enums the app uses for message item kinds, font sizes per line, printer setting kinds
 * and their outcomes, screen names, print resolutions, measure units and builds. Each enum is a
 * static nested member, so code refers to it as EnumApp.Name.
 */
package com.bridevo.vjet1040.utils;

public class EnumApp {

    public enum MessageItemType {
        Text, Time, Date, ExpireDate, Counter, BoxLot, ShiftCode, DynamicBarcode, StaticBarcode, Logo
    }

    public enum TextSizeOfLine {
        Font1Line, Font2Lines, Font3Lines, Font4Lines, Font6Lines
    }

    public enum PrinterSettingType {
        Density, Resolution, Logo, Direction, PrintMode, RollOverHour, PrintSpeed, PrintDelay, Sensor, PrintSide, RamdomJet, Cartridge, SystemClock, Unit, PrinterName
    }

    public enum PrinterSettingResult {
        Successful, Unsuccessful, NotConnect, Response, NotResponse
    }

    public enum FragmentName {
        FragmentPrinterSetting, FragmentPrinterStatus
    }

    public enum PrintResolution {
        /**
         * Each constant overrides toString, so its display text, such as 300x100, differs from
         * name(); valueOf("300x100") would throw, so look constants up by name, such as
         * Res_300_100.
         */
        Res_300_100 {
            @Override
            public String toString() {
                return "300x100";
            }
        },
        Res_300_150 {
            @Override
            public String toString() {
                return "300x150";
            }
        },
        Res_300_300 {
            @Override
            public String toString() {
                return "300x300";
            }
        }
    }

    public enum MeasureUnit {
        Millimeter, Inches
    }

    public enum BuildOfAgent {
        TelnoLix, RynanTech, Cyklop, Domino, ICC, MSSC
    }
}
