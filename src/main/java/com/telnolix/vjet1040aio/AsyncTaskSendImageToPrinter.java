/*
 * Turns a bitmap into a one-bit-per-pixel logo and sends it to the printer in numbered packets
 * through SendUDPCommand, with a horizontal progress dialog. doInBackground rotates the bitmap 90
 * degrees and pads its width to a multiple of 8 with white. It marks each pixel black or not,
 * packs the marks eight to a byte, sends a start command and waits 3 s. It then sends each chunk
 * behind a 20-byte header, pausing 500 ms between packets. onProgressUpdate moves the dialog, and
 * onPostExecute closes it and shows a toast. Nothing is sent if the bitmap or
 * Global.mConnectedThread is null.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import org.apache.commons.lang3.ArrayUtils;

public class AsyncTaskSendImageToPrinter extends AsyncTask<Void, Integer, Void> {

    private Context mContext;
    private Bitmap mBitmap;
    private ProgressDialog pDialog;
    /**
     * Maximum of the progress bar, supplied by the caller and compared with the byte counts
     * published in doInBackground.
     */
    private int valueMaxProgressBar = 0;
    /**
     * Sent as a single byte after the packet prefix, so only its low 8 bits reach the printer.
     */
    private int memoryPositionLogo = 0;


    public AsyncTaskSendImageToPrinter(Context context, Bitmap bitmap, int memoryPosition, int valueMaxProgress) {
        mContext = context;
        mBitmap = bitmap;
        memoryPositionLogo = memoryPosition;
        valueMaxProgressBar = valueMaxProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);

        pDialog.setIndeterminate(false);
        // The user cannot dismiss the dialog while packets are being sent.
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        pDialog.setProgress(0);
        pDialog.setMax(valueMaxProgressBar);

        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mBitmap != null && Global.mConnectedThread != null) {
            //mang byte dung de truyen
            byte[] bPixelsLogo = new byte[]{};

            String stringCommandStartTransferLogo = "";
            // Number of pixel-data bytes per packet; the Domino_G20i build uses 520 with its own
            // start command, and all others use 600.
            int mSizeBufferSender = 600;
            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                stringCommandStartTransferLogo = "^1R01CS0UP\0";
                mSizeBufferSender = 520;
            } else {
                stringCommandStartTransferLogo = "^1R01CS0\0";
                mSizeBufferSender = 600;
            }

            // Rotation swaps width and height; e.g. a 200x50 logo becomes 50 wide and 200 high,
            // and padding then widens it to 56.
            Bitmap mBitmapRotate = RotateBitmap(mBitmap, 90);
            Bitmap mBitmapConverted = CreateBitmapPaddingWidth(mBitmapRotate);

            if (mBitmapConverted != null) {
                int[] pixels = new int[mBitmapConverted.getWidth() * mBitmapConverted.getHeight()];
                // One ARGB int per pixel, row by row, using the padded width as the stride.
                mBitmapConverted.getPixels(pixels, 0, mBitmapConverted.getWidth(), 0, 0, mBitmapConverted.getWidth(), mBitmapConverted.getHeight());
                boolean bPixels[] = GetPixelsOfBitmap(pixels);
                bPixelsLogo = convertBoolArrayToByteArray(bPixels);

                SendUDPCommand.send_message(stringCommandStartTransferLogo); //bat dau truyen logo.
                SystemClock.sleep(3000);

                //sau 3s, truyen cong lenh ^1y01**//
                byte[] byteByPassCommand = new byte[]{};
                byteByPassCommand = ArrayUtils.addAll(byteByPassCommand, ("^1y01CS").getBytes());
                // The int is cast to one byte, so e.g. 300 would go out as 44.
                byteByPassCommand = ArrayUtils.addAll(byteByPassCommand, (byte) memoryPositionLogo); // ** vi tri cua logo

                // E.g. 56x200 padded pixels give 11200 bits, which is 1400 bytes; with 600-byte
                // chunks that is ceil(2.33) = 3 packets of 600, 600 and 200 bytes.
                int totalPackage = (int) Math.ceil((float) bPixelsLogo.length / (float) mSizeBufferSender);
                byte width[] = ConvertIntTo2bytesHexaFormat(mBitmapRotate.getWidth()); //so luong cot
                // Width comes from the rotated, unpadded bitmap and height is sent as rows minus
                // one, while bytesPerLine uses the padded width; the 200x50 example gives 50, 199
                // and 7.
                byte height[] = ConvertIntTo2bytesHexaFormat(mBitmapRotate.getHeight() - 1); //so luong dong
                byte bytesPerLine[] = ConvertIntTo2bytesHexaFormat(mBitmapConverted.getWidth() / 8); //so luong 1 ky tu / 8
                // The black count is taken over the padded pixels, but padding is white, so it
                // adds nothing.
                byte sizeForCommand[] = ConvertIntTo4bytesHexaFormat(GetNumberPixelBlack(bPixels)); //so luong diem den.

                byte[][] ArrayOfByteArray = new byte[totalPackage][];
                int currentPos = 0;
                int endPos = 0;

                for (int i = 0; i < ArrayOfByteArray.length; i++) {
                    // Takes a full chunk while a whole buffer still fits; otherwise the chunk runs
                    // to the end of the data, so only the last one can be shorter.
                    if (bPixelsLogo.length >= (i * mSizeBufferSender + mSizeBufferSender)) {
                        currentPos = i * mSizeBufferSender;
                        endPos = currentPos + mSizeBufferSender;
                        ArrayOfByteArray[i] = ArrayUtils.subarray(bPixelsLogo, currentPos, endPos);
                    } else {
                        currentPos = i * mSizeBufferSender;
                        endPos = bPixelsLogo.length;
                        ArrayOfByteArray[i] = ArrayUtils.subarray(bPixelsLogo, currentPos, endPos);
                    }
                }

                for (int i = 0; i < ArrayOfByteArray.length; i++) {
                    byte[] byteResult = new byte[]{};
                    byteResult = ArrayUtils.addAll(byteResult, byteByPassCommand); //gan byteByPassCommand vao byteResult
                    // Sequence numbers start at 0 and rise by one per packet, as two little-endian
                    // bytes.
                    byte seq[] = ConvertIntTo2bytesHexaFormat(i);
                    byteResult = ArrayUtils.addAll(byteResult, seq);    //gan seq vao byteResult
                    byteResult = ArrayUtils.addAll(byteResult, width);  //gan width vao byteResult
                    byteResult = ArrayUtils.addAll(byteResult, height); //gan height vao byteResult
                    byteResult = ArrayUtils.addAll(byteResult, bytesPerLine); //bytesPerLine
                    byteResult = ArrayUtils.addAll(byteResult, sizeForCommand);
                    byteResult = ArrayUtils.addAll(byteResult, ArrayOfByteArray[i]);

                    SendUDPCommand.send_data_in_byte(byteResult);

                    // Progress is reported as (i + 1) times the chunk size, e.g. 600, 1200 and
                    // 1800 for the three packets above.
                    int numberBytesSent = i * mSizeBufferSender + mSizeBufferSender;
                    publishProgress(new Integer[]{numberBytesSent});
                    SystemClock.sleep(500);
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        Toast.makeText(mContext, ((Activity) mContext).getString(R.string.logo_send_complete), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        int currentProgress = values[0];
        pDialog.setProgress(currentProgress);

        // Shows the dialog again if it was hidden while packets are still going out.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public Bitmap CreateBitmapPaddingWidth(Bitmap inputBitmap) {
        int inputWidth = inputBitmap.getWidth();
        int inputHeight = inputBitmap.getHeight();

        // Rounds the width up to a multiple of 8 so that each row packs into whole bytes; e.g. 50
        // becomes 56, and a width already divisible by 8 returns the input bitmap itself.
        int length = (int) Math.ceil(inputWidth / 8f) * 8;
        if (inputWidth == length) return inputBitmap;

        int[] input = new int[inputWidth * inputHeight];
        inputBitmap.getPixels(input, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        int outputWidth = length;
        int outputHeight = inputHeight;

        Bitmap mBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // The added columns stay white, which GetPixelsOfBitmap reads as not black; the source is
        // drawn at the top-left corner.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(inputBitmap, 0, 0, null);

        return mBitmap;
    }


    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 degrees turns a W x H bitmap into an H x W one.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Packs eight flags starting at offset into one byte, first flag in the highest bit; e.g. true
     * followed by six false and a final true gives 0x81. Requires offset + 8 to be no more than
     * the array length.
     */
    private static byte boolsToByte(boolean[] booleans, int offset) {
        byte ret = 0;
        for (int i = 0; i < 8; i++) {
            if (booleans[offset + i]) {
                ret |= 1 << (8 - 1 - i);
            }
        }

        return ret;
    }

    public static byte[] convertBoolArrayToByteArray(boolean[] booleans) {
        // Integer division drops trailing flags that do not fill a byte; here the padded width
        // keeps the pixel count a multiple of 8, so nothing is dropped.
        byte[] ret = new byte[booleans.length / 8];

        for (int i = 0; i < ret.length; i++) {
            ret[i] = boolsToByte(booleans, i * 8);
        }

        return ret;
    }

    public boolean[] GetPixelsOfBitmap(int[] pixels) {
        boolean result[] = new boolean[pixels.length];

        for (int i = 0; i < pixels.length; i++) {
            // Only the blue channel is tested. A pixel is black only when blue is exactly 0 and it
            // is not fully transparent, so dark colors with some blue count as white.
            int blue = pixels[i] & 0xFF;

            if (blue == 0 && Color.alpha(pixels[i]) != 0) {    //neu la mau den thi true
                result[i] = true;
            } else {    //neu la mau trang thi false
                result[i] = false;
            }
        }

        return result;
    }

    //dem so diem mau den
    public int GetNumberPixelBlack(boolean[] bPixelsLogo) {
        int result = 0;

        for (int i = 0; i < bPixelsLogo.length; i++) {
            if (bPixelsLogo[i] == true) {
                result++;
            }
        }

        return result;
    }

    public byte[] ConvertIntTo2bytesHexaFormat(int num) {
        byte[] result = new byte[2];

        // Little-endian, low byte first; e.g. 300 gives {0x2C, 0x01}. Values above 65535 lose
        // their upper bits.
        result[0] = (byte) (num & 0xFF);
        result[1] = (byte) ((num >> 8) & 0xFF);

        return result;
    }

    public byte[] ConvertIntTo4bytesHexaFormat(int widthImage) {
        byte[] result = new byte[4];

        // Same little-endian order over four bytes; e.g. 70000 (0x11170) gives {0x70, 0x11, 0x01,
        // 0x00}.
        result[0] = (byte) (widthImage & 0xFF);
        result[1] = (byte) ((widthImage >> 8) & 0xFF);
        result[2] = (byte) ((widthImage >> 16) & 0xFF);
        result[3] = (byte) ((widthImage >> 24) & 0xFF);

        return result;
    }
}
