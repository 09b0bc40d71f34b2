/*
 * Static factories for GradientDrawable backgrounds: an outlined rounded rectangle, a filled
 * rounded rectangle and a filled circle. The rectangle helpers take color and dimension resource
 * ids and resolve them through the context; the circle helper takes a raw color value and a pixel
 * radius.
 */
package com.cyvinex.takeoutrunner.utis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * 创建空心框背景
     *
     * @param context     上下文
     * @param id          背景色
     * @param strokeColor 边框色
     * @param cornerRadii 尺寸id
     * @return 背景
     */
    public static GradientDrawable createHollowRectDrawable(Context context, int id, int strokeColor, int cornerRadii) {
        Resources resources = context.getResources();
        // The border is 1dp converted to whole pixels, e.g. 2 px at density 2.0 and 3 px at 3.0,
        // with any fraction truncated.
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(stroke, ContextCompat.getColor(context, strokeColor));
        gradientDrawable.setColor(ContextCompat.getColor(context, id));
        // cornerRadii is a dimension resource id, not a size; getDimension turns it into pixels.
        gradientDrawable.setCornerRadius(resources.getDimension(cornerRadii));
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return gradientDrawable;
    }

    /**
     * Same as the hollow variant but with no border.
     */
    public static GradientDrawable createSolidRectDrawable(Context context, int id, int cornerRadii) {
        Resources resources = context.getResources();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, id));
        gradientDrawable.setCornerRadius(resources.getDimension(cornerRadii));
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return gradientDrawable;
    }

    /**
     * 获取实心圆形
     *
     * @param color  颜色
     * @param radius 半径
     * @return 实心圆形
     */
    public static GradientDrawable getRoundDrawable(int color, int radius) {

        GradientDrawable gradientDrawable = new GradientDrawable();

        // The stroke is as wide as the radius and uses the fill color, so the outline blends into
        // the fill.
        gradientDrawable.setStroke(radius, color);
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setColor(color);
        // The intrinsic size is the diameter in pixels, not dp: radius 10 gives 20x20.
        gradientDrawable.setSize(2*radius, 2*radius);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setGradientRadius(radius);


        // An oval on a square size gives a circle; OVAL ignores the corner radius set above.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return gradientDrawable;
    }
}
