package com.elnenia.reusablesmobilev2.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales bitmaps to a wanted size (StaticUtils.getResizeImage shrinks photos with it).
 */
public class ScalingUtilities {

    /**
     * CROP fills exactly the wanted size, cutting the centre of the source to its aspect ratio.
     * FIT keeps the whole source and its aspect ratio, as large as fits in the wanted size.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    /**
     * Returns a new bitmap with the source drawn scaled (and filtered) into it; the source is left
     * as it is.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        Rect dstRect;

        if (scalingLogic == ScalingLogic.CROP) {
            // The source part kept has the wanted aspect ratio: e.g. 4000x3000 to 400x400 keeps
            // the middle 3000x3000.
            if ((long) srcWidth * dstHeight > (long) srcHeight * dstWidth) {
                int width = (int) ((long) srcHeight * dstWidth / dstHeight);
                srcRect.left = (srcWidth - width) / 2;
                srcRect.right = srcRect.left + width;
            } else {
                int height = (int) ((long) srcWidth * dstHeight / dstWidth);
                srcRect.top = (srcHeight - height) / 2;
                srcRect.bottom = srcRect.top + height;
            }
            dstRect = new Rect(0, 0, dstWidth, dstHeight);
        } else {
            // e.g. 4000x3000 into 400x400 gives 400x300.
            float scale = Math.min((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
            dstRect = new Rect(0, 0, Math.max(1, Math.round(srcWidth * scale)), Math.max(1, Math.round(srcHeight * scale)));
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
