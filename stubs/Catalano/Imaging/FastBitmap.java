/*
 * Stand-in for Catalano.Imaging.FastBitmap of the Catalano imaging library, which is not served
 * from a registry: only the members LogoUpdateLogoActivity calls. It keeps the pixels of a
 * bitmap as ARGB ints; toGrayscale makes each pixel its luminance (0.299 R + 0.587 G + 0.114 B),
 * opaque.
 */
package Catalano.Imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FastBitmap {
    private final int width, height;
    private final int[] pixels;

    public FastBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void toGrayscale() {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p) + 0.5);
            pixels[i] = Color.rgb(gray, gray, gray);
        }
    }

    /** Gray level of a pixel of a grayscale image, 0 to 255. */
    public int getGray(int index) {
        return pixels[index] & 0xFF;
    }

    public void setGray(int index, int gray) {
        pixels[index] = Color.rgb(gray, gray, gray);
    }

    public int getSize() {
        return pixels.length;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
