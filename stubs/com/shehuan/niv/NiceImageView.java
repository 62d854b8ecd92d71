/*
 * Stand-in for NiceImageView's com.shehuan.niv.NiceImageView (SheHuan/NiceImageView), which no
 * registry serves for this build. An ImageView drawn as a circle (layout attribute
 * app:is_circle="true") or with rounded corners (app:corner_radius="8dp"), optionally with a
 * border (app:border_width, app:border_color). Layouts using these attributes need them declared
 * (declare-styleable NiceImageView) in the app's resources.
 */
package com.shehuan.niv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clips the drawn image to a circle or a rounded rectangle and strokes a border just inside the
 * view's edge, going by four layout attributes read once in the constructor.
 */
public class NiceImageView extends ImageView {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final Pattern DIMENSION = Pattern.compile("([0-9.]+)\\s*(dip|dp|sp|px)?");

    private final boolean circle;
    private final float cornerRadius;
    private final float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circle = attrs != null && attrs.getAttributeBooleanValue(NS, "is_circle", false);
        // Attribute text is read raw here, so a reference such as @dimen/x fails the pattern and
        // gives 0 in this stub, unlike the library, which resolves its styled attributes; only
        // these four attributes take effect.
        cornerRadius = attrs == null ? 0 : dimension(attrs.getAttributeValue(NS, "corner_radius"));
        borderWidth = attrs == null ? 0 : dimension(attrs.getAttributeValue(NS, "border_width"));
        int borderColor = Color.WHITE;
        String color = attrs == null ? null : attrs.getAttributeValue(NS, "border_color");
        if (color != null && color.startsWith("#")) {
            try {
                borderColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // not a colour literal; keep white
            }
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    private float dimension(String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = DIMENSION.matcher(value.trim());
        if (!m.matches()) {
            return 0;
        }
        float number = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        int type = "px".equals(unit) ? TypedValue.COMPLEX_UNIT_PX
                : "sp".equals(unit) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(type, number, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0) {
            super.onDraw(canvas);
            drawBorder(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (circle) {
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth <= 0) {
            return;
        }
        float half = borderWidth / 2f;
        if (circle) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, borderPaint);
        } else {
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
