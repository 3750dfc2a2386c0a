package com.bridevo.vjet1040;

import com.bridevo.vjet1040.utils.EnumApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Holds only static members, so callers use it without creating an instance, and every caller
 * shares the same socket and printer_ip.
 */
public class Send_UDP_Command {
        
    /**
     * Shared UDP socket used by every datagram send. Nothing here creates it, so it must be set
     * before either method takes a UDP path; a null socket makes send throw a
     * NullPointerException, which none of the catches below handles.
     */
    public static DatagramSocket socket;    
    /**
     * Holds the most recently resolved target. Each send overwrites it, so after a call it holds
     * the last printer tried, and calls running at the same time share it.
     */
    static InetAddress printer_ip;
    /**
     * Destination UDP port for every datagram in both methods; the connected-thread path does not
     * use it.
     */
    public static final int port = 8080; 
    
    /**
     * Returns false on 1030 printers only when there is no connected thread or its write fails. In
     * fixed-IP mode it returns false only when ip_address[0] is empty, and returns true even if
     * resolving or sending threw. In multiple control mode, or for any other mode value, it
     * returns true.
     */
    public static boolean send_data_in_byte(byte[] data_byte_array) {
        // Read only by the fixed-IP branch; every other path returns a literal.
        boolean result = false;
        
        // The flag chooses the transport for the whole call, so no UDP datagram is sent while it
        // is set.
        if(Global.isPrinter1030) {
            // pad the command to a fixed 700-byte frame
            byte[] command_array_700_bytes = new byte[700];
            // Worked example: a 5-byte command fills indexes 0 to 4, and the next loop writes 0x00
            // into indexes 5 to 699, giving a 700-byte frame.
            int len_of_array = data_byte_array.length;
            for(int i = 0; i < len_of_array; i++)
                command_array_700_bytes[i] = data_byte_array[i];
            for(int i = len_of_array; i < 700; i++)
                command_array_700_bytes[i] = 0x00;
            
            // The null check runs first, so write is never called on a missing thread. Either
            // failure ends the call with false before the final return true.
            if(Global.mConnectedThread == null || false == Global.mConnectedThread.write(command_array_700_bytes)) {
                return false;
            }
        }else {
            // Mode 0 sends to one fixed address and returns from inside this branch. Mode 1
            // continues to the shared return true at the end.
            if(Mylan_Main_Activity.multiple_control_mode == 0) {
                // fix ip mode       
                if(!Mylan_Main_Activity.ip_address[0].equals("")) {
                    // The catches run from most to least specific because SocketException and
                    // UnknownHostException both extend IOException. Java rejects a catch for a
                    // subclass that an earlier catch already covers, so this order must be kept.
                    try {
                        // getByName accepts a literal address or a host name. A name may need a
                        // DNS lookup, which blocks the calling thread until it resolves or fails.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[0]);

                        // Uses the caller's full array length with no padding, unlike the 1030
                        // path, so the datagram size equals the command size.
                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        // UDP gives no delivery confirmation, so a send that returns normally does
                        // not mean the printer received the command.
                        socket.send(packet);

                    } catch (SocketException e) {
                        // Reached when the socket reports an error during send. The error is
                        // logged and not rethrown.
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        // Thrown by getByName when the address cannot be resolved, before any
                        // packet is built, so nothing is sent.
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        // Any other I/O failure from send ends up here and is logged, like the
                        // other failures.
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }

                    // Set after the try whatever happened inside it, so a failure that was logged
                    // still returns true.
                    result = true;
                } else
                    result = false;
                // Returning here keeps fixed-IP mode out of the multiple-control branch and the
                // final return.
                return result;

            } else if (Mylan_Main_Activity.multiple_control_mode == 1) {
                // multiple control mode
                if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")) {
                    // Each slot checks pN_addr and then resolves ip_address[N]. Slot 1 uses
                    // ip_address[1], so index 0 is read only by fixed-IP mode.
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[1]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        // Each slot has its own try, so a failure on one printer is logged and the
                        // following slots are still tried.
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")) {
                    // Slots are tried in order from 1 to 10. Each one reuses the same socket and
                    // overwrites printer_ip.
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[2]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")) {
                    try {
                        // The data array is shared by every slot unchanged, so each enabled
                        // printer receives the same bytes.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[3]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")) {
                    // A printer address that appears in two enabled slots receives the command
                    // twice, because nothing removes duplicates.
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[4]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[5]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    }catch(UnknownHostException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[6]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[7]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e){
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    }catch(UnknownHostException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")) {
                    try {
                        // The outcome of each slot is discarded, so a failed send here is only
                        // visible in the log.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[8]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    }catch(UnknownHostException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[9]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    }catch(UnknownHostException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")) {
                    try {
                        // Slot 10 is the last one, so ip_address must hold at least 11 entries for
                        // this index to be valid.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[10]);

                        DatagramPacket packet = new DatagramPacket(data_byte_array, data_byte_array.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e){
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    }catch(UnknownHostException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }
            }
        }

        // Reached by the 1030 path after a successful write, by multiple control mode whatever the
        // slot outcomes, and by any mode value other than 0 or 1, which sends nothing.
        return true;
    }
    
    
    /**
     * Sends a text command. On 1030 printers it goes as a NUL-padded 700-byte frame over the
     * connected thread; otherwise it goes as UDP datagrams like send_data_in_byte. An empty
     * message on a 1030 printer sends nothing and returns true.
     */
    public static boolean send_message(String message) {
        // Starts true, so paths that send nothing, such as an empty 1030 message or an unknown
        // control mode, still report success. Only a failed non-Domino write or an empty fixed
        // address sets it false.
        boolean result = true;
                    
        if(Global.isPrinter1030) {
            // The check runs before the prefix is added, so an empty message never becomes a bare
            // "DM" frame.
            if(!message.equals("")) {
                // Computed once and used twice: to add the prefix and to ignore write failures.
                boolean is_domino = Global.builOfAgent == EnumApp.BuildOfAgent.Domino;
                if(is_domino) {
                    // The two prefix characters count toward the 700 bytes. Example: "AB" becomes
                    // "DMAB", 4 bytes, so 696 NUL characters are appended.
                    message = "DM" + message;
                }

                // pad the message to a fixed 700-byte frame
                int len_of_str = message.getBytes().length;
                // This becomes negative when the encoded message is longer than 700 bytes. The loop
                // then adds nothing, and the longer string is sent unpadded.
                int number_of_bytes_will_padding = 700 - len_of_str;
                String padding_char = "\0";
                // Worked example without the prefix: "AB" encodes to 2 bytes, 698 NUL characters
                // are appended one at a time, and the frame comes out at 700 bytes.
                for(int i = 0; i < number_of_bytes_will_padding; ++i) {
                    message += padding_char;
                }
                // getBytes uses the platform default charset. The padding is counted in encoded
                // bytes, so characters that encode to more than one byte still give a 700-byte
                // frame.
                byte[] send = message.getBytes();
                
                // A missing thread returns false at once, even on Domino builds, unlike a failed
                // write, which Domino builds ignore.
                if(Global.mConnectedThread != null) {
                    // Domino builds do not report a failed write
                    if(false == Global.mConnectedThread.write(send) && !is_domino) {
                        // result is set rather than returned, but nothing else runs in the 1030
                        // branch, so the method still returns straight after.
                        result = false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            // Outside 1030 mode the message goes out as its encoded bytes, with no DM prefix and
            // no padding.
            if(Mylan_Main_Activity.multiple_control_mode == 0) {
                // fix ip mode       
                if(!Mylan_Main_Activity.ip_address[0].equals("")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[0]);

                        // Encoded with the platform default charset. The datagram length is the
                        // encoded byte count, which can exceed the character count.
                        byte[] m = message.getBytes();
                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        // Exceptions are only logged and result stays true, so a fixed-IP send
                        // that failed still reports success; only an empty ip_address[0] makes it
                        // false.
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                } else
                    result = false;

            } else if (Mylan_Main_Activity.multiple_control_mode == 1) {
                // multiple control mode
                if(!Mylan_Main_Activity.p1_addr.equals("0.0.0.0")) {
                    try {
                        // Uses the same pN_addr check and ip_address[N] index as
                        // send_data_in_byte, so both methods reach the same set of printers.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[1]);

                        // The message is encoded again for every slot; each pass yields the same
                        // bytes for the same string.
                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p2_addr.equals("0.0.0.0")) {
                    try {
                        // A slot's failure is logged and does not stop later slots or change
                        // result.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[2]);

                        byte[] m = message.getBytes();
                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    }catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p3_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[3]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p4_addr.equals("0.0.0.0")) {
                    try {
                        // No slot in this branch ever sets result to false, so multiple control
                        // mode always returns true.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[4]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p5_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[5]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p6_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[6]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p7_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[7]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p8_addr.equals("0.0.0.0")) {
                    try {
                        // Slots 8 to 10 work like slot 1 and differ only in the pN_addr field and
                        // ip_address index they read.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[8]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }
                if(!Mylan_Main_Activity.p9_addr.equals("0.0.0.0")) {
                    try {
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[9]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e) {
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e){
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }

                if(!Mylan_Main_Activity.p10_addr.equals("0.0.0.0")) {
                    try {
                        // Slot 10 ends the list. Adding a slot means adding a block here and a
                        // matching one in send_data_in_byte so the two methods keep reaching the
                        // same printers.
                        printer_ip = InetAddress.getByName(Mylan_Main_Activity.ip_address[10]);

                        byte[] m = message.getBytes();

                        DatagramPacket packet = new DatagramPacket(m, m.length , printer_ip, port);
                        socket.send(packet);

                    } catch (SocketException e){
                        Mylan_Main_Activity.write_log("[Error] Created socket fail.");
                    } catch(UnknownHostException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    } catch(IOException e) {
                        Mylan_Main_Activity.write_log("[Error] Unknow host exception.");
                    }
                }
            }
        }

        // False here only after a failed non-Domino 1030 write or an empty ip_address[0] in
        // fixed-IP mode; a missing connected thread already returned false above.
        return result;
    }
    
    
}
