/*
 * Runs a four-page image pager for first-run guidance, with one indicator dot per page. initData
 * builds the dots before it attaches the adapter. showPage runs for page 0 and on every page
 * change, and keeps the dots and the start button in step with the current page. The start button
 * either goes on to LoginActivity or just closes, depending on an intent extra.
 */
package cn.melbemex.smartkey.ui.activity.welcome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.login.LoginActivity;

/**
 * 引导页: four pages with a dot indicator; the start button shows on the last page. Opened from
 * the about screen ("intent_wel_from" true) it only closes; at first run it goes on to login.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Sets the page order; its length also sets the page count, the number of dots and which page
     * counts as last.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.image_guide_1, R.drawable.image_guide_2,
            R.drawable.image_guide_3, R.drawable.image_guide_4};

    private ViewPager vpGuide;
    private LinearLayout linIndicator;
    private View btnStart;

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        linIndicator = (LinearLayout) findViewById(R.id.indicator);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The dots are added once and in page order, so dot i always matches page i in showPage.
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView dot = new ImageView(mContext);
            // This padding is in raw pixels, not dp.
            dot.setPadding(8, 0, 8, 0);
            linIndicator.addView(dot);
        }
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own ImageView, so the key that instantiateItem returns is the
                // view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(mContext);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageResource(GUIDE_IMAGES[position]);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the pages the pager lets go of; it keeps only the current page and its
                // neighbours loaded.
                container.removeView((View) object);
            }
        });
        vpGuide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // onPageSelected does not fire for the first page, so page 0 is drawn here by hand.
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < linIndicator.getChildCount(); i++) {
            ((ImageView) linIndicator.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.icon_indicator_active : R.drawable.icon_indicator_unactive);
        }
        // With four pages the button shows only at position 3 and is gone, taking no space,
        // everywhere else.
        btnStart.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_start) {
            // A missing extra counts as first run and opens login; the guide finishes in both
            // cases.
            if (!getIntent().getBooleanExtra("intent_wel_from", false)) {
                startActivity(mContext, LoginActivity.class);
            }
            finish();
        }
    }
}
