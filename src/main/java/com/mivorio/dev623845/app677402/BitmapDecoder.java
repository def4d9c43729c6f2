/*
 * Decodes an image from a stream in two passes over one in-memory copy: a bounds-only pass reads
 * the size, then the smallest power-of-two sample that fits the bounds is chosen and the pixels
 * are decoded. The static maxWidth and maxHeight only back hasMaxSize and the getters; decode's
 * own parameters of the same names shadow them inside decode.
 */
package com.mivorio.dev623845.app677402;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images downsampled by powers of two until they fit a maximum size.
 */
public final class BitmapDecoder {
    static int maxWidth = 0;
    static int maxHeight = 0;

    public static boolean hasMaxSize() {
        return maxWidth > 0 && maxHeight > 0;
    }

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Returns the image no wider than maxWidth and no higher than maxHeight (a bound of 0 or less
     * is no bound), or null if it cannot be decoded.
     */
    public static Bitmap decode(InputStream is, int maxWidth, int maxHeight) throws IOException {
        // The whole stream is buffered because BitmapFactory reads the data twice, and a plain
        // stream cannot be read a second time.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // A decoder rounds a sampled side up, so the bound is checked the same way.
        while ((maxWidth > 0 && (options.outWidth + sampleSize - 1) / sampleSize > maxWidth)
                || (maxHeight > 0 && (options.outHeight + sampleSize - 1) / sampleSize > maxHeight)) {
            // Example: a 640x480 image with bounds 200 and 1000 tries widths 640, 320, then 160,
            // stopping at sample 4 with 160x120; doubling keeps the sample a power of two.
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
