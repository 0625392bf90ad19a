/*
 * Draws a vertical wheel of adapter items, with the middle row as the selection, all driven by one
 * scroll offset in pixels. A drag changes the offset directly, while a fling hands it to a
 * Scroller that computeScroll reads on each frame. On release, or when a fling ends, snap moves
 * the offset to the nearest item, and once aligned it records the index and calls the listener.
 * Looping mode lifts the clamps and wraps item indices with floorMod, and setCurrentItem jumps
 * there with no animation and no listener call.
 */
package cn.melbemex.smartkey.ui.view.pickerview.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.view.pickerview.adapter.WheelAdapter;
import cn.melbemex.smartkey.ui.view.pickerview.listener.OnItemSelectedListener;

/**
 * 滚轮:竖直滚动的列表,停下时对齐到最近一项,中间一项为选中项
 */
public class WheelView extends View {
    /**
     * The height is seven rows when the parent lets the view choose its size.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isLoop;
    /**
     * setCurrentItem changes it without notifying, and snap changes it only after alignment, so
     * the listener fires once per settled move.
     */
    private int selectedItem;

    private final Paint paintOuter;
    private final Paint paintCenter;
    private final Paint paintDivider;
    /**
     * Twice the text size: 20px text gives 40px rows, and all offset arithmetic uses multiples of
     * it.
     */
    private final int itemHeight;
    // 滚动距离,offset == i * itemHeight 时第i项在中间
    private int offset;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        float textSize = res.getDimension(R.dimen.pickerview_textsize);
        paintOuter = newPaint(res.getColor(R.color.pickerview_wheelview_textcolor_out), textSize);
        paintCenter = newPaint(res.getColor(R.color.pickerview_wheelview_textcolor_center), textSize);
        paintDivider = newPaint(res.getColor(R.color.pickerview_wheelview_textcolor_divider), textSize);
        itemHeight = (int) (textSize * 2);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling, so the finger takes over from the current offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items to the centre.
                offset = clamp(offset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // In loop mode the bounds are half the int range, so a fling is in effect
                // unbounded without overflowing the offset.
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : maxOffset();
                // The velocity is negated, so an upward flick (negative velocity) raises the
                // offset, the same way onScroll does.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    private static Paint newPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The offset and selection are kept as they were, which is why OptionsPickerView sets the
        // current item after each adapter change.
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        selectedItem = currentItem;
        // There is no range check here: the offset follows the index, so item 3 with 40px rows
        // gives offset 120.
        offset = currentItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int count() {
        // With no adapter the wheel counts as empty, so drawing and snapping do nothing.
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxOffset() {
        // With 5 items and 40px rows, the last item is centred at offset 160.
        return Math.max(0, count() - 1) * itemHeight;
    }

    private int clamp(int value) {
        // In loop mode the value is never clamped.
        return isLoop ? value : Math.max(0, Math.min(value, maxOffset()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snaps on release only when no fling is running; a fling begun by this gesture snaps in
        // computeScroll when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The framework calls this while drawing; each step moves the offset and redraws until
            // the scroller finishes, then snap aligns.
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                snap();
            } else {
                invalidate();
            }
        }
    }

    // 对齐到最近一项,已对齐则通知选中
    private void snap() {
        // At offset 130 with 40px rows, 3.25 rounds to 3, so the target is 120: a 10px scroll back
        // starts, and snap runs again when it ends.
        int target = clamp(Math.round((float) offset / itemHeight) * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset);
            invalidate();
            return;
        }
        int count = count();
        if (count == 0) {
            return;
        }
        // floorMod keeps looped offsets in range: offset -40 with 5 items gives -1, which wraps to
        // index 4.
        int index = Math.floorMod(offset / itemHeight, count);
        // Settling back on the same index, as after a drag that returns to its start, calls no
        // listener.
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent offers; the height asks for seven rows and stays within
        // the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // Two divider lines, one row apart, frame the centre slot.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        int count = count();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Moves the baseline so the text is centred vertically on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Starts one row above the visible half: at offset 120 with 40px rows, 3 - 3 - 1 gives -1,
        // so indices -1 to 8 are drawn and rows cut off at the edges are still covered.
        int first = Math.floorDiv(offset, itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            // Without looping, indices outside the list leave blank rows above the first item and
            // below the last.
            if (!isLoop && (i < 0 || i >= count)) {
                continue;
            }
            String text = getContentText(adapter.getItem(Math.floorMod(i, count)));
            // Item i sits i rows below the centre, less the offset, so at offset i*itemHeight it
            // is exactly centred.
            int y = centerY + i * itemHeight - offset;
            // The centre paint goes to the one row lying within half a row of the middle.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(text, centerX, y + baseline, center ? paintCenter : paintOuter);
            if (center && label != null) {
                // The text is centre-aligned, so this puts the label's left edge 8px past the
                // right end of the selected text.
                float x = centerX + paintCenter.measureText(text) / 2 + paintCenter.measureText(label) / 2 + 8;
                canvas.drawText(label, x, y + baseline, paintCenter);
            }
        }
    }

    // 有getPickerViewText()的项用它显示,否则用toString()
    private String getContentText(Object item) {
        try {
            // Reflection looks for a public no-argument getPickerViewText; any failure, an item
            // without that method included, falls back to String.valueOf.
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
