/*
 * Shows a fixed set of colored text pages in a ViewPager, one TextView per entry of the paired
 * text and color arrays, and reveals a start button only when the last page is selected. The
 * activity tag taken from the intent extras decides what that button does. With the first-launch
 * tag it clears the first-launch flag, opens the main screen and finishes this activity. With any
 * other tag it just goes back.
 */
package com.syrilia.web.activity.company.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.widget.U_BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用引导: guide pages swiped in a pager, with a start button on the last page. Opened on the
 * first launch it then goes on to the main screen; opened as usage help it just goes back.
 */
public class UserGuideActivity extends U_BaseActivity {
    /**
     * Paired with GUIDE_COLORS by index: the page loop runs over this array's length and reads
     * GUIDE_COLORS[i], so GUIDE_COLORS needs at least as many entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] GUIDE_TEXTS = {R.string.user_guide_page_1, R.string.user_guide_page_2, R.string.user_guide_page_3};
    private static final int[] GUIDE_COLORS = {0xFF2D7BD2, 0xFF2DA66B, 0xFFE08A1E};

    private EnumActivityTag activityTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any tag other than TagForUserGuideActivity sends the start button down the goBack path.
        activityTag = BundleKeyConfig.get(getIntent().getExtras(), BundleKeyConfig.ACTIVITY_TAG_KEY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Runs after setContentView because it looks up viewPager and btnGuideStart in that
        // layout.
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        final List<View> pages = new ArrayList<View>();
        for (int i = 0; i < GUIDE_TEXTS.length; i++) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            // TextView.setTextSize with one argument takes sp units.
            page.setTextSize(22);
            page.setBackgroundColor(GUIDE_COLORS[i]);
            page.setText(GUIDE_TEXTS[i]);
            pages.add(page);
        }
        ViewPager viewPager = (ViewPager) aq.id(R.id.viewPager).getView();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pages are built once and reused. destroyItem must remove a page before it is
                // added again, or addView fails because the view already has a parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button belongs to the last page only.
                if (position == pages.size() - 1) {
                    aq.id(R.id.btnGuideStart).visible();
                } else {
                    aq.id(R.id.btnGuideStart).gone();
                }
            }
        });
        // Starts hidden because page 0 is not the last of the three pages, and onPageSelected
        // fires only when the page changes.
        aq.id(R.id.btnGuideStart).gone().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityTag == EnumActivityTag.TagForUserGuideActivity) {
                    // The guide is shown once: later launches go straight to the main screen.
                    MainApplication.getMainApplication().toggleAppFirstLaunch(false);
                    EnumActivityTag.TagForMainActivity.jumpToActivity(hostActivity);
                    // Finishing removes the guide from the back stack, so Back on the main screen
                    // does not return here.
                    hostActivity.finish();
                } else {
                    goBack();
                }
            }
        });
    }
}
