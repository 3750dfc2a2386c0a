package com.telnolix.vjet1040aio.custom;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Lists the TrueType fonts (.ttf files) of a folder, each named from its file: the full name in
 * the font's name table, or the file name when the table holds none.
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
            if (file.isFile() && file.getName().toLowerCase().endsWith(".ttf")) {
                String name = getFontName(file);
                fonts.put(file.getAbsolutePath(), name != null ? name : file.getName().substring(0, file.getName().length() - 4));
            }
        }
        return fonts.isEmpty() ? null : fonts;
    }

    /**
     * Reads the full font name (name id 4) from the font's name table; null when it can't.
     */
    private static String getFontName(File file) {
        try (RandomAccessFile font = new RandomAccessFile(file, "r")) {
            font.seek(4);
            int numTables = font.readUnsignedShort();
            for (int t = 0; t < numTables; t++) {
                font.seek(12 + t * 16);
                byte[] tag = new byte[4];
                font.readFully(tag);
                if (!new String(tag, "US-ASCII").equals("name")) {
                    continue;
                }
                font.seek(12 + t * 16 + 8);
                long table = font.readInt() & 0xFFFFFFFFL;
                font.seek(table + 2);
                int count = font.readUnsignedShort();
                int stringOffset = font.readUnsignedShort();
                for (int r = 0; r < count; r++) {
                    font.seek(table + 6 + r * 12);
                    int platform = font.readUnsignedShort();
                    font.skipBytes(4);
                    int nameId = font.readUnsignedShort();
                    int length = font.readUnsignedShort();
                    int offset = font.readUnsignedShort();
                    if (nameId == 4 && (platform == 3 || platform == 1)) {
                        byte[] bytes = new byte[length];
                        font.seek(table + stringOffset + offset);
                        font.readFully(bytes);
                        return new String(bytes, Charset.forName(platform == 3 ? "UTF-16BE" : "ISO-8859-1"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
