/*
 * Holds the app's shared constants as public static final fields, with no methods and no state
 * that changes. Integer codes tag connection events, context-menu items, barcode types and request
 * results. String keys name stored settings, message fields, transfer extras and data files.
 * Regular-expression patterns decide which characters a message, a date format or a barcode value
 * may contain. Writers and readers must use the same constant, because changing a key's text means
 * a value saved under the old text is no longer found under the new one.
 */
package com.telnolix.vjet1040aio.utils;

/**
 * <p>
 * Công Dụng: Lưu các hằng số dùng trong chương trình.
 * </p>
 */
public class Constant {
    /**
     * Event codes run from 1 to 6 and are all distinct, so a receiver can switch on them. A new
     * event needs a value outside this range rather than reusing one.
     */
    public static final int EVENT_CONNECTED = 1;
    public static final int EVENT_PAIR_FAIL = 2;
    public static final int EVENT_DISCONNECTED = 3;
    public static final int EVENT_INIT_STREAM_COMNINICATION_DONE = 4;
    public static final int EVENT_INIT_STREAM_COMNINICATION_FAIL = 5;
    public static final int EVENT_WRITE_DATA_FAIL = 6;


    /**
     * The request codes 106 here and 102, 200, 300 and 301 below are all distinct, so whichever
     * callback receives one can tell which request it answers. A new request should take an unused
     * value.
     */
    public static final int REQUEST_ENABLE_BT = 106;

    /**
     * The two context-menu item ids are 0 and 1, and any further item needs an id not already used
     * here.
     */
    public static final int MENU_CONTEXT_CONNECT = 0;
    public static final int MENU_CONTEXT_DISCONNECT = 1;

    /**
     * The stored key text differs from the constant name, so search for both the constant and the
     * literal when tracing where this flag is read or written.
     */
    public static final String SHOW_SWIPE_SCREEN = "dontshowswipescreen";

    /**
     * Barcode type ids run without gaps from 0 to 17, eighteen types in all. Each one has a
     * REGULAR_EXPRESSION_CODE_* pattern further down with a matching name.
     */
    public static final int CODE_39 = 0;
    public static final int CODE_11 = 1;
    public static final int CODE_93 = 2;
    public static final int CODE_128 = 3;
    public static final int CODE_EAN_8 = 4;
    public static final int CODE_EAN_13 = 5;
    public static final int CODE_EAN_128 = 6;
    public static final int CODE_ISBN = 7;
    public static final int CODE_ISSN = 8;
    public static final int CODE_CODABAR = 9;
    public static final int CODE_2_OF_5_INDUSTRIAL = 10;
    /**
     * ITF14 is 11 and interleaved 2 of 5 is 12, but the pattern constants below declare the
     * interleaved pattern before the ITF-14 one. Pair ids with patterns by name, never by
     * declaration order.
     */
    public static final int CODE_ITF14 = 11;
    public static final int CODE_INTERLEAVED_2_OF_5 = 12;
    public static final int CODE_IDENT = 13;
    public static final int CODE_UPC_A = 14;
    public static final int CODE_UPC_E = 15;
    public static final int CODE_QR = 16;
    /**
     * DATA_MATRIX lacks the CODE_ prefix of its siblings but is the last id in the same 0-to-17
     * sequence.
     */
    public static final int DATA_MATRIX = 17;

    /**
     * The message field keys cover a name, six text lines, a position, and a font type and size.
     */
    public static final String MESSAGE_NAME = "message_name";
    public static final String MESSAGE_LINE_1 = "message_line_1";
    public static final String MESSAGE_LINE_2 = "message_line_2";
    public static final String MESSAGE_LINE_3 = "message_line_3";
    public static final String MESSAGE_LINE_4 = "message_line_4";
    public static final String MESSAGE_LINE_5 = "message_line_5";
    public static final String MESSAGE_LINE_6 = "message_line_6";
    public static final String MESSAGE_POS = "message_position";
    public static final String MESSAGE_FONT_TYPE = "message_font_type";
    public static final String MESSAGE_FONT_SIZE = "message_font_size";
    public static final String LANGUAGE_APP = "language_app";
    public static final String HAS_CHANGE_LANGUAGE = "has_change_language";
    /**
     * These locale keys use the language_country form with an underscore, which is the form
     * Locale.toString produces. A comparison against a hyphenated tag such as zh-CN would not
     * match them.
     */
    public static final String KEY_LOCAL_SIMPLIFIED_CHINESE = "zh_CN";
    public static final String KEY_LOCAL_TRADITIONAL_CHINESE = "zh_TW";

    public static final String KEY_MESSAGE_TRANSFER = "message_select";
    public static final String IMAGE_TRANSFER = "image_transfer";

    /**
     * Plain, Chinese and Russian message histories each get their own file name, so the three are
     * kept apart rather than sharing one file.
     */
    public static final String DATA_MESSAGE_HISTORY_NAME = "dataMessageHistory.bin";
    public static final String DATA_MESSAGE_CHINESE_HISTORY_NAME = "dataMessageChineseHistory.bin";
    public static final String DATA_MESSAGE_RUSSIAN_HISTORY_NAME = "dataMessageRussianHistory.bin";
    public static final String REFERENCES_FILE_NAME = "MatKhauNguoiDung";
    public static final String LOG_APP_NAME = "AppDeveloperLog";

    public static final int CODE_MESSAGE_HISTORY = 200;
    public static final int CODE_CHANGE_LANGUAGE = 102;
    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 300;
    public static final int PERMISSION_REQUEST_COARSE_LOCATION = 301;


    /**
     * This pattern matches one character at a time and has no ^ or $ anchors. A search therefore
     * finds a single offending character anywhere in the text, while a whole-string match succeeds
     * only on a one-character string. The first alternative takes code points 0x7F to 0xFF, minus
     * the symbol list that the GB2312 pattern below allows; the && intersection with a negated
     * class does the removal. The second alternative lists accented vowels and further symbols.
     * The trailing ? inside the brackets is a literal question mark, so ? is matched too.
     */
    public static final String REGULAR_EXPRESSION_NOT_INPUT =
            "[\\x7F-\\xFF&&[^*\u00A4\u00B1\u00B0%$&@:\u00A7\u00D7\u2030\u2019#\u00F7\u00F8\u201D\u2022\u20AC\u00A5\u00A3\uFF1A,\\-/\\._| \\u0089\\u0094]]|[áàạảãăắằặẳẵâấầậẩẫẹéèẻẽêếềệểễóòọỏõôốồộổỗốíìịỉĩýỳỵỷỹúùụủũ\u32A3\u03C9\u2109\uFE4F『』~\u2020\u2021\u02C6\u0160\u2039\u0152\u017D\u2018\u201C\u2022\u2013\u2014\u2109\u02DC\u2122\u0161\u203A\u0153\u017E\u0178¡¢¦¨©ª«¬®¯²³´µ¶·¸¹»¼½¾¿₫?]";
    /**
     * The whole string may contain only printable ASCII 0x20 to 0x7E, the range 0x391 to 0xFEFE,
     * and the symbol list that the pattern above excludes. The * lets the empty string match. A
     * tab, or é at 0xE9, makes the whole match fail.
     */
    public static final String REGULAR_EXPRESSION_MESSAGE_GB2312 = "^([\\u0020-\\u007E]|[\\u0391-\\ufefe]|[*\u00A4\u00B1\u00B0%$&@:\u00A7\u00D7\u2030\u2019#\u00F7\u00F8\u201D\u2022\u20AC\u00A5\u00A3\uFF1A,\\-/\\._| \\u0089\\u0094])*$";
    /**
     * This pattern accepts 0x20 to 0x7F plus the Cyrillic block 0x400 to 0x4FF. For example,
     * "Привет 1" matches while "é" does not, and the empty string matches because of the *.
     */
    public static final String REGULAR_EXPRESSION_MESSAGE_RUSSIAN = "^([\\u0020-\\u007f]|[\\u0400-\\u04ff])*$";
    /**
     * \p{ASCII} covers all of 0x00 to 0x7F, control characters included. Unlike the patterns
     * beside it, this one accepts tabs, line breaks and the groutSeperator character declared near
     * the end of the class.
     */
    public static final String REGULAR_EXPRESSION_MESSAGE_ASCII = "^\\p{ASCII}*$";
    /**
     * This pattern accepts 0x20 to 0x7F, a fixed list of symbols, and the letters 0xC0 to 0xFF.
     * CJK or Cyrillic text fails it.
     */
    public static final String REGULAR_EXPRESSION_MESSAGE_LATIN = "^([\\u0020-\\u007f\u20ac\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030\u0160\u2039\u0152\u017d\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122\u0161\u203a\u0153\u017e\u0178\u00a1\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8\u00a9\u00aa\u00ab\u00ac\u00ae\u00af\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b7\u00b8\u00b9\u00ba\u00bb\u00bc\u00bd\u00be\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff])*$";
    /**
     * This is the strictest message pattern: only ASCII letters and digits pass, so even a space
     * fails. The empty string still matches.
     */
    public static final String REGULAR_EXPRESSION_MESSAGE_LATIN_SHIFTCODE = "^([0-9a-zA-Z])*$";

    /**
     * A date format may contain only the listed letters, in either case, and the separators - / .
     * _ | and space. Any other character fails the match, digits included.
     */
    public static final String REGULAR_EXPRESSION_DATE_FORMAT = "^[aAbBcCdDiIjJmMnNoOpPsSwWyY\\-/\\._| ]*$";
    /**
     * Inside brackets the | characters are literal, so a pipe character is itself accepted. The
     * rest of the set is d, m, y and j in either case, lowercase a, b and c, and the separators -
     * / . and space. Uppercase A, B and C fail, as do digits.
     */
    public static final String REGULAR_EXPRESSION_DATE_FORMAT_ARABIC = "^[d|D|m|M|y|Y|j|J|\\-|/|\\.|\\|| |a|b|c]*$";
    /**
     * Every barcode pattern puts a * between ^ and $, so each one matches the empty string. None
     * of them checks length. For Code 39, "ABC 123" matches while "abc" fails, because only
     * uppercase letters are listed.
     */
    public static final String REGULAR_EXPRESSION_CODE_39 = "^[0-9A-Z-. $/+%]*$";
    public static final String REGULAR_EXPRESSION_CODE_11 = "^[0-9-]*$";
    /**
     * Code 93, Code 128, EAN-128, QR and Data Matrix all share the full-ASCII pattern, so any
     * 7-bit character passes for them.
     */
    public static final String REGULAR_EXPRESSION_CODE_93 = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_128 = "^\\p{ASCII}*$";
    /**
     * EAN-8 and EAN-13 share the same digits-only pattern, so "123" passes both. The pattern alone
     * cannot tell an 8-digit value from a 13-digit one.
     */
    public static final String REGULAR_EXPRESSION_CODE_EAN_8 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_EAN_13 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_EAN_128 = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_ISBN = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_ISSN = "^[0-9]*$";
    /**
     * Codabar accepts digits, uppercase A to D and the listed symbols. For example, "A123B"
     * matches while "A123E" and "a123b" do not.
     */
    public static final String REGULAR_EXPRESSION_CODE_CODABAR = "^[0-9A-D-$:/.]*$";
    /**
     * ISBN, ISSN, both 2 of 5 variants, ITF-14, Ident and both UPC forms all reuse the same
     * digits-only pattern.
     */
    public static final String REGULAR_EXPRESSION_CODE_2_OF_5_INDUSTRIAL = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_2_OF_5_INTERLEAVED = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_ITF_14 = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_IDENT = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_UPC_A = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_UPC_E = "^[0-9]*$";
    public static final String REGULAR_EXPRESSION_CODE_QR = "^\\p{ASCII}*$";
    public static final String REGULAR_EXPRESSION_CODE_DATA_MATRIX = "^\\p{ASCII}*$";

    //Key Preferences
    public static final String PRE_KEY_REPEAT_BARCODE = "key_repeat_barcode";
    /**
     * Timed code settings come in five numbered sets, 1 to 5. Each set is an hour key, a minute
     * key and a name key that share the same suffix.
     */
    public static final String PRE_KEY_HOUR_CODE_1 = "key_hour_code_1";
    public static final String PRE_KEY_HOUR_CODE_2 = "key_hour_code_2";
    public static final String PRE_KEY_HOUR_CODE_3 = "key_hour_code_3";
    public static final String PRE_KEY_HOUR_CODE_4 = "key_hour_code_4";
    public static final String PRE_KEY_HOUR_CODE_5 = "key_hour_code_5";

    public static final String PRE_KEY_MINUTE_CODE_1 = "key_minute_code_1";
    public static final String PRE_KEY_MINUTE_CODE_2 = "key_minute_code_2";
    public static final String PRE_KEY_MINUTE_CODE_3 = "key_minute_code_3";
    public static final String PRE_KEY_MINUTE_CODE_4 = "key_minute_code_4";
    public static final String PRE_KEY_MINUTE_CODE_5 = "key_minute_code_5";

    public static final String PRE_KEY_NAME_CODE_1 = "key_name_code_1";
    public static final String PRE_KEY_NAME_CODE_2 = "key_name_code_2";
    public static final String PRE_KEY_NAME_CODE_3 = "key_name_code_3";
    public static final String PRE_KEY_NAME_CODE_4 = "key_name_code_4";
    public static final String PRE_KEY_NAME_CODE_5 = "key_name_code_5";

    /**
     * Counter settings are numbered 0 to 5, six counters in all. Each counter has start, current,
     * reset, step, fill-zero, direction and repeat keys built from the same suffix.
     */
    public static final String PRE_KEY_START_VALUE_COUNTER_0 = "key_start_value_counter_0";
    public static final String PRE_KEY_START_VALUE_COUNTER_1 = "key_start_value_counter_1";
    public static final String PRE_KEY_START_VALUE_COUNTER_2 = "key_start_value_counter_2";
    public static final String PRE_KEY_START_VALUE_COUNTER_3 = "key_start_value_counter_3";
    public static final String PRE_KEY_START_VALUE_COUNTER_4 = "key_start_value_counter_4";
    public static final String PRE_KEY_START_VALUE_COUNTER_5 = "key_start_value_counter_5";

    /**
     * Only counters 1 and 2 have box-lot keys, two each. These cover start, current, reset, step,
     * fill-zero and direction, but there is no box-lot repeat key.
     */
    public static final String PRE_KEY_START_VALUE_COUNTER_1_BOXLOT_1 = "key_start_value_counter_1_boxlot_1";
    public static final String PRE_KEY_START_VALUE_COUNTER_1_BOXLOT_2 = "key_start_value_counter_1_boxlot_2";
    public static final String PRE_KEY_START_VALUE_COUNTER_2_BOXLOT_1 = "key_start_value_counter_2_boxlot_1";
    public static final String PRE_KEY_START_VALUE_COUNTER_2_BOXLOT_2 = "key_start_value_counter_2_boxlot_2";

    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_0 = "key_current_value_counter_0";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_1 = "key_current_value_counter_1";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_2 = "key_current_value_counter_2";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_3 = "key_current_value_counter_3";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_4 = "key_current_value_counter_4";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_5 = "key_current_value_counter_5";

    public static final String PRE_KEY_RESET_VALUE_COUNTER_0 = "key_reset_value_counter_0";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_1 = "key_reset_value_counter_1";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_2 = "key_reset_value_counter_2";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_3 = "key_reset_value_counter_3";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_4 = "key_reset_value_counter_4";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_5 = "key_reset_value_counter_5";

    public static final String PRE_KEY_COUNT_STEP_COUNTER_0 = "key_count_step_counter_0";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_1 = "key_count_step_counter_1";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_2 = "key_count_step_counter_2";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_3 = "key_count_step_counter_3";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_4 = "key_count_step_counter_4";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_5 = "key_count_step_counter_5";

    public static final String PRE_KEY_COUNT_STEP_COUNTER_1_BOXLOT_1 = "key_count_step_counter_1_boxlot_1";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_1_BOXLOT_2 = "key_count_step_counter_1_boxlot_2";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_2_BOXLOT_1 = "key_count_step_counter_2_boxlot_1";
    public static final String PRE_KEY_COUNT_STEP_COUNTER_2_BOXLOT_2 = "key_count_step_counter_2_boxlot_2";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_1_BOXLOT_1 = "key_current_value_counter_1_boxlot_1";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_1_BOXLOT_2 = "key_current_value_counter_1_boxlot_2";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_2_BOXLOT_1 = "key_current_value_counter_2_boxlot_1";
    public static final String PRE_KEY_CURRENT_VALUE_COUNTER_2_BOXLOT_2 = "key_current_value_counter_2_boxlot_2";

    public static final String PRE_KEY_RESET_VALUE_COUNTER_1_BOXLOT_1 = "key_reset_value_counter_1_boxlot_1";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_1_BOXLOT_2 = "key_reset_value_counter_1_boxlot_2";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_2_BOXLOT_1 = "key_reset_value_counter_2_boxlot_1";
    public static final String PRE_KEY_RESET_VALUE_COUNTER_2_BOXLOT_2 = "key_reset_value_counter_2_boxlot_2";

    public static final String PRE_KEY_FILL_ZERO_COUNTER_0 = "key_fill_zero_counter_0";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_1 = "key_fill_zero_counter_1";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_2 = "key_fill_zero_counter_2";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_3 = "key_fill_zero_counter_3";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_4 = "key_fill_zero_counter_4";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_5 = "key_fill_zero_counter_5";

    public static final String PRE_KEY_FILL_ZERO_COUNTER_1_BOXLOT_1 = "key_fill_zero_counter_1_boxlot_1";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_1_BOXLOT_2 = "key_fill_zero_counter_1_boxlot_2";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_2_BOXLOT_1 = "key_fill_zero_counter_2_boxlot_1";
    public static final String PRE_KEY_FILL_ZERO_COUNTER_2_BOXLOT_2 = "key_fill_zero_counter_2_boxlot_2";

    public static final String PRE_KEY_DIRECTION_COUNTER_0 = "key_direction_counter_0";
    public static final String PRE_KEY_DIRECTION_COUNTER_1 = "key_direction_counter_1";
    public static final String PRE_KEY_DIRECTION_COUNTER_2 = "key_direction_counter_2";
    public static final String PRE_KEY_DIRECTION_COUNTER_3 = "key_direction_counter_3";
    public static final String PRE_KEY_DIRECTION_COUNTER_4 = "key_direction_counter_4";
    public static final String PRE_KEY_DIRECTION_COUNTER_5 = "key_direction_counter_5";

    public static final String PRE_KEY_DIRECTION_COUNTER_1_BOXLOT_1 = "key_direction_counter_1_boxlot_1";
    public static final String PRE_KEY_DIRECTION_COUNTER_1_BOXLOT_2 = "key_direction_counter_1_boxlot_2";
    public static final String PRE_KEY_DIRECTION_COUNTER_2_BOXLOT_1 = "key_direction_counter_2_boxlot_1";
    public static final String PRE_KEY_DIRECTION_COUNTER_2_BOXLOT_2 = "key_direction_counter_2_boxlot_2";

    public static final String PRE_KEY_REPEAT_COUNTER_0 = "key_repeat_counter_0";
    public static final String PRE_KEY_REPEAT_COUNTER_1 = "key_repeat_counter_1";
    public static final String PRE_KEY_REPEAT_COUNTER_2 = "key_repeat_counter_2";
    public static final String PRE_KEY_REPEAT_COUNTER_3 = "key_repeat_counter_3";
    public static final String PRE_KEY_REPEAT_COUNTER_4 = "key_repeat_counter_4";
    public static final String PRE_KEY_REPEAT_COUNTER_5 = "key_repeat_counter_5";

    /**
     * The barcode has one unnumbered set of counter-style keys, plus spacing and a flag for
     * showing text.
     */
    public static final String PRE_KEY_START_VALUE_BARCODE = "key_start_value_barcode";
    public static final String PRE_KEY_CURRENT_VALUE_BARCODE = "key_current_value_barcode";
    public static final String PRE_KEY_RESET_VALUE_BARCODE = "key_reset_value_barcode";
    public static final String PRE_KEY_COUNT_STEP_BARCODE = "key_count_step_barcode";
    public static final String PRE_KEY_SPACING_BARCODE = "key_spacing_barcode";
    public static final String PRE_KEY_DIRECTION_BARCODE = "key_direction_barcode";
    public static final String PRE_KEY_ENABLE_TEXT_BARCODE = "key_enable_text_barcode";
    public static final String PRE_KEY_EXPIRED_UNITS_VALUE = "key_expired_units_value";
    public static final String PRE_KEY_EXPIRED_DATE_VALUE = "key_expired_date_value";
    /**
     * Date and expiry formats each keep a plain key and an Arabic key, which parallel the two
     * date-format patterns above.
     */
    public static final String PRE_KEY_DATE_FORMAT = "key_date_format";
    public static final String PRE_KEY_DATE_FORMAT_ARABIC = "key_date_format_arabic";
    public static final String PRE_KEY_EXPIRED_DATE_FORMAT = "key_expired_date_format";
    public static final String PRE_KEY_EXPIRED_DATE_FORMAT_ARABIC = "key_expired_date_format_arabic";
    public static final String PRE_KEY_TIME_FORMAT = "key_time_format";
    public static final String PRE_KEY_TYPE_NUMERIC_DATE_FORMAT = "key_type_numeric_date_format";
    public static final String PRE_KEY_TYPE_NUMERIC_EXPIRED_DATE_FORMAT = "key_type_numeric_expired_date_format";


    public static final int NumberOfLogo20 = 20;
    public static final int NumberOfLogo4 = 4;

    /**
     * This char has code point 29, below the space character. The ASCII pattern accepts it, while
     * the GB2312, Russian, Latin and shift-code patterns reject any text that contains it.
     */
    public static final char groutSeperator = 29;

    /**
     * This count equals the number of MESSAGE_LINE_1 to MESSAGE_LINE_6 keys declared above. Adding
     * a line means adding a key and raising this value together.
     */
    public static final int NUMBER_LINE_PRINTER_SUPPORT = 6;

}
