/*
 * Runs a background read loop over an open Bluetooth socket to a printer, joining its replies and
 * publishing them into static fields from Global, and offers a write method for sending commands.
 * Each chunk read is decoded with the charset named by languageInputInMessage and added to a text
 * buffer and to raw byte buffers; a chunk starting with "^" restarts them. When the joined text
 * ends in "\r\n" or "$", it is matched against a chain of reply markers, and the matching branch
 * copies the content into Global fields and sets a ready flag, which this class never clears. Link
 * failures are posted to PrinterSearchActivity.mHandlerInterfaceWarning, and cancel closes the
 * socket, which ends the loop.
 */
package com.telnolix.vjet1040aio;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.telnolix.vjet1040aio.utils.Constant;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.lang3.ArrayUtils;

import static com.telnolix.vjet1040aio.Global.*;

public class BluetoothConnectedThread extends Thread {
    /**
     * Kept only so cancel can close the link; the two streams below are taken from it once and
     * never replaced.
     */
    private final BluetoothSocket mmSocket;
    private final InputStream mmInStream;
    private final OutputStream mmOutStream;
    int counter = 0;
    /**
     * Takes a socket that is already connected. When getting the streams fails, write also sees a
     * null stream and returns false on every call instead of throwing.
     */
    public BluetoothConnectedThread(BluetoothSocket socket) {
        mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the input and output streams, using temp objects
        // because member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            // If getting the streams fails, both stay null; run() then reports the link as lost
            // and ends.
            PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_INIT_STREAM_COMNINICATION_FAIL,0,0,null).sendToTarget();
        }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }
    /**
     * Renders each byte as a space followed by two lowercase hex digits, so {0x0A, (byte) 0xFF}
     * gives " 0a ff"; a negative byte prints as its unsigned 8-bit value because the formatter
     * treats a Byte as 8 bits. An empty array gives "".
     */
    public static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for(byte b: a)
            sb.append(String.format(" %02x", b));
        return sb.toString();
    }
    @Override
    public void run() {
        Log.d("BluetoothDev", "Begin Connected Thread...");
        // One read returns at most 1024 bytes, so a longer reply is put together over several
        // passes of the loop below.
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int bytes; // bytes returned from read()

        // Without streams there is nothing to listen to
        if (mmInStream == null) {
            // The constructor has already posted the stream failure; handlers then also get a
            // disconnect from here, and the thread ends without reading.
            PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_DISCONNECTED,0,0,null).sendToTarget();
            return;
        }

        // Keep listening to the InputStream until an exception occurs
        while (true) {
            try {
                // Read from the InputStream
                bytes = mmInStream.read(buffer);
                // read blocks until data arrives or the socket closes, and returns -1 at end of
                // stream; turning that into an IOException sends it down the same disconnect path
                // as a socket error.
                if (bytes < 0) {
                    throw new IOException("End of stream");
                }
                // The chunk is decoded with whatever charset languageInputInMessage names at this
                // moment, so a language reply changes how every later chunk is read.
                String chunk = new String(buffer, 0, bytes, Charset.forName(languageInputInMessage.toString()));
                byte[] chunkByte = ArrayUtils.subarray(buffer, 0, bytes);
                // Every raw chunk is added to dataLogoFromPrinter, whatever the reply type;
                // a chunk starting with "^" replaces the bytes left from earlier replies.
                dataLogoFromPrinter = ArrayUtils.addAll(dataLogoFromPrinter, chunkByte);

                // A leading "^" marks the start of a new reply: the text, the logo bytes and the
                // byte buffer restart from this chunk instead of being appended to.
                if(chunk.startsWith("^")){
                    dataReceivedTemporary = chunk;
                    dataLogoFromPrinter = chunkByte;
                    bufferData = null;
                    // Raw bytes are collected only in GB2312 mode, where the 1M04CS branch decodes
                    // them again as a whole.
                    if(languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312){

                        bufferData = ArrayUtils.addAll(bufferData, chunkByte);
                    }
                }
                else{
                    // Continuation chunks are glued onto the text so far. Only the end of the
                    // joined text is tested below, so a terminator in the middle of a chunk does
                    // not finish the reply.
                    dataReceivedTemporary = dataReceivedTemporary + chunk;
                    if(languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
                        bufferData = ArrayUtils.addAll(bufferData, chunkByte);
                    }
                }


                // A reply is complete once it ends with "\r\n" or "$"
                if(dataReceivedTemporary.endsWith("\r\n") || dataReceivedTemporary.endsWith("$")){

                    if(isViewLog){
                        strLogApp = strLogApp + " Mobile received: "+ dataReceivedTemporary;
                    }

                    // The branches below are tried in order and the first marker found wins. When
                    // none matches, the text is not cleared and keeps growing until the next chunk
                    // starting with "^".
                    Log.d("CO KET THUC",dataReceivedTemporary);
                    // Get all message content in printer (all messages name) -------------//

                    if(dataReceivedTemporary.contains("^1M03CS")){
                        // The whole reply is handed over in dataTotalMessage, and every buffer is
                        // emptied for the next one.
                        dataTotalMessage = dataReceivedTemporary;
                        dataTotalMessageReadyReading = true;
                        dataReceivedTemporary = "";
                        dataLogoFromPrinter = null;
                        bufferData = null;
                    }


                    // ---------------------------------------------------------------------//

                    // Get message content for 1 message by index ------------//
                    else if(dataReceivedTemporary.contains("1M04CS@`")){
                        // Decoding the full collected byte array at once keeps a two-byte GB2312
                        // character whole even when it was split between two reads, which the
                        // per-chunk decoding above cannot do.
                        if(languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312){
                            dataReceivedTemporary = new String(bufferData, 0, bufferData.length, Charset.forName(languageInputInMessage.toString()));
                        }
                        // sub is the single character right after the first "@`", or empty when
                        // the reply ends there; for "...1M04CS@`7..." it is "7".
                        int beginIndex = dataReceivedTemporary.indexOf("@`") + 2;
                        String sub = "";
                        if((beginIndex >= 0) && (beginIndex+1 <= dataReceivedTemporary.length())) {
                            int endIndex = beginIndex + 1;
                            sub = dataReceivedTemporary.substring(beginIndex, endIndex);
                        }

                        // Both branches append the reply to dataContentMessageWidthIndex, but only
                        // a "7" or "6" raises its ready flag; other parts keep accumulating until
                        // one of those arrives.
                        if(sub.equals("7")|| sub.equals("6")) {
                            Log.d("MESSAGE_CONTENT", "Get message content success");
                            dataContentMessageWidthIndex = dataContentMessageWidthIndex + dataReceivedTemporary;
                            dataContentMessageWidthIndexReadyReading = true;
                            dataReceivedTemporary = "";
                            dataLogoFromPrinter = null;
                            bufferData = null;
                        }
                        else{
                            dataContentMessageWidthIndex = dataContentMessageWidthIndex + dataReceivedTemporary;
                            dataReceivedTemporary = "";
                            dataLogoFromPrinter = null;
                            bufferData = null;
                        }
                        Log.d("Message index ", dataContentMessageWidthIndex);
                        Log.d("data rececived ", dataReceivedTemporary);
                    }

                    // -------------------------------------//

                    else if(dataReceivedTemporary.contains("^1x01CS")){
                        // The reply goes to its own field and flag; the logo and GB2312 byte
                        // buffers are left as they are.
                        dataReceivedFromBluetoothDevice = dataReceivedTemporary;
                        dataFromBluetoothDeviceOkayForReading = true;
                        dataReceivedTemporary = "";
                    }

                    // Get ascii and byte logo ----------- //
                    else if(dataReceivedTemporary.contains("^1L01CS")){
                        // dataLogoFromPrinter is kept, not cleared, and holds every raw byte
                        // received since the last chunk starting with "^", which is what readers
                        // of the ready flag take.
                        dataLogoFromPrinterReadyReading = true;
                        dataReceivedTemporary = "";
                        Log.d("MESSAGE_CONTENT", "NHAN DUOC MANG BYTE ROI!");
                        Log.d("DATA LOGO: ", String.valueOf(dataLogoFromPrinter.length));
                    }
                    // ---------------------- //
                    // Multiple message pack received
                    else if(dataReceivedTemporary.contains("^1M06CS@")){
                        // Check if multiple message pack total message
                        if(!dataReceivedTemporary.contains("^1M06CS@@")){
                            // "@@" after the marker ends the series: every part is appended to
                            // dataListNameMessage, but the ready flag is raised only by the last
                            // one.
                            dataListNameMessage = dataListNameMessage + dataReceivedTemporary;
                            dataReceivedTemporary = "";
                            dataLogoFromPrinter = null;
                        }
                        else{
                            dataListNameMessage = dataListNameMessage + dataReceivedTemporary;
                            dataListNameMessageReadyReading = true;
                            dataReceivedTemporary = "";
                            dataLogoFromPrinter = null;
                        }
                    }
                    // Receive printer state
                    else if((dataReceivedTemporary.startsWith("0") || dataReceivedTemporary.startsWith("7f"))&&(dataReceivedTemporary.length() == 4)){
                        dataPrinterReplyState = dataReceivedTemporary;
                        dataPrinterReplyStateReadyReading = true;
                        Log.d("PRINTER REPLY STATE", dataReceivedTemporary);
                        dataReceivedTemporary = "";
                        dataLogoFromPrinter = null;
                    }

                    // -------- //

                    // Receive full command in 1 shot

                    else if(dataReceivedTemporary.contains("^1R01CS1")){
                        // One reply feeds three readers: it is appended to both text fields, the
                        // logo bytes are replaced by the marker's own bytes in the platform
                        // charset, and all three ready flags are raised.
                        dataListNameMessage = dataListNameMessage + dataReceivedTemporary;
                        dataListNameMessageReadyReading = true;
                        dataLogoFromPrinter = "^1R01CS1".getBytes();
                        dataLogoFromPrinterReadyReading = true;
                        dataContentMessageWidthIndex = dataContentMessageWidthIndex + dataReceivedTemporary;
                        dataContentMessageWidthIndexReadyReading = true;
                        dataReceivedTemporary = "";
                    }

                    // ----------------------- //

                    // Receive language input setting request
                    // ============================= //
                    else if(dataReceivedTemporary.contains("^1LANGU0")){
                        // Only the decoding setting changes; no ready flag is raised for these
                        // three replies.
                        languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;
                        dataReceivedTemporary = "";
                    }
                    else if(dataReceivedTemporary.contains("^1LANGU1")){
                        languageInputInMessage = EnumApp.LanguageInputInMessage.Russian;
                        dataReceivedTemporary = "";
                    }
                    else if(dataReceivedTemporary.contains("^1LANGU2")){
                        languageInputInMessage = EnumApp.LanguageInputInMessage.GB2312;
                        dataReceivedTemporary = "";
                    }
                    // ============================== //

                    // Receive printer type reply request
                    // ============================== //
                    else if(dataReceivedTemporary.contains("^1RETYP0")){
                        // The printer type is stored in ConstantOfDistributor, and the state ready
                        // flag is reused to signal that the reply arrived.
                        ConstantOfDistributor.TypePrinter_2 = EnumApp.TypePrinter.CN_1040He;
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1RETYP1")){
                        ConstantOfDistributor.TypePrinter_2 = EnumApp.TypePrinter.CN_1040P;
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    // ============================== //


                    else if(dataReceivedTemporary.contains("^1A01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueDate1 = tmp.substring(6);
                        strFormatDate1 = "[" + strDate1 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1N01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueDate2 = tmp.substring(6);
                        strFormatDate2 = "[" + strDate2 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1I01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueTime1 = tmp.substring(6);
                        strFormatTime1 = "[" + strTime1 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1D02CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueTime2 = tmp.substring(6);
                        strFormatTime2 = "[" + strTime2 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1Z01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueExpired1 = tmp.substring(6);
                        strFormatExpired1 = "[" + strExpired1 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1Y01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueExpired2 = tmp.substring(6);
                        strFormatExpired2 = "[" + strExpired2 + tmp.substring(6) + "]";
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1C01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        // The seventh character of tmp picks the slot and must be a digit. The
                        // stored value starts at that digit, so for tmp "abcdef3125"
                        // strValueCounter3 is "3125". A non-digit throws NumberFormatException,
                        // which the handler at the loop's end catches; a digit above 5 is only
                        // logged.
                        switch (Integer.parseInt(tmp.substring(6, 7))){
                            case 0:
                                strValueCounter0 = tmp.substring(6);
                                break;
                            case 1:
                                strValueCounter1 = tmp.substring(6);
                                break;
                            case 2:
                                strValueCounter2 = tmp.substring(6);
                                break;
                            case 3:
                                strValueCounter3 = tmp.substring(6);
                                break;
                            case 4:
                                strValueCounter4 = tmp.substring(6);
                                break;
                            case 5:
                                strValueCounter5 = tmp.substring(6);
                                break;
                            default:
                                Log.d("Counter Default = ", tmp);
                        }
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1J01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        // Same scheme as the counters, with slots 0 to 2 only.
                        switch (Integer.parseInt(tmp.substring(6, 7))){
                            case 0:
                                strValueShiftcode0 = tmp.substring(6);
                                break;
                            case 1:
                                strValueShiftcode1 = tmp.substring(6);
                                break;
                            case 2:
                                strValueShiftcode2 = tmp.substring(6);
                                break;
                            default:
                                Log.d("Shiftcode Default = ", tmp);
                                break;
                        }
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1k01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        // Here two characters select the slot, so "02..." picks slot 2.
                        // Flag_Boxlot is set only after this parse succeeds, even when the slot
                        // then falls into the default case.
                        int j =  Integer.parseInt(tmp.substring(6, 8));
                        Flag_Boxlot = true;

                        switch (j){
                            case 0:
                                strValueBoxlotCount0 = tmp.substring(6);
                                break;
                            case 1:
                                strValueBoxlotCount1 = tmp.substring(6);
                                break;
                            case 2:
                                strValueBoxlotCount2 = tmp.substring(6);
                                break;
                            case 3:
                                strValueBoxlotCount3 = tmp.substring(6);
                                break;
                            default:
                                Log.d("Botlot Default = ", tmp);
                        }

                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1h01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        // The value from the seventh character on is stored as is, with no
                        // bracketed format string, and its own flag is raised.
                        strValueBarcodeDynamic = tmp.substring(6);
                        Flag_Barcode_Dynamic = true;
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }
                    else if(dataReceivedTemporary.contains("^1g01CS")){
                        int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 2;
                        int endIndex = dataReceivedTemporary.indexOf("\r\n");
                        String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                        strValueBarcodeStatic = tmp.substring(6);
                        Flag_Barcode_Static = true;
                        dataReceivedTemporary = "";
                        dataPrinterReplyStateReadyReading = true;
                    }

                    // Check Format
                    else if(dataReceivedTemporary.contains("^1REFOR")){
                        try {
                            String [] arrValue;
                            int beginIndex = dataReceivedTemporary.indexOf("\u00bb") + 1;
                            int endIndex = dataReceivedTemporary.indexOf("\r\n");
                            String tmp = dataReceivedTemporary.substring(beginIndex, endIndex);
                            tmp = tmp.replace("\u00ab", "#");
                            arrValue = tmp.split("\u00bb");

                            // Six fields are read
                            if(arrValue.length > 5){
                                // Fewer than six fields leave every value unchanged, but the
                                // buffers are still cleared and the ready flag is still raised
                                // below.
                                arrValueObjectRecived = arrValue;
                                strValueDate1 = arrValue[0];
                                strValueDate2 = arrValue[1];
                                strValueExpired1 = arrValue[2];
                                strValueExpired2 = arrValue[3];
                                strValueTime1 = arrValue[4];
                                strValueTime2 = arrValue[5];
                                strFormatDate1 = "[" + strDate1 + arrValue[0] + "]";
                                strFormatDate2 = "[" + strDate2 + arrValue[1] + "]";
                                // An expiry field longer than four characters keeps its first
                                // four, then "-", then everything from index 5, so "ABCD_EF"
                                // becomes "ABCD-EF" and a five-character field gives "ABCD-". A
                                // field of four or fewer characters leaves the brackets empty of a
                                // value.
                                strFormatExpired1 = "[" + strExpired1 + (arrValue[2].length() > 4 ? arrValue[2].substring(0,4) +"-"+arrValue[2].substring(5): "") + "]";
                                strFormatExpired2 = "[" + strExpired2 + (arrValue[3].length() > 4 ? arrValue[3].substring(0,4) +"-"+arrValue[3].substring(5): "") + "]";
                                strFormatTime1 = "[" + strTime1 + arrValue[4] + "]";
                                strFormatTime2 = "[" + strTime2 + arrValue[5] + "]";
                            }
                            dataReceivedTemporary = "";
                            bufferData = null;
                            dataPrinterReplyStateReadyReading = true;
                        }catch(Exception e){
                            // Any exception while parsing this reply is handled here with the same
                            // clearing and flag as the success path, so it never reaches the outer
                            // handlers.
                            dataReceivedTemporary = "";
                            bufferData = null;
                            dataPrinterReplyStateReadyReading = true;
                            Log.d("1REFOR: ", e.getMessage());
                        }

                    }


                }
            } catch (IOException e) {
                Log.d("BluetoothDev", "Disconnect from device "+e.toString());
                // Both status-request flags are cleared and EVENT_DISCONNECTED is posted before
                // the loop ends, which ends the thread; a Thread cannot be started again, so a new
                // link needs a new instance.
                turnOnThreadRequestStatusOfPrinterSetting = false;
                turnOnThreadRequestStatusOfPrinterStatus = false;
                PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_DISCONNECTED,0,0,null).sendToTarget();
                break;
            } catch (RuntimeException e) {
                Log.d("BluetoothDev", "Malformed reply from device "+e.toString());
                dataReceivedTemporary = "";
                dataLogoFromPrinter = null;
                bufferData = null;
            }
            Log.d("End command", "End");
        }
    }

    /* Sends data to the remote device */
    public boolean write(byte[] bytes) {
        // Returns true once the whole array has been handed to the output stream without error. It
        // returns false when there is no stream and after an IOException, and only the IOException
        // posts EVENT_WRITE_DATA_FAIL.
        if (mmOutStream == null) {
            Log.d("BluetoothDev", "Cannot write data to device. No output stream");
            return false;
        }
        try {
            mmOutStream.write(bytes);
            return true;
        } catch (IOException e) {
            Log.d("BluetoothDev", "Cannot write data to device. Error: "+e.toString());
            PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(Constant.EVENT_WRITE_DATA_FAIL,0,0,null).sendToTarget();
            return false;
        }
    }

    /* Shuts down the connection */
    public void cancel() {
        // Closing the socket makes a read blocked in run throw IOException, so the loop posts
        // EVENT_DISCONNECTED and exits; an error while closing is ignored.
        try {
            mmSocket.close();
        } catch (IOException e) { }
    }
}
