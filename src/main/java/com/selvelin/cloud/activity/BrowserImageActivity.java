/*
 * Shows chat images full screen in a swipeable pager, fed by parallel lists of image paths and
 * message ids passed in the intent. Each page is a zoomable PhotoView that Glide fills from the
 * page's path, with a placeholder while loading. The page whose id matches the tapped "msgId" also
 * downloads the original image of the JMessage message "jMessageId" in the single conversation
 * with "userId", and shows it once the download succeeds. initView reads the extras, sizes a cache
 * and attaches the adapter, then initCurrentItem jumps the pager to the tapped image.
 */
package com.selvelin.cloud.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.R;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.widget.ImgBrowserViewPager;
import com.selvelin.cloud.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowserImageActivity extends BaseActivity {
    @BindView(R.id.img_browser_viewpager)
    ImgBrowserViewPager img_browser_viewpager;

    /**
     * Image paths, one per page; position i pairs with mMsgIdList at position i.
     */
    private List<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();
    /**
     * LruCache whose capacity is set in initView.
     */
    private LruCache<String, Bitmap> mCache;
    private int mWidth, mHeight; //屏幕的宽高

    /**
     * Id of the tapped message inside the JMessage conversation; 0 when the intent omits it.
     */
    private int jMessageId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_browser);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // These replace the empty lists from the field initialisers, so missing extras leave them
        // null.
        mPathList = getIntent().getStringArrayListExtra("pathList");
        mMsgIdList = getIntent().getStringArrayListExtra("idList");
        jMessageId = getIntent().getIntExtra("jMessageId", 0);
        userId = getIntent().getStringExtra("userId");

        mWidth = Utils.initScreenSize(activity).widthPixels;
        mHeight = Utils.initScreenSize(activity).heightPixels;

        // 获取当前应用分配的最大内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // With the default entry size of 1, this capacity counts entries. For example, a 256 MB
        // heap gives 268435456 / 4 = 67108864.
        int cacheMemory = maxMemory / 4;
        mCache = new LruCache<>(cacheMemory);

        //ViewPager
        img_browser_viewpager.setAdapter(pagerAdapter);
        initCurrentItem();
    }

    /**
     * msgId must appear in idList, because its index there is used both as the index into
     * mPathList and as the pager's starting page.
     */
    private void initCurrentItem() {
        final PhotoView photoView = new PhotoView(true, BrowserImageActivity.this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String msgId = getIntent().getStringExtra("msgId");
        int index = mMsgIdList.indexOf(msgId);
        String url = mPathList.get(index);

        Message message = JMessageClient.getSingleConversation(userId).getMessage(jMessageId);
        ImageContent imageContent = (ImageContent) message.getContent();
        // The download result arrives later through the callback, and only status 0 counts as
        // success.
        imageContent.downloadOriginImage(message, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int status, String desc, File file) {
            if (status == 0) {
                Glide.with(activity)
                        .load(file.getAbsolutePath())
                        .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found))
                        .into(photoView);
            }
            }
        });

        if (url != null) {
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found))
                    .into(photoView);
        } else {
            photoView.setImageResource(R.drawable.aurora_picture_not_found);
        }

        img_browser_viewpager.setCurrentItem(index);
    }

    /**
     * Pages are built on demand and removed when ViewPager discards them; the count is the number
     * of paths.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(true, BrowserImageActivity.this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = mPathList.get(position);

            // jMessageId is the tapped message: only its own page (by id) loads its full picture.
            if (mMsgIdList.get(position).equals(getIntent().getStringExtra("msgId"))) {
                Message message = JMessageClient.getSingleConversation(userId).getMessage(jMessageId);
                ImageContent imageContent = (ImageContent) message.getContent();
                imageContent.downloadOriginImage(message, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        if (status == 0) {
                        Glide.with(activity)
                                .load(file.getAbsolutePath())
                                .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found))
                                .into(photoView);
                        }
                    }
                });
            }

            // The path load is issued right away; if the original download later succeeds, its
            // Glide load into the same view replaces it.
            if (url != null) {
                Glide.with(activity)
                        .load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found))
                        .into(photoView);
            } else {
                photoView.setImageResource(R.drawable.aurora_picture_not_found);
            }

            // The view is both added to the container and returned as the page key, which is why
            // isViewFromObject compares them by identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for the page whose tag equals the current item makes
            // ViewPager rebuild only that page on notifyDataSetChanged, and all other pages are
            // kept.
            final View view = (View) object;
            int readPosition = img_browser_viewpager.getCurrentItem();
            if (readPosition == (Integer) view.getTag()) {

                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }
    };

}
