/*
 * RelativeLayout with a press overlay. Its attribute constructors read the shape, radius and
 * highlight color from the Widget styleable and turn on onDraw. onTouchEvent puts the highlight
 * color on the shared Paint at ACTION_DOWN, clears it at ACTION_UP or ACTION_CANCEL, and
 * invalidates. onDraw paints the overlay over the layout's own drawing, beneath its children.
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
import android.widget.RelativeLayout;

import cn.melbemex.smartkey.R;

public class IotRelativeLayout extends RelativeLayout {

    boolean mPress = false;
    boolean isRound;
    int radius;
    int colorStyle;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads no attributes and does not call setWillNotDraw(false), unlike the attribute
     * constructors.
     */
    public IotRelativeLayout(Context context) {
        super(context);
    }

    public IotRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle value passed here reaches RelativeLayout; the two-argument constructor
        // passes 0.
        super(context, attrs,defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Widget);
        isRound = a.getBoolean(R.styleable.Widget_corner, false);
        radius = (int) a.getDimension(R.styleable.Widget_radius, 0);
        colorStyle = a.getColor(R.styleable.Widget_pressedColor, 0x60636363);
        a.recycle();
        // Needed because a ViewGroup normally skips onDraw; without it the highlight never
        // appears.
        setWillNotDraw(false);
    }

    public IotRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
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
        // The return value decides whether later events of the gesture arrive; a non-clickable
        // layout gets no ACTION_UP, but onDraw also shows no overlay when it is not clickable.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mPress && isClickable() && isEnabled()) {
            if (isRound) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 1, mPaint);
            } else {
                // With isRound false, radius rounds the corners of a rectangle that covers the
                // whole view; radius 0 gives square corners.
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
            }
        }
    }
}
