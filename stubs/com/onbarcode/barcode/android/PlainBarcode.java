/*
 * Stand-in base for the symbologies of com.onbarcode.barcode.android that AndroidBarcodeView
 * reaches only from its test... methods, which nothing calls (MSI, Postnet, Planet, RM4SCC,
 * Onecode): a plain stand-in that takes their settings and draws nothing.
 */
package com.onbarcode.barcode.android;

abstract class PlainBarcode extends AbstractBarcode {
    @Override
    protected boolean[][] encode() throws Exception {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not drawn by the stand-in");
    }
}
