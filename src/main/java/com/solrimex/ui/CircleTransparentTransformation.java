package com.solrimex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws an image into a circle on a transparent square of the given
 * size. The image is scaled to cover the circle and centred, like centerCrop, and the corners
 * outside the circle stay transparent. Used for the round country flags. A size of 0 or less uses
 * the shorter side of the source.
 */
public class CircleTransparentTransformation implements Transformation {

    private final int size;

    public CircleTransparentTransformation(int size) {
        this.size = size;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int outputSize = size > 0 ? size : Math.min(width, height);

        Bitmap output = Bitmap.createBitmap(outputSize, outputSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Scale so the shorter side fills the square, then centre the longer side.
        float scale = outputSize / (float) Math.min(width, height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outputSize - width * scale) / 2f, (outputSize - height * scale) / 2f);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        float radius = outputSize / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "circle_transparent(" + size + ")";
    }
}
