/*
 * Lets the user pick preferred styles from a fixed string-array resource and returns the picks to
 * the caller. A previous selection arrives in the bean_extra string list and is passed to the
 * adapter to pre-select. Tapping the right header text returns the adapter's selection under the
 * same key with RESULT_OK. If nothing is selected, it shows a toast and the screen stays open.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.adapter.StyleListAdapter;
import com.jiamm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 擅长风格选择
 */

public class StyleListActivity extends BaseActivity {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.mjsdk_nav_right_txt)
    TextView mjsdk_nav_right_txt;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private StyleListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_style_list);
        super.onCreate(savedInstanceState);
        // Binding comes after setContentView because ButterKnife looks the ids up in the content
        // view.
        ButterKnife.bind(this);

        mjsdk_nav_right_txt.setText("完成");
        mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        mjsdk_head_title.setText("选择擅长风格");

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recycler_view.setLayoutManager(layoutManager);

        // A mutable copy of the resource array; it is the full set of choices shown.
        final ArrayList<String> styleList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.house_styles)));
        // Null when the caller passes no previous selection, in which case setSelectedList is
        // skipped.
        ArrayList<String> strings = getIntent().getStringArrayListExtra("bean_extra");
        adapter = new StyleListAdapter(activity, styleList);
        recycler_view.setAdapter(adapter);
        if (strings != null) {
            adapter.setSelectedList(strings);
        }

        mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null and empty selections both count as nothing chosen, so the screen cannot
                // close with an empty result through this button.
                if (adapter.getSelectedList() == null || adapter.getSelectedList().size() == 0) {
                    ToastUtil.showMessage("请选择擅长风格");
                } else {
                    Intent intent = new Intent();
                    // Copied into a fresh ArrayList, the type putStringArrayListExtra requires, so
                    // the result does not share the adapter's list.
                    intent.putStringArrayListExtra("bean_extra", new ArrayList<>(adapter.getSelectedList()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }
}
