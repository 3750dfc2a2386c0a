/*
 * Stand-in for Catalano.Imaging.Concurrent.Filters.Threshold of the Catalano imaging library,
 * which is not served from a registry: only the members LogoUpdateLogoActivity calls. On a
 * grayscale FastBitmap, a gray level at or above the value becomes white, any other black.
 */
package Catalano.Imaging.Concurrent.Filters;

import Catalano.Imaging.FastBitmap;

public class Threshold {
    private final int value;

    public Threshold(int value) {
        this.value = value;
    }

    public void applyInPlace(FastBitmap fastBitmap) {
        for (int i = 0; i < fastBitmap.getSize(); i++) {
            fastBitmap.setGray(i, fastBitmap.getGray(i) >= value ? 255 : 0);
        }
    }
}
