/*
 * Draws a contact avatar: a filled circle or rectangle tinted from a hash of a color key, topped
 * with the uppercase first letter of the text when it is an ASCII letter. Otherwise it draws a
 * person or group bitmap scaled into the bounds. The color table, letter color, text size
 * fraction, bitmaps and text Paint are static and loaded by the first constructor call, so every
 * instance shares them and later Resources arguments are not read. Callers set text, key, type,
 * scale, vertical offset and shape, then draw renders with them.
 */
package com.sydanor.cardashdroid.avatar;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sydanor.cardashdroid.R;

public class AvatarDrawable extends Drawable {
    private final String tag = AvatarDrawable.class.getSimpleName();
    /**
     * Shared by all instances and overwritten on every draw; textBounds is also reused as the
     * bitmap source rectangle in drawBitmap.
     */
    private static final Paint textPaint = new Paint();
    private static final Rect textBounds = new Rect();
    private static final char[] letterBuffer = new char[1];
    private static TypedArray colors;
    private static int defaultColor;
    private static int textColor;
    private static float textSizeFraction;
    private static Bitmap personBitmap;
    private static Bitmap groupBitmap;
    private final Paint paint;
    private String text;
    private String colorKey;
    private int type = 1;
    private float scale = 1f;
    private float offsetY = 0f;
    private boolean circular = false;

    public AvatarDrawable(Resources res) {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The static fields are null only before the first construction, so this block loads them
        // once.
        if (colors == null) {
            colors = res.obtainTypedArray(R.array.letter_tile_colors);
            defaultColor = res.getColor(R.color.letter_tile_default_color);
            textColor = res.getColor(R.color.letter_tile_letter_color);
            textSizeFraction = res.getFraction(R.fraction.letter_tile_letter_text_size, 1, 1);
            personBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_android_black_24dp);
            groupBitmap = BitmapFactory.decodeResource(res, R.drawable.group_photo);
            textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
        }
    }

    private void drawBitmap(Bitmap bitmap, int width, int height, Canvas canvas) {
        Rect destRect = copyBounds();
        // minside is half the scaled shorter side. Example: bounds 100x80 and scale 1 give minside
        // 40, an 80x80 square centered in the bounds; offsetY 0.1 shifts it down 8 px.
        int minside = (int) (scale * Math.min(destRect.width(), destRect.height()) / 2.0f);
        destRect.set(destRect.centerX() - minside,
                (int) (destRect.centerY() - minside + offsetY * destRect.height()),
                destRect.centerX() + minside,
                (int) (destRect.centerY() + minside + offsetY * destRect.height()));
        // Source rectangle covers the whole bitmap, so it is scaled to fit destRect.
        textBounds.set(0, 0, width, height);
        canvas.drawBitmap(bitmap, textBounds, destRect, paint);
    }

    private void drawAvatar(Canvas canvas) {
        textPaint.setColor(colorFor(colorKey));
        // The fill follows the alpha set through setAlpha, not the alpha of the table color.
        textPaint.setAlpha(paint.getAlpha());
        final Rect bounds = getBounds();
        int minside = Math.min(bounds.width(), bounds.height());
        if (circular)
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), minside / 2, textPaint);
        else canvas.drawRect(bounds, textPaint);
        if (!TextUtils.isEmpty(text) && isLetter(text.charAt(0))) {
            letterBuffer[0] = Character.toUpperCase(text.charAt(0));
            // Letter size scales with the shorter side. Example: if the fraction were 0.5, minside
            // 80 and scale 1 give 40 px text.
            textPaint.setTextSize(scale * textSizeFraction * minside);
            textPaint.getTextBounds(letterBuffer, 0, 1, textBounds);
            textPaint.setColor(textColor);
            canvas.drawText(letterBuffer, 0, 1,
                    bounds.centerX(),
                    bounds.centerY() + offsetY * bounds.height() + textBounds.height() / 2,
                    textPaint);
        } else {
            final Bitmap bitmap = bitmapForType(type);
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            drawBitmap(bitmap, width, height, canvas);
        }
    }

    private static boolean isLetter(char c) {
        // Only ASCII letters count; digits, symbols and accented letters fall through to the
        // bitmap branch.
        return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
    }

    private static Bitmap bitmapForType(int type) {
        // Only type 3 gets the group bitmap; 1, 2 and any other value give the person bitmap.
        switch (type) {
            case 1:
                return personBitmap;
            case 2:
                return personBitmap;
            case 3:
                return groupBitmap;
            default:
                return personBitmap;
        }
    }

    public int colorFor(String key) {
        // Group avatars (type 3) always use the default color
        if (TextUtils.isEmpty(key) || type == 3) {
            return defaultColor;
        }
        // Same key always gives the same color. Example: a hash of -7 with 8 table colors gives
        // abs 7, so index 7.
        int color = Math.abs(key.hashCode()) % colors.length();
        return colors.getColor(color, defaultColor);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The second argument becomes the color key, so avatars sharing an assetUri share a tile
     * color.
     */
    public void setText(String text, String assetUri) {
        this.text = text;
        this.colorKey = assetUri;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setOffsetY(float offsetY) {
        // Checked only when assertions are enabled; the value is a fraction of the bounds height.
        assert offsetY >= -0.5f && offsetY <= 0.5f;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        if (!isVisible() || bounds.isEmpty()) {
            return;
        }
        drawAvatar(canvas);
    }

    @Override
    public int getOpacity() {
        // A circle leaves the corners unpainted, so it reports translucent even at full alpha.
        return (circular || paint.getAlpha() < 255) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
