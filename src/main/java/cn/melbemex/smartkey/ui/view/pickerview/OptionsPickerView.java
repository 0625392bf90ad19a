/*
 * Shows one to three wheels for picking options, where wheels 2 and 3 are fed from nested lists
 * indexed by the choices to their left. setPicker stores the nested lists and the linkage flag,
 * fills wheel 1, and hides the wheels that have no list. It then fills the others for index 0
 * through setOption2 and setOption3. The wheel listeners repeat that refill when the user turns a
 * wheel. Submit reports the current index of all three wheels, and both buttons dismiss.
 */
package cn.melbemex.smartkey.ui.view.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.view.pickerview.adapter.ArrayWheelAdapter;
import cn.melbemex.smartkey.ui.view.pickerview.lib.WheelView;
import cn.melbemex.smartkey.ui.view.pickerview.listener.OnItemSelectedListener;
import cn.melbemex.smartkey.ui.view.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * 条件选择器,一到三个滚轮,可联动
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private final TextView tvTitle;
    /**
     * Indexed by the wheel 1 choice, giving the list for wheel 2; null hides wheel 2.
     */
    private ArrayList<ArrayList<T>> options2Items;
    /**
     * Indexed by the wheel 1 and wheel 2 choices, giving the list for wheel 3; null hides wheel 3.
     */
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    /**
     * When false, only the first sublists are used, so wheels 2 and 3 never change when wheel 1
     * moves.
     */
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wvOption1 = (WheelView) findViewById(R.id.options1);
        wvOption2 = (WheelView) findViewById(R.id.options2);
        wvOption3 = (WheelView) findViewById(R.id.options3);

        // 联动:第一项变化时第二、三项换成对应的子列表并回到第一个
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && options2Items != null) {
                    // Wheel 2 goes back to index 0, and through setOption2 wheel 3 does too.
                    setOption2(index, 0);
                }
            }
        });
        wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && options3Items != null) {
                    // Reads wheel 1's current index, so wheel 3 comes from the pair now on screen.
                    setOption3(wvOption1.getCurrentItem(), index, 0);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items,
                          ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items,
                          boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wvOption1.setCurrentItem(0);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            setOption2(0, 0);
        }
    }

    private void setOption2(int option1, int option2) {
        // With linkage on, option1 = 2 shows options2Items.get(2); with it off, it is always
        // options2Items.get(0).
        wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(linkage ? option1 : 0)));
        wvOption2.setCurrentItem(option2);
        if (options3Items != null) {
            // Wheel 3 always restarts at 0 when wheel 2's list changes.
            setOption3(option1, option2, 0);
        }
    }

    private void setOption3(int option1, int option2, int option3) {
        wvOption3.setAdapter(new ArrayWheelAdapter<>(linkage ? options3Items.get(option1).get(option2)
                : options3Items.get(0).get(0)));
        wvOption3.setCurrentItem(option3);
    }

    public void setSelectOptions(int option1) {
        wvOption1.setCurrentItem(option1);
    }

    /**
     * Wheel 3 is set twice, first to 0 by setOption2 and then to option3; setOption3 must come
     * last, or setOption2's reset would win.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wvOption1.setCurrentItem(option1);
        if (options2Items != null) {
            setOption2(option1, option2);
        }
        if (options3Items != null) {
            setOption3(option1, option2, option3);
        }
    }

    /**
     * 单位,显示在第一个滚轮的选中项旁边
     */
    public void setLabels(String label1) {
        wvOption1.setLabel(label1);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // Each wheel loops or not on its own.
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
        wvOption3.setCyclic(cyclic3);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Hidden wheels still report their current index, which is 0 unless set.
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                    wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
        // Both buttons dismiss, whether a listener is set or not.
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
