package com.selvelin.cloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BusinessCardActivity;
import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.CompanyInfoActivity;
import com.selvelin.cloud.activity.EssayActivity;
import com.selvelin.cloud.activity.GuestTemplateActivity;
import com.selvelin.cloud.activity.MakeAppointmentActivity;
import com.selvelin.cloud.activity.MessageHomeActivity;
import com.selvelin.cloud.activity.PersonalInfoActivity;
import com.selvelin.cloud.activity.PosterActivity;
import com.selvelin.cloud.activity.StatisticsActivity;
import com.selvelin.cloud.activity.SystemMessageListActivity;
import com.selvelin.cloud.activity.VideoActivity;
import com.selvelin.cloud.activity.VisitorActivity;
import com.selvelin.cloud.activity.WebsiteActivity;
import com.selvelin.cloud.bean.MessageBean;
import com.selvelin.cloud.bean.UserInfoBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerHomeFmComponent;
import com.selvelin.cloud.di.modules.HomeFmModule;
import com.selvelin.cloud.presenter.HomeFmContract;
import com.selvelin.cloud.presenter.HomeFmPresenter;
import com.selvelin.cloud.toolkit.IntentUtil;
import com.selvelin.cloud.widget.MyCircleImageView;

import javax.inject.Inject;

/**
 * 营销推广 (tab 0 of HomeActivity): the user's card and the entries of the marketing tools.
 *
 * The card shows avatar, name, job and company of the signed-in user, today's visitors and the
 * new orders. Badges count what is new since the user last opened the matching screen: visitors
 * (visitNum), orders (checkScaleNum), system messages (messNum) and unread chats. Opening
 * visitors, orders or messages stores the server's syncTime as that screen's timestamp, so its
 * badge counts from there on. Card and badges are refreshed whenever the tab becomes visible
 * again.
 */
public class HomeFragment extends BaseFragment implements HomeFmContract.View {

    @Inject
    HomeFmPresenter presenter; //请求Presenter

    //用户名片
    @BindView(R.id.img_head)
    MyCircleImageView head_imag_view;
    @Nullable @BindView(R.id.txt_name)
    TextView txt_name;
    @Nullable @BindView(R.id.txt_job)
    TextView txt_job;
    @Nullable @BindView(R.id.txt_company)
    TextView txt_company;
    @Nullable @BindView(R.id.txt_visitor_count)
    TextView txt_visitor_count;
    @Nullable @BindView(R.id.txt_make_appointment_count)
    TextView txt_make_appointment_count;

    //获客工具
    @BindView(R.id.txt_min_official_website)
    TextView txt_min_official_website;
    @BindView(R.id.txt_video)
    TextView txt_video;
    @BindView(R.id.txt_essay)
    TextView txt_essay;
    @BindView(R.id.txt_personal_business_card)
    TextView txt_personal_business_card;
    @BindView(R.id.txt_visitors)
    RelativeLayout txt_visitors;
    @Nullable @BindView(R.id.message_txt_visitors_num)
    TextView message_txt_visitors_num;
    @Nullable @BindView(R.id.message_wechat_num)
    TextView message_wechat_num;
    @BindView(R.id.txt_personal_setting)
    TextView txt_personal_setting;
    @BindView(R.id.txt_message_reminding_setting)
    RelativeLayout txt_message_reminding_setting;
    @BindView(R.id.txt_get_customer_template)
    TextView txt_get_customer_template;
    @BindView(R.id.txt_company_setting)
    TextView txt_company_setting;
    @BindView(R.id.layout_poster_generalize)
    RelativeLayout layout_poster_generalize;
    @BindView(R.id.layout_village_business_card)
    RelativeLayout layout_village_business_card;
    @Nullable @BindView(R.id.message_make_appointment_num)
    TextView message_make_appointment_num;
    @Nullable @BindView(R.id.message_reminding_setting_num)
    TextView message_reminding_setting_num;
    @BindView(R.id.txt_make_appointment)
    RelativeLayout txt_make_appointment;
    @BindView(R.id.txt_wechat)
    RelativeLayout txt_wechat;
    @BindView(R.id.txt_statistics)
    TextView txt_statistics;

    Unbinder unbinder;

    /**
     * Last badge reply; its syncTime becomes a screen's timestamp when that screen is opened.
     * Null until the first reply arrives.
     */
    private MessageBean messageBean;

    //初始化 App Fragment 视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false); //加载视图
        unbinder = ButterKnife.bind(this, view); //加载ButterKnife
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super first: BaseFragment sets activity there, and injection needs it.
        super.onActivityCreated(savedInstanceState);
        //加载注入类
        DaggerHomeFmComponent.builder()
                .homeFmModule(new HomeFmModule(this))
                .netComponent(HHApplication.get(activity).getNetComponent())
                .build()
                .Inject(this);
        showUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the tab is first shown and whenever the user comes back from one of the
        // tools, whose screens may have changed the user's data or the counts. While another tab
        // is showing, the hidden tab waits for onHiddenChanged.
        if (presenter != null && !isHidden()) {
            refreshPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // HomeActivity switches tabs by hiding and showing fragments, so onResume does not run.
        if (!hidden && presenter != null) {
            refreshPage();
        }
    }

    private void refreshPage() {
        showUserInfo();
        getMessageInfo();
        getVistorInfo();
        showWeChatUnread();
    }

    /**
     * 显示用户名片
     */
    private void showUserInfo() {
        UserInfoBean.ResultBean user = AccountManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        Glide.with(this)
                .load(user.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.jia_add_img).error(R.drawable.jia_add_img))
                .into(head_imag_view);
        if (txt_name != null) {
            txt_name.setText(TextUtils.isEmpty(user.getName()) ? "未命名" : user.getName());
        }
        if (txt_job != null) {
            txt_job.setText(user.getCareer() == null ? "" : user.getCareer());
        }
        if (txt_company != null) {
            txt_company.setText(user.getCorporation() == null ? "" : user.getCorporation());
        }
    }

    /**
     * 获取新消息数量，从各页面上次打开的时间算起
     */
    private void getMessageInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        presenter.getMessageInfo(accountManager.getMessageTxtVisitorsTimestamp(),
                accountManager.getMessageMakeAppointmenTimestamp(),
                accountManager.getMessageRemindingSettingTimestamp());
    }

    /**
     * 获取访客统计：the same designer, page and area as the statistics screen.
     */
    private void getVistorInfo() {
        UserInfoBean.ResultBean user = AccountManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        presenter.getVistorInfo(user.getId(), "statPage", user.getServer_provinceName(), user.getServer_cityName());
    }

    /**
     * 在线微聊未读数
     */
    private void showWeChatUnread() {
        showBadge(message_wechat_num, JMessageClient.getAllUnReadMsgCount());
    }

    @Override
    public void showMessageInfo(MessageBean messageBean) {
        if (messageBean == null || unbinder == null || isDestroyed) {
            return;
        }
        this.messageBean = messageBean;
        showBadge(message_txt_visitors_num, messageBean.getVisitNum());
        showBadge(message_make_appointment_num, messageBean.getCheckScaleNum());
        showBadge(message_reminding_setting_num, messageBean.getMessNum());
        // The card's order count: orders that came in since the order list was last opened.
        if (txt_make_appointment_count != null) {
            txt_make_appointment_count.setText(String.valueOf(messageBean.getCheckScaleNum()));
        }
    }

    @Override
    public void setVistorInfo(int times, int timesDay) {
        if (unbinder == null || isDestroyed) {
            return;
        }
        // The card counts today's visitors; the all-time total is shown on the statistics screen.
        if (txt_visitor_count != null) {
            txt_visitor_count.setText(String.valueOf(timesDay));
        }
    }

    /**
     * A count above zero shows the badge ("99+" above 99); zero hides it.
     */
    private void showBadge(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_head, R.id.txt_min_official_website, R.id.txt_video, R.id.txt_essay,
            R.id.txt_personal_business_card, R.id.txt_visitors, R.id.txt_personal_setting,
            R.id.txt_message_reminding_setting, R.id.txt_get_customer_template, R.id.txt_company_setting,
            R.id.layout_poster_generalize, R.id.layout_village_business_card, R.id.txt_make_appointment,
            R.id.txt_wechat, R.id.txt_statistics})
    public void onClick(View view) {
        IntentUtil intentUtil = IntentUtil.getInstance();
        switch (view.getId()) {
            case R.id.img_head: //头像
            case R.id.txt_personal_setting: //个人设置
                intentUtil.startActivity(activity, PersonalInfoActivity.class);
                break;
            case R.id.txt_min_official_website: //微官网
                intentUtil.startActivity(activity, WebsiteActivity.class);
                break;
            case R.id.txt_video: //视频推广
                intentUtil.startActivity(activity, VideoActivity.class);
                break;
            case R.id.txt_essay: //文章获客
                intentUtil.startActivity(activity, EssayActivity.class);
                break;
            case R.id.txt_personal_business_card: //个人名片
                intentUtil.startActivity(activity, BusinessCardActivity.class);
                break;
            case R.id.txt_visitors: //访客明细
                if (messageBean != null) {
                    AccountManager.getInstance().setMessageTxtVisitorsTimestamp(messageBean.getSyncTime());
                }
                showBadge(message_txt_visitors_num, 0);
                intentUtil.startActivity(activity, VisitorActivity.class);
                break;
            case R.id.txt_wechat: //在线微聊
                Intent intent = new Intent(activity, MessageHomeActivity.class);
                // false: only the chats, without the system message entry.
                intent.putExtra("boolean_extra", false);
                startActivity(intent);
                break;
            case R.id.txt_message_reminding_setting: //消息提醒
                if (messageBean != null) {
                    AccountManager.getInstance().setMessageRemindingSettingTimestamp(messageBean.getSyncTime());
                }
                showBadge(message_reminding_setting_num, 0);
                intentUtil.startActivity(activity, SystemMessageListActivity.class);
                break;
            case R.id.txt_get_customer_template: //获客模板
                intentUtil.startActivity(activity, GuestTemplateActivity.class);
                break;
            case R.id.txt_company_setting: //公司设置
                intentUtil.startActivity(activity, CompanyInfoActivity.class);
                break;
            case R.id.layout_poster_generalize: //海报获客
                intentUtil.startActivity(activity, PosterActivity.class);
                break;
            case R.id.layout_village_business_card: //小区爆破营销
                intentUtil.startActivity(activity, CommunityMarketActivity.class);
                break;
            case R.id.txt_make_appointment: //订单
                if (messageBean != null) {
                    AccountManager.getInstance().setMessageMakeAppointmenTimestamp(messageBean.getSyncTime());
                }
                showBadge(message_make_appointment_num, 0);
                intentUtil.startActivity(activity, MakeAppointmentActivity.class);
                break;
            case R.id.txt_statistics: //统计
                intentUtil.startActivity(activity, StatisticsActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
