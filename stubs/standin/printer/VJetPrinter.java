/*
 * Stand-in for the VJet1040 inkjet coder, a device that can't be had here. It plays the printer's
 * end of the Bluetooth serial line for both versions of the app: it reads the frames they send and
 * answers from the state it keeps, in the shapes their BluetoothConnectedThread classes parse.
 */
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * A VJet1040 coder on a serial line. {@link #run()} reads frames from the app until the stream ends.
 * Text commands are zero-padded to 700 bytes and run up to the first NUL, the clock command
 * {@code ^1l01CS} up to {@code \n}; a logo packet {@code ^1y01CS} is 700 bytes and a GB2312 line
 * {@code ^1E01CS} is 11 bytes plus its big-endian length, at least 700. Each reply goes out in one
 * write; on a piped line the next waits until the app has read it, so that each reply reaches the
 * app's reader in a read of its own.
 *
 * <p>Answers: {@code 00\r\n} to start {@code ^1R01CS1}, stop {@code ^1R01CS0}, purge {@code ^1G01CS}
 * and each {@code ^1E01CS} line; the status record {@code ^1x01CS#f1#...#f30$} after 100 ms; the
 * message list {@code ^1M06CS@<n>@<name>\r\n} per
 * message then {@code ^1M06CS@@\r\n}; the count {@code ^1M03CS<n>\r\n}; a message's content:
 * first one reply per item command it holds (time, date, expiry, counter, shift code, box/lot,
 * barcode), {@code <code>»<code><payload>\r\n}, where the seven characters after {@code »} that
 * the app's parser skips are the command's code again and the payload is as the app sent it, then
 * {@code ^1M04CS@`<i><line i>\r\n} for lines 0-5, then {@code ^1M04CS@`6<font code>\r\n}; a logo
 * {@code ^1L01CS} + width, rows, bytes-per-line (u16 LE) + black count (u32 LE) + pixel rows +
 * {@code \r\n}. While printing, a list, content or logo request is answered {@code ^1R01CS1\r\n}
 * (busy). Everything else is kept and not answered.
 *
 * <p>For tests: {@link #commands()} lists every command received (text up to its terminator, in
 * the printer's current charset; binary packets, without padding, as ISO-8859-1 text);
 * {@link #isPrinting()}; {@link #settings()} gives the status record's fields as they would be
 * sent now (index 1 coder name, 2 printed pages, 3 ink ml, 4 speed-unit-encoder, 5 density 0-4,
 * 6 resolution 4-6, 7/8 delay before/after in inches, 9 mode 0 sensor/1 continuous, 10 repeat,
 * 11 sensor delay, 12 continuous delay, 13 side 0 manual/1 auto, 14 0 even/1 odd, 15 auto-change
 * count, 16 firmware, 17 direction, 18 roll-over en-HH[-MM], 19 sensor 0 internal/1 external,
 * 20 random jet en-delay, 21 ink type, 22 clock HHmmssddMMyyyy, 23 rotate, 24 smart card,
 * 25 unused, 26 brightness, 27 bidirectional en-offset-trigger, 28 encoder ratio, 29 continuous
 * mode, 30 printer mode); {@link #speed()} in inches a minute; {@link #language()};
 * {@link #messages()} (slot to {@link Message}: name, font type and size, lines as stored, item
 * commands); {@link #logos()} (slot to {@link Logo}: width, rows, pixels). {@link #switchOff()}
 * drops the line as a coder switched off would.
 */
public class VJetPrinter implements Runnable {
    public static final String NAME = "VJet1040";
    public static final String ADDRESS = "02:00:00:10:40:01";

    private static final String[] CHARSETS = {"CP1252", "CP866", "GB2312"};

    /** A message slot: name, font type and size as sent, lines 0-5 as stored, item commands. */
    public static class Message {
        public String name = "", fontType = "0", fontSize = "0";
        public final String[] lines = {"", "", "", "", "", ""};
        public final List<String> items = new ArrayList<>();
    }

    /** A logo slot as uploaded: width in pixels, rows, and rows of bytesPerLine bytes, MSB first. */
    public static class Logo {
        public final int width, rows, bytesPerLine, black;
        public final byte[] pixels;

        Logo(int width, int rows, int bytesPerLine, int black) {
            this.width = width;
            this.rows = rows;
            this.bytesPerLine = bytesPerLine;
            this.black = black;
            pixels = new byte[rows * bytesPerLine];
        }
    }

    private final InputStream in;
    private final OutputStream out;
    /** The app's end of a piped line, to see when it has read a reply; null where it can't be seen. */
    private final PipedInputStream appEnd;
    private final List<String> commands = new ArrayList<>();
    private final String[] fields = {"", NAME, "0", "42.0", "", "2", "4", "0.00", "0.00", "0", "1",
            "0.00", "0.00", "0", "0", "0", "1.0", "0", "0-0", "0", "0-0", "Black", "", "5", "0", "0",
            "6", "0-0.00-1", "0", "0", "0"};
    private int speed = 984, unit, encoder, language;
    private long clockOffset;
    private boolean printing;
    private final TreeMap<Integer, Message> messages = new TreeMap<>();
    private Integer current;
    private final TreeMap<Integer, Logo> logos = new TreeMap<>();

    public VJetPrinter(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
        appEnd = readEnd(out);
    }

    /** The stream a PipedOutputStream feeds (the tests open java.io to reflection), else null. */
    private static PipedInputStream readEnd(OutputStream out) {
        try {
            Field sink = PipedOutputStream.class.getDeclaredField("sink");
            sink.setAccessible(true);
            return out instanceof PipedOutputStream ? (PipedInputStream) sink.get(out) : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Serves frames until the app's stream ends. */
    @Override
    public void run() {
        try {
            while (true) {
                int b = next();
                if (b == 0) continue; // padding
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(b);
                String head = "";
                while (true) {
                    if (frame.size() == 7) head = new String(frame.toByteArray(), StandardCharsets.ISO_8859_1);
                    if (head.equals("^1y01CS")) {
                        readBinary(frame, 700 - 7);
                        logoPacket(frame.toByteArray());
                        break;
                    } else if (head.equals("^1E01CS")) {
                        readBinary(frame, 4);
                        byte[] h = frame.toByteArray();
                        int length = (h[8] & 0xFF) << 8 | h[9] & 0xFF;
                        readBinary(frame, Math.max(700, 11 + length) - 11);
                        chineseLine(frame.toByteArray(), length);
                        break;
                    }
                    int c = next();
                    if (c == 0 || c == '\n' && head.equals("^1l01CS")) {
                        command(decode(frame.toByteArray()));
                        break;
                    }
                    frame.write(c);
                }
            }
        } catch (IOException e) {
            // the app closed the line
        }
    }

    private int next() throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private void readBinary(ByteArrayOutputStream frame, int count) throws IOException {
        for (int i = 0; i < count; i++) frame.write(next());
    }

    /**
     * Text in the printer's charset; the older app's commands come in
     * the platform charset, UTF-8, taken as such where they are valid UTF-8 outside GB2312 mode.
     */
    private String decode(byte[] bytes) {
        if (language != 2) {
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                // not UTF-8: the printer's charset below
            }
        }
        return new String(bytes, charset());
    }

    private Charset charset() {
        return Charset.forName(CHARSETS[language]);
    }

    private synchronized void command(String cmd) {
        commands.add(cmd);
        String code = cmd.length() >= 7 ? cmd.substring(0, 7) : cmd, v = cmd.substring(code.length());
        try {
            switch (code) {
                case "^1R01CS":
                    if (v.startsWith("1")) printing = true;
                    else if (v.startsWith("0")) printing = false;
                    reply("00\r\n");
                    break;
                case "^1G01CS":
                    reply("00\r\n");
                    break;
                case "^1x01CS":
                    pause(100);
                    reply("^1x01CS" + String.join("#", settings()) + "$");
                    break;
                case "^1B01CS": fields[5] = String.valueOf(Integer.parseInt(v) - 1); break;
                case "^1O01CS": fields[6] = String.valueOf(Integer.parseInt(v) - 1); break;
                case "^1V01CS": fields[17] = v; break;
                case "^1W01CS":
                    fields[9] = v.substring(0, 1);
                    if (v.startsWith("0")) {
                        fields[10] = String.valueOf(Integer.parseInt(v.substring(1, 4)));
                        fields[11] = inches(v.substring(4, 9));
                    } else {
                        fields[12] = inches(v.substring(4, 9));
                    }
                    if (v.length() > 9) fields[29] = v.substring(9, 10);
                    break;
                case "^1T01CS":
                    fields[18] = v.startsWith("1") ? "1-" + v.substring(1, 3) + (v.length() >= 5 ? "-" + v.substring(3, 5) : "") : "0-0";
                    break;
                case "^1S01CS":
                    encoder = Integer.parseInt(v.substring(0, 1));
                    speed = Integer.parseInt(v.substring(1, 6));
                    if (v.length() > 6) fields[28] = v.substring(6, 7);
                    break;
                case "^1D01CS":
                    fields[7] = inches(v.substring(0, 5));
                    fields[8] = inches(v.substring(5, 10));
                    break;
                case "^1Q01CS":
                    // the short form "0"/"1" picks a side by hand; the long one is mode, side, count
                    fields[13] = v.length() == 1 ? "0" : v.substring(0, 1);
                    fields[14] = v.length() == 1 ? v : v.substring(1, 2);
                    if (v.length() > 2) fields[15] = String.valueOf(Integer.parseInt(v.substring(2)));
                    break;
                case "^1H01CS": fields[19] = v; break;
                case "^1P01CS": fields[20] = v.charAt(0) + "-" + Integer.parseInt(v.substring(1)); break;
                case "^1i01CS": fields[3] = String.valueOf(Integer.parseInt(v) / 10000f); break;
                case "^1l01CS":
                    clockOffset = clockFormat().parse(v.trim()).getTime() - System.currentTimeMillis();
                    break;
                case "^1f01CS": unit = Integer.parseInt(v); break;
                case "^1e01CS": fields[23] = v; break;
                case "^1n01CS": fields[1] = v; break;
                case "^1R02CS":
                    // brightness; the reset-counter task sends 0 after a stop, and 0 clears the count
                    fields[26] = v;
                    if (v.equals("0")) fields[2] = "0";
                    break;
                case "^1BIDIR":
                    fields[27] = v.charAt(0) + "-" + inches(v.substring(1, 6)) + "-" + Integer.parseInt(v.substring(6, 11));
                    break;
                case "^1LANGU": language = Integer.parseInt(v); break;
                case "^1MCNEW": select(null); break;
                case "^1M05CS": select(Integer.parseInt(v)); break;
                case "^1M07CS": message().name = v; break;
                case "^1u02CS": message().fontType = v; break;
                case "^1U01CS": message().fontSize = v; break;
                case "^1M01CS":
                    String[] parts = v.split("`@");
                    for (String part : parts) {
                        if (part.length() >= 2 && part.charAt(1) == '`') {
                            message().lines[part.charAt(0) - '0'] = part.substring(2);
                        }
                    }
                    break;
                case "^1C01CS": case "^1k01CS": case "^1h01CS": case "^1g01CS": case "^1I01CS":
                case "^1D02CS": case "^1A01CS": case "^1N01CS": case "^1Z01CS": case "^1Y01CS":
                case "^1J01CS": case "^1q01CS":
                    message().items.add(cmd);
                    break;
                case "^1u01CS":
                    current = Integer.parseInt(v);
                    printing = true;
                    fields[2] = String.valueOf(Integer.parseInt(fields[2]) + 1);
                    break;
                case "^1M06CS":
                    if (busy()) break;
                    for (Integer n : messages.keySet()) reply("^1M06CS@" + n + "@" + messages.get(n).name + "\r\n");
                    reply("^1M06CS@@\r\n");
                    break;
                case "^1M03CS": reply("^1M03CS" + messages.size() + "\r\n"); break;
                case "^1M04CS":
                    if (busy()) break;
                    Message m = messages.containsKey(Integer.parseInt(v)) ? messages.get(Integer.parseInt(v)) : new Message();
                    for (String item : m.items) reply(item.substring(0, 7) + "\u00bb" + item + "\r\n");
                    for (int i = 0; i < 6; i++) reply("^1M04CS@`" + i + m.lines[i] + "\r\n");
                    reply("^1M04CS@`6" + (Integer.parseInt(m.fontType) * 6 + Integer.parseInt(m.fontSize)) + "\r\n");
                    break;
                case "^1L01CS":
                    if (busy()) break;
                    logoReply(logos.get(Integer.parseInt(v)));
                    break;
                default:
                    break;
            }
        } catch (RuntimeException | ParseException e) {
            // a malformed command is ignored, as the coder would
        }
    }

    private boolean busy() {
        if (printing) reply("^1R01CS1\r\n");
        return printing;
    }

    /** Starts the message in the slot given, or in the first free one for null. */
    private void select(Integer slot) {
        if (slot == null) for (slot = 0; messages.containsKey(slot); ) slot++;
        current = slot;
        messages.put(slot, new Message());
    }

    private Message message() {
        if (current == null) select(null);
        return messages.get(current);
    }

    /** ^1E01CS, line count, u16 BE length, line number 1-6, GB2312 text with 2-byte item codes. */
    private synchronized void chineseLine(byte[] frame, int length) {
        commands.add(new String(frame, 0, 11 + length, StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int i = 11; i < 11 + length; i++) {
            if (frame[i] == 1 && i + 1 < 11 + length) {
                byte[] code = itemCode(frame[++i]).getBytes(StandardCharsets.ISO_8859_1);
                line.write(code, 0, code.length);
            } else {
                line.write(frame[i]);
            }
        }
        int number = frame[10];
        if (number >= 1 && number <= 6) message().lines[number - 1] = new String(line.toByteArray(), Charset.forName("GB2312"));
        reply("00\r\n");
    }

    /** The line code the Latin send uses for the item a GB2312 line marks with {1, code}. */
    private static String itemCode(int code) {
        if (code >= 16 && code <= 21) return "`C" + (code - 16) + "`";
        if (code >= 80 && code <= 83) return "`B0" + (code - 80) + "`";
        if (code >= 64 && code <= 67) return "`L" + (code - 64) + "`";
        if (code >= 51 && code <= 53) return "`S" + (code - 51) + "`";
        switch (code) {
            case 32: return "`R0`";
            case 33: return "`R1`";
            case 48: return "`T`";
            case 49: return "`D`";
            case 50: return "`E`";
            case 54: return "`Q`";
            case 55: return "`Y`";
            default: return "";
        }
    }

    /** ^1y01CS, slot, u16 LE packet number, width, rows-1, bytes per line, u32 LE black, 600 data. */
    private synchronized void logoPacket(byte[] p) {
        int slot = p[7] & 0xFF, seq = u16(p, 8);
        if (seq == 0) logos.put(slot, new Logo(u16(p, 10), u16(p, 12) + 1, u16(p, 14), u16(p, 16) | u16(p, 18) << 16));
        Logo logo = logos.get(slot);
        int count = logo == null ? 0 : Math.max(0, Math.min(600, logo.pixels.length - seq * 600));
        commands.add(new String(p, 0, 20 + count, StandardCharsets.ISO_8859_1));
        if (count > 0) System.arraycopy(p, 20, logo.pixels, seq * 600, count);
    }

    private void logoReply(Logo logo) {
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write('^'); r.write('1'); r.write('L'); r.write('0'); r.write('1'); r.write('C'); r.write('S');
        if (logo == null) logo = new Logo(0, 0, 0, 0);
        for (int value : new int[]{logo.width, logo.rows, logo.bytesPerLine, logo.black & 0xFFFF, logo.black >>> 16}) {
            r.write(value & 0xFF);
            r.write(value >> 8 & 0xFF);
        }
        r.write(logo.pixels, 0, logo.pixels.length);
        r.write('\r'); r.write('\n');
        write(r.toByteArray());
    }

    private static int u16(byte[] b, int at) {
        return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8;
    }

    private static String inches(String hundredths) {
        return String.format(Locale.ROOT, "%.2f", Integer.parseInt(hundredths) / 100f);
    }

    private static SimpleDateFormat clockFormat() {
        return new SimpleDateFormat("HHmmssddMMyyyy", Locale.ROOT);
    }

    private void reply(String text) {
        write(text.getBytes(charset()));
    }

    /**
     * One write per reply, then a wait (a second at most) until the app has read it from the pipe, or
     * a short pause where the pipe can't be seen, so the next reply arrives in a read of its own.
     */
    private void write(byte[] bytes) {
        try {
            out.write(bytes);
            out.flush();
            for (int i = 0; appEnd != null && appEnd.available() > 0 && i < 200; i++) pause(5);
        } catch (IOException e) {
            // the app has stopped reading
        }
        if (appEnd == null) pause(50);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Switches the coder off: its end of the line closes, so the app's next read ends the link. */
    public void switchOff() {
        try {
            out.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Every command received so far, in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized boolean isPrinting() {
        return printing;
    }

    /** The status record's fields 1-30 at index 1-30 (index 0 empty), as they would be sent now. */
    public synchronized String[] settings() {
        String[] now = Arrays.copyOf(fields, fields.length);
        float shown = unit == 0 ? speed / 39.37f : speed / 12f;
        now[4] = String.format(Locale.ROOT, "%.1f", shown) + "-" + unit + "-" + encoder;
        now[22] = clockFormat().format(new Date(System.currentTimeMillis() + clockOffset));
        return now;
    }

    /** Print speed in inches a minute as last written by ^1S01CS. */
    public synchronized int speed() {
        return speed;
    }

    /** Language of text: 0 Latin (CP1252), 1 Russian (CP866), 2 GB2312, from ^1LANGU. */
    public synchronized int language() {
        return language;
    }

    public synchronized TreeMap<Integer, Message> messages() {
        return new TreeMap<>(messages);
    }

    public synchronized TreeMap<Integer, Logo> logos() {
        return new TreeMap<>(logos);
    }
}
