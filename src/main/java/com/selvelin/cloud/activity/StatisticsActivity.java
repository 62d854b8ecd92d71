/*
 * Shows statistics for the signed-in user. onCreate injects the presenter, sets the title and asks
 * the presenter for statistics using the user's id, the page key statPage and the user's server
 * province and city. The result arrives through showStaistics, which keeps the bean and fills two
 * areas. The first holds platform counters, which start on the nationwide figures and switch
 * between city and nationwide when the two tabs are tapped. The second holds personal counters,
 * with one inflated row per visited page. Null sections of the bean are skipped, leaving those
 * views as they were.
 */
package com.selvelin.cloud.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.StatisticsBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerStatisticsComponent;
import com.selvelin.cloud.di.modules.StatisticsModule;
import com.selvelin.cloud.presenter.StatisticsContract;
import com.selvelin.cloud.presenter.StatisticsPresenter;
import com.jiamm.utils.ToastUtil;

import javax.inject.Inject;

public class StatisticsActivity extends BaseActivity implements StatisticsContract.View {

    /**
     * Personal visit counters. These three show the Num values (today, yesterday, all); the
     * txt_number_ trio below shows the matching Total values.
     */
    @BindView(R.id.txt_today)
    TextView txt_today;
    @BindView(R.id.txt_yesterday)
    TextView txt_yesterday;
    @BindView(R.id.txt_total)
    TextView txt_total;

    @BindView(R.id.txt_number_today)
    TextView txt_number_today;
    @BindView(R.id.txt_number_yesterday)
    TextView txt_number_yesterday;
    @BindView(R.id.txt_number_total)
    TextView txt_number_total;

    /**
     * Receives one inflated item_statistcs row per visit item.
     */
    @BindView(R.id.layout_page_statistics)
    LinearLayout layout_page_statistics;

    @BindView(R.id.txt_subscribe_today)
    TextView txt_subscribe_today;
    @BindView(R.id.txt_subscribe_yesterday)
    TextView txt_subscribe_yesterday;
    @BindView(R.id.txt_subscribe_total)
    TextView txt_subscribe_total;

    @BindView(R.id.txt_telephone_today)
    TextView txt_telephone_today;
    @BindView(R.id.txt_telephone_yesterday)
    TextView txt_telephone_yesterday;
    @BindView(R.id.txt_telephone_total)
    TextView txt_telephone_total;

    /**
     * Selection indicators for the two platform tabs; showPlatformStatisticsData shows one and
     * hides the other.
     */
    @BindView(R.id.view_local_selected)
    View view_local_selected;
    @BindView(R.id.layout_nationwide)
    FrameLayout layout_nationwide;
    @BindView(R.id.view_nationwide_selected)
    View view_nationwide_selected;

    /**
     * Counters shared by both platform tabs; each tab switch overwrites them with the chosen
     * block's values.
     */
    @BindView(R.id.txt_platform_visitor_num)
    TextView txt_platform_visitor_num;
    @BindView(R.id.txt_platform_subscribe_num)
    TextView txt_platform_subscribe_num;
    @BindView(R.id.txt_platform_consult_num)
    TextView txt_platform_consult_num;
    @BindView(R.id.txt_platform_user_num)
    TextView txt_platform_user_num;

    @Inject
    StatisticsPresenter presenter;

    /**
     * Last non-null result from showStaistics. It is null until then, and the tab handler reports
     * that case with a toast.
     */
    private StatisticsBean statisticsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_statistics_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        DaggerStatisticsComponent.builder()
                .statisticsModule(new StatisticsModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);

        mjsdk_head_title.setText("统计");

        getData();
    }

    private void getData() {
        UserInfoBean.ResultBean userInfoBean = AccountManager.getInstance().getUser();
        // getUser must return a user here, since a null one fails when its fields are read. It is
        // called twice, once for the id and once for the province and city.
        presenter.getStaistics(AccountManager.getInstance().getUser().getId(), "statPage", userInfoBean.getServer_provinceName(), userInfoBean.getServer_cityName());
    }

    /**
     * layout_local has no bound field; it is wired for clicks only.
     */
    @OnClick({R.id.layout_nationwide, R.id.layout_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_local:
                showPlatformStatisticsData(true);
                break;
            case R.id.layout_nationwide:
                showPlatformStatisticsData(false);
                break;
        }
    }

    private void showPlatformStatisticsData(boolean isSelectLocal) {
        // A tap before any data arrives, or data with no platform block, shows a toast and changes
        // nothing.
        if(statisticsBean == null || statisticsBean.getPlatForm() == null) {
            ToastUtil.showMessage("平台统计获取失败");
            return;
        }

        if (isSelectLocal) {
            // A missing city block leaves the indicator and the previous numbers as they are.
            if(statisticsBean.getPlatForm().getCity() == null) return;
            view_local_selected.setVisibility(View.VISIBLE);
            view_nationwide_selected.setVisibility(View.GONE);
            txt_platform_visitor_num.setText(String.valueOf(statisticsBean.getPlatForm().getCity().getVisitNum()));
            txt_platform_subscribe_num.setText(String.valueOf(statisticsBean.getPlatForm().getCity().getOrderNum()));
            txt_platform_consult_num.setText(String.valueOf(statisticsBean.getPlatForm().getCity().getCallNum()));
            txt_platform_user_num.setText(String.valueOf(statisticsBean.getPlatForm().getCity().getUserNum()));
        } else {
            // Unlike the local branch, the indicators switch before the null check. A missing
            // nationwide block therefore shows the nationwide tab over the previous numbers.
            view_local_selected.setVisibility(View.GONE);
            view_nationwide_selected.setVisibility(View.VISIBLE);

            if(statisticsBean.getPlatForm().getAll() == null) return;
            txt_platform_visitor_num.setText(String.valueOf(statisticsBean.getPlatForm().getAll().getVisitNum()));
            txt_platform_subscribe_num.setText(String.valueOf(statisticsBean.getPlatForm().getAll().getOrderNum()));
            txt_platform_consult_num.setText(String.valueOf(statisticsBean.getPlatForm().getAll().getCallNum()));
            txt_platform_user_num.setText(String.valueOf(statisticsBean.getPlatForm().getAll().getUserNum()));
        }
    }

    @Override
    public void showStaistics(StatisticsBean statisticsBean) {
        // A null result is ignored, and any earlier bean and views stay as they were.
        if (statisticsBean != null) {
            this.statisticsBean = statisticsBean;
            // Each new result resets the platform area to the nationwide tab.
            showPlatformStatisticsData(false);
            showMyStatisticsData();
        }

    }

    private void showMyStatisticsData() {
        // A missing visit section skips only the visit counters; a missing order section
        // returns early and skips the call section below it too.
        if(statisticsBean.getPersonal() == null) return;

        if(statisticsBean.getPersonal().getVisitStat() != null) {
            txt_today.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getTodayNum()));
            txt_yesterday.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getYesterdayNum()));
            txt_total.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getAllNum()));
            txt_number_today.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getTodayTotal()));
            txt_number_yesterday.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getYesterdayTotal()));
            txt_number_total.setText(String.valueOf(statisticsBean.getPersonal().getVisitStat().getAllTotal()));

            if(statisticsBean.getPersonal().getVisitStat().getItems() != null) {
                for(StatisticsBean.PersonalBean.VisitStatBean.ItemsBean itemsBean : statisticsBean.getPersonal().getVisitStat().getItems()) {
                    // Inflating with a null parent means the layout attributes on item_statistcs's
                    // root are not applied; addView gives the row default parameters.
                    View view_item_statics = LayoutInflater.from(activity).inflate(R.layout.item_statistcs, null);
                    TextView txt_page_name = (TextView) view_item_statics.findViewById(R.id.txt_page_name);
                    TextView txt_people = (TextView) view_item_statics.findViewById(R.id.txt_people);
                    TextView txt_number = (TextView) view_item_statics.findViewById(R.id.txt_number);
                    txt_page_name.setText(itemsBean.getName());
                    txt_people.setText(String.valueOf(itemsBean.getNum()));
                    txt_number.setText(String.valueOf(itemsBean.getTotal()));
                    // Rows are only ever appended, so a second result adds its items after the
                    // rows from the first.
                    layout_page_statistics.addView(view_item_statics);
                }
            }
        }

        if(statisticsBean.getPersonal().getOrderStat() == null) return;
        txt_subscribe_today.setText(String.valueOf(statisticsBean.getPersonal().getOrderStat().getTodayTotal()));
        txt_subscribe_yesterday.setText(String.valueOf(statisticsBean.getPersonal().getOrderStat().getYesterdayTotal()));
        txt_subscribe_total.setText(String.valueOf(statisticsBean.getPersonal().getOrderStat().getAllTotal()));

        if(statisticsBean.getPersonal().getCallStat() == null) return;
        txt_telephone_today.setText(String.valueOf(statisticsBean.getPersonal().getCallStat().getTodayTotal()));
        txt_telephone_yesterday.setText(String.valueOf(statisticsBean.getPersonal().getCallStat().getYesterdayTotal()));
        txt_telephone_total.setText(String.valueOf(statisticsBean.getPersonal().getCallStat().getAllTotal()));
    }
}
