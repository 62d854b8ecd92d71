/*
 * Bottom action sheet offering house-list actions for one item. Its views are bound through Butter
 * Knife annotations to the layout that geDialogLayout returns. The shared flag given at
 * construction decides whether the delete row or the cancel row appears. Each action row hands the
 * stored mainView and the tapped view to the callback and then closes the sheet, while the close
 * icon only closes it.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvelin.cloud.R;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.widget.ActionSheetUtils;

public class HouseListMoreDialog extends ActionSheetUtils {

    @BindView(R.id.design)
    LinearLayout design;// 设计

    @BindView(R.id.delete)
    LinearLayout delete;// 删除

    @BindView(R.id.photo_scene)
    LinearLayout photo_scene;// 照片场景

    @BindView(R.id.shared)
    LinearLayout shared;// 分享

    @BindView(R.id.models)
    LinearLayout models;

    @BindView(R.id.cancel)
    LinearLayout cancel;// 共享时代替删除显示

    @BindView(R.id.edite)
    LinearLayout edite;// 编辑

    @BindView(R.id.area_list)
    LinearLayout area_list;// 区域表

    @BindView(R.id.bim_tools)
    LinearLayout bim_tools;

    @BindView(R.id.copy)
    LinearLayout copy;// 拷贝

    @BindView(R.id.house_photo)
    LinearLayout house_photo;// 户型图

    @BindView(R.id.drawings)
    LinearLayout drawings;// 施工图

    @BindView(R.id.video_close)
    ImageView video_close;// 关闭

    @BindView(R.id.sync)
    LinearLayout sync;

    @BindView(R.id.synergy)
    LinearLayout synergy;

    @BindView(R.id.submit_orderid)
    LinearLayout submit_orderid;


    private CallBack callBack;
    private View mainView;
    /**
     * When true, cancel replaces delete. The flag is fixed for the life of this dialog.
     */
    private boolean bShared;

    /**
     * callBack may be null; taps on action rows then only close the sheet. mainView is passed back
     * unchanged with every action.
     */
    public HouseListMoreDialog(CallBack callBack, View mainView, boolean bShared) {
        this.callBack = callBack;
        this.bShared = bShared;
        this.mainView = mainView;
    }

    @Override
    protected ViewInitHandler initDialogView(Context context, Dialog dialog, View rootview) {
        // Sets delete and cancel in both branches, so exactly one of the two is visible.
        return new ViewInitHandler() {

            @Override
            public void execute() {
                if (bShared) {
                    delete.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                }
            }

        };
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Applies the myDialogAnim enter and exit animations to the sheet's window.
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    @OnClick({R.id.sync, R.id.synergy, R.id.shared, R.id.edite, R.id.copy, R.id.delete,
            R.id.cancel, R.id.models, R.id.drawings, R.id.area_list,
            R.id.photo_scene, R.id.house_photo, R.id.bim_tools, R.id.design,
            R.id.submit_orderid, R.id.video_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_close:
                dismiss(dialog);
                break;
            // Every id in the @OnClick list except video_close lands here. The callback runs
            // before the sheet is dismissed, so adding an id to that list makes it a callback
            // action.
            default:
                if (callBack != null)
                    callBack.execute(mainView, v);
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.mj6_house_list_more_dialog;
    }

}
