/*
 * Image view that can draw its picture through an alpha mask. A shader built from the current
 * bitmap is set on the paint. Once setImageMask has been given a mask, onDraw draws that
 * alpha-only mask with this paint, so the picture shows only where the mask is opaque. Without a
 * mask it draws like a normal ImageView.
 */
package com.obdatro.photocollage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
    private Bitmap maskBitmap;
    private BitmapShader shader;
    private Paint paint;

    /**
     * The drawable set in XML must be a BitmapDrawable, because it is cast and its bitmap seeds
     * the first shader.
     */
    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        shader = new BitmapShader(bitmapDrawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Drawing the source onto an ALPHA_8 bitmap of the same size keeps only its alpha channel.
     */
    private static Bitmap createAlphaMask(Bitmap source) {
        Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        canvas.drawBitmap(source, 0, 0, null);

        return mask;

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (maskBitmap != null) {
            // The mask is drawn at the top-left without scaling, and the shader is also anchored
            // at the origin, so mask and picture line up in view pixels.
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /**
     * Takes effect at the next draw; nothing here requests a redraw.
     */
    public void setImageMask(Bitmap bitmap) {
        maskBitmap = createAlphaMask(bitmap);
    }

}
