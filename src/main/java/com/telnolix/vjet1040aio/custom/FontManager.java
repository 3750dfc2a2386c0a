package com.telnolix.vjet1040aio.custom;

import java.io.File;
import java.util.HashMap;

/**
 * Lists the TrueType fonts (.ttf files) of a folder, each named from its file name.
 */
public class FontManager {

    /**
     * Returns a map of font file path to font name, or null when the folder holds no font.
     */
    public static HashMap<String, String> enumerateFonts(String fontDir) {
        File[] files = new File(fontDir).listFiles();
        if (files == null) {
            return null;
        }
        HashMap<String, String> fonts = new HashMap<String, String>();
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.toLowerCase().endsWith(".ttf")) {
                fonts.put(file.getAbsolutePath(), name.substring(0, name.length() - 4));
            }
        }
        return fonts.isEmpty() ? null : fonts;
    }
}
