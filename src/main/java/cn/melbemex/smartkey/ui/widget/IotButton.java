/*
 * Button that paints a translucent press highlight over its normal drawing. The Widget styleable
 * supplies the shape (circle or full-size rounded rectangle), the radius and the highlight color.
 * onTouchEvent sets the shared Paint to that color on press and to transparent on release or
 * cancel, then invalidates. onDraw repaints the overlay after the button's own content.
 */
package cn.melbemex.smartkey.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.melbemex.smartkey.R;

public class IotButton extends Button {

    /**
     * Set by the first touch event and never reset here, so from then on the paint color alone
     * decides whether the overlay shows.
     */
    boolean mPress = false;
    boolean isRound;
    int radius;
    int colorStyle;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IotButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Widget);

        isRound = a.getBoolean(R.styleable.Widget_corner, false);
        radius = (int) a.getDimension(R.styleable.Widget_radius, 0);
        // With no pressedColor attribute the highlight is grey at alpha 0x60, about 38% opaque, so
        // the label shows through.
        colorStyle = a.getColor(R.styleable.Widget_pressedColor, 0x60636363);

        a.recycle();
    }

    public IotButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor reads no attributes, so isRound is false, radius is 0 and colorStyle is 0,
     * a fully transparent color.
     */
    public IotButton(Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mPress = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mPaint.setColor(Color.TRANSPARENT);
                break;
            case MotionEvent.ACTION_DOWN:
                mPaint.setColor(colorStyle);
                break;
            case MotionEvent.ACTION_CANCEL:
                mPaint.setColor(Color.TRANSPARENT);
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mPress && isClickable() && isEnabled()) {
            if (isRound) {
                // The circle is centered and sized by radius, not by the view size; radius 40
                // draws a circle of radius 39.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 1, mPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
            }
        }
    }
}
