/*
 * Drives one image, one title and a row of dot views from an ad list and an index into it.
 * setADList replaces the list, rebuilds the dots and shows the first ad. Both the prev/next
 * buttons and an optional repeating timer step through the ads with wrap-around. The hide and open
 * methods only toggle the visibility of inflated children.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.xingfubinzhou.R;
import tsou.lib.bean.ADBean;

/**
 * Ad banner: one ad at a time (image and title) and a row of points, one per ad.
 */
public class ADLayout extends FrameLayout {
    private static final int SCROLL_DELAY = 3000;
    private List<ADBean> mList = new ArrayList<ADBean>();
    private int mCurrent;
    private XImageView mImage;
    private TextView mTitle;
    private LinearLayout mPoints;
    /**
     * Advances one ad and reposts itself, so once started it fires every SCROLL_DELAY ms until it
     * is removed.
     */
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            show(mCurrent + 1);
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ad_layout, this);
        mImage = (XImageView) findViewById(R.id.ad_image);
        mTitle = (TextView) findViewById(R.id.ad_title);
        mPoints = (LinearLayout) findViewById(R.id.ad_points);
        OnClickListener step = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any clicked view other than ad_next counts as a step back.
                show(mCurrent + (v.getId() == R.id.ad_next ? 1 : -1));
            }
        };
        findViewById(R.id.ad_prev).setOnClickListener(step);
        findViewById(R.id.ad_next).setOnClickListener(step);
    }

    public void setADList(List<ADBean> list) {
        mList = list;
        mPoints.removeAllViews();
        // 8 dp converted to pixels; for example, density 2.0 gives 16 px squares with 8 px left
        // margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            mPoints.addView(new View(getContext()), params);
        }
        // Starts again from the first ad, since an old index may lie past the end of the new list.
        show(0);
    }

    /** Shows the ad at index, wrapping round. */
    private void show(int index) {
        // This guards the modulo below, which would divide by zero on an empty list.
        if (mList.isEmpty()) {
            return;
        }
        // Adding the size once keeps a single step back non-negative. With 3 ads, index -1 gives
        // (-1+3)%3 = 2, and index 3 gives 0.
        mCurrent = (index + mList.size()) % mList.size();
        mImage.setImageURL(mList.get(mCurrent).getLogo());
        mTitle.setText(mList.get(mCurrent).getTitle());
        // After setADList there is one dot per ad, so the dot index i matches the ad index.
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            mPoints.getChildAt(i).setBackgroundColor(i == mCurrent ? 0xFFFF6600 : 0xFFFFFFFF);
        }
    }

    public void hideTitle() {
        mTitle.setVisibility(GONE);
    }

    public void hidePoint() {
        mPoints.setVisibility(GONE);
    }

    public void openNavigator() {
        findViewById(R.id.ad_prev).setVisibility(VISIBLE);
        findViewById(R.id.ad_next).setVisibility(VISIBLE);
    }

    public View getADPointLayout() {
        return mPoints;
    }

    public void openAutoScroll() {
        // Removing the callback first keeps repeated calls from stacking several timers.
        removeCallbacks(mScroll);
        postDelayed(mScroll, SCROLL_DELAY);
    }
}
