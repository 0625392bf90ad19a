/*
 * LinearLayout that draws a pressed-state overlay over its own background. The attribute
 * constructor reads the shape, radius and color from the Widget styleable and enables onDraw.
 * Touch events switch a shared Paint between the highlight color and transparent, then invalidate.
 * onDraw paints a circle or a full-size rounded rectangle with that Paint.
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
import android.widget.LinearLayout;

import cn.melbemex.smartkey.R;

public class IotLinearLayout extends LinearLayout {

    boolean mPress = false;
    boolean isRound;
    int radius;
    int colorStyle;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads no attributes and leaves the default will-not-draw flag for a layout unchanged.
     */
    public IotLinearLayout(Context context) {
        super(context);
    }

    public IotLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is dropped; this constructor delegates to the two-argument one, which uses no
        // default style.
        this(context, attrs);
    }

    public IotLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Widget);
        isRound = a.getBoolean(R.styleable.Widget_corner, false);
        radius = (int) a.getDimension(R.styleable.Widget_radius, 0);
        colorStyle = a.getColor(R.styleable.Widget_pressedColor, 0x60636363);
        a.recycle();
        // Layouts skip onDraw by default; without this line the overlay would never be painted.
        setWillNotDraw(false);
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
        // When the layout is not clickable, super returns false and the rest of the gesture is not
        // delivered here, but onDraw also hides the overlay in that state.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw in dispatchDraw, so the overlay sits above the
        // background and below the child views.
        super.onDraw(canvas);
        if(mPress && isClickable() && isEnabled()) {
            if (isRound) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 1, mPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
            }
        }
    }
}
