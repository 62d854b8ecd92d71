/*
 * Lets the user pick a poster and composes it with the user's QR code and details. Setup injects
 * the presenter and asks it for tags. showLabelInfo selects the first tag and requests its
 * posters, and showPosterInfo selects the first poster. Any poster choice, whether from that
 * callback or from a click in the content list, is stored in posterBean and drawn by
 * showPosterImage: it loads the background, then the QR code, then initPoster paints both onto a
 * 1080 by 1920 bitmap. Submit opens PosterInfoActivity with the current posterBean.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.PosterContentAdapter;
import com.selvelin.cloud.adapter.PosterLabelAdapter;
import com.selvelin.cloud.bean.PosterBean;
import com.selvelin.cloud.bean.PosterLabelBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerPosterComponent;
import com.selvelin.cloud.di.modules.PosterModule;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;
import com.selvelin.cloud.presenter.PosterContract;
import com.selvelin.cloud.presenter.PosterPresenter;
import com.selvelin.cloud.util.GPValues;

import java.util.List;

import javax.inject.Inject;

/**
 * 海报获客 页面
 */

public class PosterActivity extends BaseActivity implements PosterContract.View {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.img_pv_poster)
    ImageView img_pv_poster;
    @BindView(R.id.recycler_view_label)
    RecyclerView recycler_view_label;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Set by the Dagger component built in onCreate. initView uses it at once, so injection has to
     * come before initView.
     */
    @Inject
    PosterPresenter presenter;

    private PosterLabelAdapter labelAdapter;
    private PosterContentAdapter contentAdapter;

    private List<PosterLabelBean> labelBeans;
    private List<PosterBean> posterBeans;
    /**
     * posterBean is the poster being shown. showPosterImage, the QR callback and the submit click
     * all read it.
     */
    private PosterBean posterBean;
    /**
     * Kept so the next showPosterImage can cancel loads still in flight for the previous poster.
     */
    private SimpleTarget<Bitmap> bgTarget;
    private SimpleTarget<Bitmap> qrTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to exist before ButterKnife.bind, which looks views up in the decor
        // view and throws when one is missing.
        setContentView(R.layout.poster_get_customer_activity);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        DaggerPosterComponent.builder()
                .netComponent(HHApplication.get(this).getNetComponent())
                .posterModule(new PosterModule(this))
                .build()
                .Inject(this);


        // initListener comes after initView because it sets listeners on the adapters that
        // initView creates.
        initView();
        initListener();
    }

    private void initView() {
        mjsdk_head_title.setText("海报获客");

        // Each RecyclerView gets its own layout manager, since one manager cannot be attached to
        // two lists.
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(this);
        labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_label.setLayoutManager(labelLayoutManager);
        labelAdapter = new PosterLabelAdapter(this);
        recycler_view_label.setAdapter(labelAdapter);

        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
        contentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(contentLayoutManager);
        contentAdapter = new PosterContentAdapter(this);
        recycler_view.setAdapter(contentAdapter);


        // The dialog opened here is closed in showLabelInfo. The tag query carries the stored
        // account token.
        showProgressDialog();
        presenter.queryTag(AccountManager.getInstance().getToken());
    }

    @Override
    public void showLabelInfo(List<PosterLabelBean> bean) {
        // Expects at least one tag, because get(0) throws on an empty list. The first tag is
        // marked selected and its posters are requested; later tag choices go through the listener
        // in initListener.
        hideProgressDialog();
        labelBeans = bean;
        labelAdapter.setData(labelBeans);
        labelAdapter.setSelectedBean(labelBeans.get(0));
        presenter.getPoster(labelBeans.get(0));
    }

    @Override
    public void showPosterInfo(List<PosterBean> bean) {
        // Also expects at least one poster. The first one becomes posterBean and is drawn at once,
        // replacing what the previous tag showed.
        posterBeans = bean;

        contentAdapter.setData(posterBeans);
        contentAdapter.setSelectedPoster(posterBeans.get(0));

        posterBean = posterBeans.get(0);
        showPosterImage();

    }

    private void initListener() {

        // A tag click only requests that tag's posters. The image changes only once showPosterInfo
        // receives the new list.
        labelAdapter.setListener(new OnRecyclerViewItemClickListener<PosterLabelBean>() {
            @Override
            public void onItemClick(View view, PosterLabelBean data) {
                presenter.getPoster(data);
            }
        });

        // A poster click needs no request, because the bean already holds the image source and
        // layout values, so it is stored and drawn immediately.
        contentAdapter.setListener(new OnRecyclerViewItemClickListener<PosterBean>() {
            @Override
            public void onItemClick(View view, PosterBean data) {
                posterBean = data;
                showPosterImage();
            }
        });
    }

    /**
     * Loads the background first and the QR code only after it arrives, so both bitmaps exist when
     * the poster is composed. The progress dialog stays up until the QR code is ready or a load
     * fails. A new poster cancels the loads of the one before it.
     */
    private void showPosterImage() {
        // Blanking the view first keeps the old poster from showing while the new one loads.
        img_pv_poster.setImageDrawable(null);
        showProgressDialog();
        // On the first call both targets are still null, and Glide's clear ignores a null target.
        Glide.with(activity).clear(bgTarget);
        Glide.with(activity).clear(qrTarget);
        bgTarget = Glide.with(activity)
                .asBitmap()
                .load(posterBean.getImgSrc())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The background bitmap is passed into the QR request, so composition
                        // waits until both loads have finished.
                        getCodeImage(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                });
    }


    private void getCodeImage(Bitmap resource) {
        // The QR address is GPValues.WXXCX_QR_CODE_URL with the user's id filled in by
        // String.format.
        String imgUrl = String.format(GPValues.WXXCX_QR_CODE_URL, AccountManager.getInstance().getUser().getId());

        qrTarget = Glide.with(activity)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                    @Override
                    public void onResourceReady(Bitmap qrResource, Transition<? super Bitmap> transition) {
                        // The position and size values arrive as strings. A null or non-numeric
                        // one makes Integer.parseInt throw here, after the dialog is already
                        // closed. posterBean is read on arrival, which still matches the requested
                        // poster because a new selection clears this load.
                        hideProgressDialog();
                        initPoster(resource, qrResource,
                                Integer.parseInt(posterBean.getCompanyNameX()),
                                Integer.parseInt(posterBean.getCompanyNameY()),
                                Integer.parseInt(posterBean.getQrCodeX()),
                                Integer.parseInt(posterBean.getQrCodeY()),
                                Integer.parseInt(posterBean.getQrCodeSize()),
                                Integer.parseInt(posterBean.getCompanyNameSize()),
                                posterBean.getCompanyNameColor(),
                                posterBean.getQrCodeColor(),
                                posterBean.getQrCodeDesc());
                    }
                });
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            Intent intent = new Intent(activity, PosterInfoActivity.class);
            // Sends the poster last selected. Before the first poster list arrives, posterBean is
            // still null.
            intent.putExtra("bean_extra", posterBean);
            startActivity(intent);
        }

    }


    private void initPoster(Bitmap bg, Bitmap qr, int nameX, int nameY, int codeX, int codeY, int qrSize, int size, String nameColor, String qrColor, String desc) {

        // All coordinates refer to a fixed 1080x1920 poster, and the whole background is stretched
        // to fill it whatever its own size.
        Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        Rect dst = new Rect(0, 0, 1080, 1920);
        // Only the top-left 480x480 of the QR bitmap is used, scaled into a qrSize square at
        // (codeX, codeY). For example, codeX 300, codeY 1200 and qrSize 480 give qrRect (300,
        // 1200, 780, 1680).
        Rect qrSrc = new Rect(0, 0, 480, 480);
        Rect qrRect = new Rect(codeX, codeY, codeX + qrSize, codeY + qrSize);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setFilterBitmap(true);
        bgPaint.setDither(true);

        Paint qrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qrPaint.setFilterBitmap(true);
        qrPaint.setDither(true);


        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        // An empty colour falls back to white. Any other string must be one Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        textPaint.setColor(Color.parseColor(TextUtils.isEmpty(qrColor) ? "#FFFFFF" : qrColor));
        // Caption size is an eighth of the QR side, by integer division: qrSize 480 gives 60, and
        // any qrSize below 8 gives 0.
        textPaint.setTextSize(qrSize / 8);

        Paint sizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sizePaint.setFilterBitmap(true);
        sizePaint.setDither(true);
        sizePaint.setColor(Color.parseColor(TextUtils.isEmpty(nameColor) ? "#FFFFFF" : nameColor));
        sizePaint.setTextSize(size);


        Bitmap poster = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        String name = AccountManager.getInstance().getUser().getName();
        String company = AccountManager.getInstance().getUser().getCorporation();


        // Drawing order sets the layering: background first, then the text and QR code on top.
        canvas.drawBitmap(bg, src, dst, bgPaint);
        canvas.drawText(TextUtils.isEmpty(name) ? "" : name, nameX, nameY, sizePaint);
        // The company line sits 70 pixels below the name's baseline, whatever the text size. A
        // missing value becomes an empty string and draws nothing.
        canvas.drawText(TextUtils.isEmpty(company) ? "" : company, nameX, nameY + 70, sizePaint);
        canvas.drawBitmap(qr, qrSrc, qrRect, qrPaint);
        String text = TextUtils.isEmpty(desc) ? "" : desc;
        float len = textPaint.measureText(text);
        // The caption is centred under the QR code, one caption height below it. With codeX 300,
        // codeY 1200, qrSize 480 and a measured width of 200, x = 300 + 240 - 100 = 440 and the
        // baseline is y = 1200 + 480 + 60 = 1740.
        canvas.drawText(text, codeX + qrSize / 2 - len / 2, codeY + qrSize + qrSize / 8, textPaint);

        canvas.save();
        canvas.restore();
        img_pv_poster.setImageBitmap(poster);
    }
}
