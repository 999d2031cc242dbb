/*
 * Draws a layer as one filled rectangle, shapeData.rectWidth by rectHeight, mapped through the
 * parent matrix. The paint color comes from an animated override registered through
 * addValueCallback, or else from fillColor. The final alpha multiplies fillColor's alpha, the
 * transform opacity and parentAlpha, and a drop shadow and color filter are applied before
 * filling. getBounds reports the same rectangle mapped through boundsMatrix.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.b0_2;
import com.airbnb.lottie.x_2;

import animation.KeyframeAnimation;
import animation.ValueAnimation;
import callback.ValueCallback;
import effects.ShadowSettings;
import paint.ShadowPaint;

public final class ShadowRectLayer extends BaseLayer {
    /**
     * Both animations stay null until addValueCallback registers one, and drawLayer checks each of
     * them for null on every draw.
     */
    public ValueAnimation colorFilterAnimation;
    public ValueAnimation colorAnimation;
    public final RectF rect = new RectF();
    public final ShadowPaint shadowPaint;
    public final float[] points = new float[8];
    public final Path path = new Path();
    public final LayerModel shapeData;

    public ShadowRectLayer(x_2 lottieDrawable, LayerModel shapeLayer) {
        super(lottieDrawable, shapeLayer);
        this.shapeData = shapeLayer;

        shadowPaint = new ShadowPaint();
        shadowPaint.setAlpha(0);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shapeLayer.fillColor);
    }

    @Override
    public final void addValueCallback(ValueCallback callback, Object property) {
        super.addValueCallback(callback, property);
        // Properties are matched by reference. Integer.valueOf(1) is a cached instance, so only an
        // Integer property that is that same object, such as an autoboxed 1, selects the color
        // animation.
        if (property == b0_2.I) {
            colorFilterAnimation = new ValueAnimation(callback, null);
        } else if (property == Integer.valueOf(1)) {
            colorAnimation = new ValueAnimation(callback, null);
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        rect.set(0, 0, shapeData.rectWidth, shapeData.rectHeight);
        boundsMatrix.mapRect(rect);
        // Replaces whatever super.getBounds wrote, so the result is only the mapped rectangle.
        outBounds.set(rect);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, ShadowSettings shadowSettings) {
        // Visibility and the alpha factor come from fillColor's alpha, even when an animated color
        // replaces the paint color.
        int alpha = Color.alpha(shapeData.fillColor);
        if (alpha == 0) {
            // Fast exit if the shape is invisible.
            return;
        }

        Integer animatedColor = colorAnimation == null ? null : (Integer) colorAnimation.getValue();
        if (animatedColor != null) {
            shadowPaint.setColor(animatedColor);
        } else {
            shadowPaint.setColor(shapeData.fillColor);
        }

        KeyframeAnimation opacityAnim = transform.opacity;
        int opacity = opacityAnim == null ? 100 : (Integer) opacityAnim.getValue();
        float alphaMultiplier = alpha / 255f;
        int finalAlpha = (int) (alphaMultiplier * opacity / 100f * (parentAlpha / 255f) * 255f);
        // Set after setColor because setColor also replaces the paint's alpha. Example: fill alpha
        // 255, opacity 50 and parentAlpha 255 give 1 * 0.5 * 1 * 255 = 127.5, which is truncated
        // to 127.
        shadowPaint.setAlpha(finalAlpha);

        if (shadowSettings != null) {
            int shadowAlpha = Color.alpha(shadowSettings.color);
            if (shadowAlpha > 0) {
                // The radius is kept above zero because Paint.setShadowLayer removes the shadow
                // when the radius is 0; this way a zero-radius offset shadow still draws.
                shadowPaint.setShadowLayer(Math.max(shadowSettings.radius, Float.MIN_VALUE), shadowSettings.dx, shadowSettings.dy, shadowSettings.color);
            } else {
                shadowPaint.clearShadowLayer();
            }
        } else {
            shadowPaint.clearShadowLayer();
        }

        // Without this animation the paint keeps whatever filter it already had, since the filter
        // is never cleared here.
        if (colorFilterAnimation != null) {
            shadowPaint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        if (finalAlpha > 0) {
            points[0] = 0;
            points[1] = 0;
            points[2] = shapeData.rectWidth;
            points[3] = 0;
            points[4] = shapeData.rectWidth;
            points[5] = shapeData.rectHeight;
            points[6] = 0;
            points[7] = shapeData.rectHeight;
            // Mapping the four corners, rather than the rectangle, keeps any rotation and skew;
            // mapRect would give only the axis-aligned bounds.
            parentMatrix.mapPoints(points);
            // The path is reused across draws and must be emptied first, or old outlines would
            // accumulate.
            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();
            canvas.drawPath(path, shadowPaint);
        }
    }
}
