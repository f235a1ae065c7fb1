/*
 * A banner that fetches up to IMAGE_COUNT flash news items and shows each picture as a page of a
 * ViewPager, with a title line and one dot per page. The constructor starts the request, and its
 * callback always builds the UI through initUI; if the request did not both connect and succeed, a
 * single default picture is shown. After the UI is built, a single-thread scheduler moves
 * currentItem forward and posts to the handler, which turns the pager on the handler's thread;
 * onPageSelected then updates the title, the dots and currentItem. Tapping a news picture opens
 * FlashNewsDetailActivity with that item's url and title.
 */
package com.syrilia.web.activity.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.FlashNews;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.network.FlashNewsNetworkService;
import com.syrilia.web.util.CollectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 高铁快讯
 *
 */
public class FlashNewsView extends FrameLayout {

    private Context context;
    /**
     * Null until a request both connects and succeeds; each read in initUI is guarded by a
     * haveData check.
     */
    private List<FlashNews> flashNewsList;

    /**
     * One picture per news item, or the single default picture; the adapter's page count and the
     * slide show's wrap-around both come from its size.
     */
    private List<ImageView> flashNewsViewList;
    private ViewPager viewPager;
    private ScheduledExecutorService scheduledExecutorService;
    private TextView flashNewsTitleTextView;
    private List<View> dotViewList;
    /**
     * Next page to show; written by the scheduler thread in SlideShowTask and by onPageSelected on
     * a drag or jump.
     */
    private int currentItem = 0;

    private static final int TIME_INTERVAL = 5;
    private static final boolean isAutoPlay = true;
    /**
     * Index of the item whose title and dot are highlighted when the UI is first built.
     */
    private static int IMAGE_INDEX = 0;
    /**
     * Number of items asked of the service.
     */
    private static int IMAGE_COUNT = 6;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this view, so
     * setCurrentItem runs there and not on the scheduler thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }

    };

    private FlashNewsNetworkService flashNewsNetworkService = new FlashNewsNetworkService();

    public FlashNewsView(Context context) {
        this(context, null);
    }

    public FlashNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        this.flashNewsViewList = new ArrayList<ImageView>();
        this.dotViewList = new ArrayList<View>();

        // initUI runs on every callback, so the banner is built even when the request fails; only
        // then is the default picture used.
        flashNewsNetworkService.getFlashNewsList(IMAGE_COUNT, new AjaxListDataHandler<FlashNews>() {
            @Override
            public void callback(AjaxResult result, List<FlashNews> data) {
                if (result.connected) {
                    if (result.result) {
                        flashNewsList = data;
                    }
                }

                initUI();
            }
        });
    }

    private void startPlay() {
        // A new executor is made on each start because one that has been shut down cannot run
        // tasks again; the first step comes after 1 s, then one every 4 s.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4,
                TimeUnit.SECONDS);
    }

    private void stopPlay() {
        // The field keeps the shut-down executor, which is how onAttachedToWindow knows playback
        // had been running.
        scheduledExecutorService.shutdown();
    }

    /**
     * The slide show stops while the view is off its window, so its thread lets the view and its
     * context go, and starts again when the view comes back.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scheduledExecutorService != null) {
            stopPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before initUI runs the field is null, so attaching the view starts nothing; the first
        // start always comes from initUI.
        if (scheduledExecutorService != null && scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    private void initUI() {
        // Inflated with attachToRoot true, so the layout's children become children of this frame
        // and findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.u_view_flash_news, this, true);

        // Both lists are cleared so that pictures and dots are built fresh each time initUI runs.
        flashNewsViewList.clear();
        dotViewList.clear();

        if (CollectionHelper.haveData(flashNewsList)) {
            for (int i = 0; i < flashNewsList.size(); i++) {
                final FlashNews flashNews = flashNewsList.get(i);

                ImageView flashNewsView = new ImageView(context);
                flashNewsView.setScaleType(ImageView.ScaleType.FIT_XY);

                AQuery aq = new AQuery(flashNewsView);
                // id() resets the query's options; a bare new AQuery has none and cannot load a url.
                aq.id(flashNewsView).image(flashNewsList.get(i).pic, false, true);
                // The item id is kept as the view's tag; the click handler reads url and title
                // from the captured item instead.
                flashNewsView.setTag(flashNews.id);
                flashNewsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FlashNewsDetailActivity.class);
                        intent.putExtra("urlKey", flashNews.url);
                        intent.putExtra("urlTitleKey", flashNews.title);
                        // NEW_TASK lets startActivity work from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                flashNewsViewList.add(flashNewsView);
            }
        } else {
            //ImageView object of default flash news slide show
            ImageView defaultFlashNewsView = new ImageView(context);
            defaultFlashNewsView.setScaleType(ImageView.ScaleType.FIT_XY);
            new AQuery(defaultFlashNewsView).image(R.drawable.slide_default);
            flashNewsViewList.add(defaultFlashNewsView);
        }

        flashNewsTitleTextView = findViewById(R.id.txtTitle);

        if (CollectionHelper.haveData(flashNewsList)) {
            flashNewsTitleTextView.setText(flashNewsList.get(IMAGE_INDEX).title);//显示图片名称
        }
        LinearLayout dotContainer = findViewById(R.id.dotContainer);
        // One dot per slide built.
        for (int i = 0; i < flashNewsViewList.size(); i++) {
            // Inflated with attachToRoot false so the container's layout params apply, and then
            // added explicitly so the same view can be kept in dotViewList.
            View dotView = LayoutInflater.from(context).inflate(R.layout.u_view_dot, dotContainer, false);
            dotContainer.addView(dotView);
            dotViewList.add(dotView);
        }

        if (CollectionHelper.haveData(flashNewsList)) {
            // With the default picture no dot is focused, because flashNewsList has no data.
            dotViewList.get(IMAGE_INDEX).setBackgroundResource(R.drawable.dot_focused);//显示图片圆点。
        }

        viewPager = findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new FlashNewsPagerAdapter());
        viewPager.setOnPageChangeListener(new FlashNewsPagerChangedListener());
        if (isAutoPlay) {
            startPlay();
        }
    }

    /**
     * Clearing each drawable's callback drops the drawable's reference back to its ImageView.
     */
    private void destoryBitmaps() {
        for (int i = 0; i < flashNewsViewList.size(); i++) {
            ImageView imageView = flashNewsViewList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                //解除drawable对view的引用
                drawable.setCallback(null);
            }
        }
    }

    private class FlashNewsPagerChangedListener implements ViewPager.OnPageChangeListener {
        /**
         * Records whether the last scroll was settling (true) or a finger drag (false).
         */
        boolean isSettling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isSettling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isSettling = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isSettling) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isSettling) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int pos) {
            // Keeping currentItem in step means the next automatic step continues from the page
            // the user reached.
            currentItem = pos;
            if (flashNewsTitleTextView != null) {
                flashNewsTitleTextView.setText(flashNewsList.get(pos).title);//文本标题更新
            }
            //标记小圆点
            for (int i = 0; i < dotViewList.size(); i++) {
                if (i == pos) {
                    dotViewList.get(i).setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dotViewList.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }

        }

    }

    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            // The step and its message happen together under the pager's lock; viewPager is
            // already set because startPlay is only called after it.
            synchronized (viewPager) {
                // Wraps to the first page: with 6 pages, 5 becomes 0; with only the default
                // picture the result is always 0.
                currentItem = (currentItem + 1) % flashNewsViewList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }


    private class FlashNewsPagerAdapter extends PagerAdapter {


        public int getCount() {
            return flashNewsViewList.size();
        }


        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, because instantiateItem returns the view it
            // adds.
            return view == object;
        }


        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {


        }


        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no page state across recreation.
            return null;
        }


        @Override
        public void startUpdate(View container) {


        }


        @Override
        public void finishUpdate(View container) {


        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(flashNewsViewList.get(position));

        }


        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(flashNewsViewList.get(position));
            // The view is both added to the pager and returned as the page's key, which
            // isViewFromObject then compares by identity.
            return flashNewsViewList.get(position);
        }

    }
}
