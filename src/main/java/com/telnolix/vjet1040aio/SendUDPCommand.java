/*
 * Frames outgoing payloads and writes them through the shared Global.mConnectedThread. For one
 * agent build, payloads get a two-byte "DM" prefix and are sent at their natural length. For every
 * other build, they are zero-padded to at least 700 bytes. Both methods return false when there is
 * no connection thread or the write reports failure.
 */
package com.telnolix.vjet1040aio;

import android.util.Log;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.nio.charset.Charset;

import org.apache.commons.lang3.ArrayUtils;

public class SendUDPCommand {
    public static boolean send_data_in_byte(byte[] byte_send) {
        byte[] bytes_to_send = new byte[]{};

        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
            bytes_to_send = ArrayUtils.addAll(ArrayUtils.addAll(bytes_to_send, "DM".getBytes()), byte_send);
        else {
            bytes_to_send = ArrayUtils.addAll(bytes_to_send, byte_send);
            // Short payloads are padded with zero bytes up to 700. Example: 10 bytes get 690 zeros
            // added; 700 bytes or more are sent unchanged.
            if (bytes_to_send.length < 700) bytes_to_send = ArrayUtils.addAll(bytes_to_send, new byte[700 - bytes_to_send.length]);
        }

        Log.d("Send byte_send", new String(byte_send));

        // A missing connection thread and a failed write both give false; callers cannot tell the
        // two apart.
        if(Global.mConnectedThread != null)
        {
            if(!Global.mConnectedThread.write(bytes_to_send))
            {
                return false;
            }
        }else
        {
            return false;
        }
        return true;
    }

    /**
     * An empty message skips sending entirely and still returns true.
     */
    public static boolean send_message(String message) { // trả về true: gửi thành công, trả về false: có sự cố khi gửi
        if (!message.equals("")) {
            byte[] bytes_to_send = new byte[]{};
            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                message = "DM" +  message;
                // Text is encoded with the charset named by Global.languageInputInMessage, so that
                // setting controls the bytes the device receives.
                bytes_to_send = message.getBytes(Charset.forName(Global.languageInputInMessage.toString()));
            }
            else {
                bytes_to_send = ArrayUtils.addAll(bytes_to_send, message.getBytes(Charset.forName(Global.languageInputInMessage.toString())));
                if (bytes_to_send.length < 700) bytes_to_send = ArrayUtils.addAll(bytes_to_send, new byte[700 - bytes_to_send.length]);
            }

            Log.d("Send command", message);

            // When log viewing is on, each sent message is appended to Global.strLogApp, the text
            // that SettingApplicationActivity shows and clears.
            if(Global.isViewLog) Global.strLogApp = Global.strLogApp + " Mobile send: " + message;

            if(Global.mConnectedThread != null)
            {
                if(!Global.mConnectedThread.write(bytes_to_send))
                {
                    return false;
                }
            }
            else return false;
        }
        return true;
    }
}
