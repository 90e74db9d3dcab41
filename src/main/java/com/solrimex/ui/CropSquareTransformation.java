package com.solrimex.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the centre square of an image. If the square is larger than
 * the given size it is scaled down to size x size. A size of 0 or less keeps the square's own
 * size.
 */
public class CropSquareTransformation implements Transformation {

    private final int size;

    public CropSquareTransformation(int size) {
        this.size = size;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;

        Matrix matrix = null;
        if (size > 0 && size < side) {
            float scale = size / (float) side;
            matrix = new Matrix();
            matrix.setScale(scale, scale);
        }

        // createBitmap returns the source itself when nothing changes, e.g. for a small square.
        Bitmap result = Bitmap.createBitmap(source, x, y, side, side, matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "square(" + size + ")";
    }
}
