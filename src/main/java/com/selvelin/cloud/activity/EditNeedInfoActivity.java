/*
 * A form for changing one construction item's name, price and description. initView fills the
 * fields from the NeedItemBean passed as "bean_extra". On submit, editNeed checks that no field is
 * empty and sends the update through the presenter. On success, showUpdateInfo returns a bean with
 * the edited values and the original id and units, under "bean_extra" with RESULT_OK, so
 * EditNeedActivity can match it by id.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.NeedItemBean;
import com.selvelin.cloud.common.manager.AccountManager;
import com.selvelin.cloud.di.components.DaggerEditNInfoActivityComponent;
import com.selvelin.cloud.di.modules.EditNInfoActivityModule;
import com.selvelin.cloud.presenter.EditNInfoActivityContract;
import com.selvelin.cloud.presenter.EditNInfoActivityPresenter;
import com.jiamm.utils.ToastUtil;

import javax.inject.Inject;

public class EditNeedInfoActivity extends BaseActivity implements EditNInfoActivityContract.View {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_price)
    EditText edit_price;
    @BindView(R.id.edit_info)
    EditText edit_info;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Inject
    EditNInfoActivityPresenter presenter;

    /**
     * The item being edited; its id and units are kept unchanged in the result.
     */
    private NeedItemBean itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.edit_need_info_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DaggerEditNInfoActivityComponent.builder()
                .editNInfoActivityModule(new EditNInfoActivityModule(this))
                .netComponent(HHApplication.get(this).getNetComponent())
                .build()
                .Inject(this);
        initView();
    }

    private void initView() {
        mjsdk_head_title.setText("修改施工项");
        // The caller must pass the bean under "bean_extra", because the next lines read its fields
        // directly.
        itemBean = (NeedItemBean) getIntent().getSerializableExtra("bean_extra");
        edit_name.setText(itemBean.name);
        edit_price.setText(itemBean.price);
        edit_info.setText(itemBean.detailedDescription);
        initListener();
    }

    protected void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNeed();
            }
        });
    }

    private void editNeed() {
        // The checks run in the order name, price, description and stop at the first empty field,
        // showing that field's hint as the message.
        if (edit_name.getText().toString().isEmpty()) {
            ToastUtil.showMessage(edit_name.getHint().toString());
            return;
        }
        if (edit_price.getText().toString().isEmpty()) {
            ToastUtil.showMessage(edit_price.getHint().toString());
            return;
        }
        if (edit_info.getText().toString().isEmpty()) {
            ToastUtil.showMessage(edit_info.getHint().toString());
            return;
        }
        // Arguments are token, item id, price, name, description, in that order.
        presenter.updateCItem(AccountManager.getInstance().getToken(), itemBean.id,
                edit_price.getText().toString(), edit_name.getText().toString(),
                edit_info.getText().toString());
    }

    @Override
    public void showUpdateInfo(String data) {
        ToastUtil.showMessage("修改成功。");
        // The result is built from the current field text, not from the server reply data.
        NeedItemBean needItemBean = new NeedItemBean();
        needItemBean.name = edit_name.getText().toString();
        needItemBean.price = edit_price.getText().toString();
        needItemBean.detailedDescription = edit_info.getText().toString();
        needItemBean.units = itemBean.units;
        needItemBean.id = itemBean.id;
        Intent intent = new Intent();
        intent.putExtra("bean_extra", needItemBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
