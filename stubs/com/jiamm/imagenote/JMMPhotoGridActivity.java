// Part of the stand-in for the jiamm measuring SDK (not served by any registry): the SDK's photo
// list screen (free-measuring photos, site photos of a house). It lists the photos MJSdk keeps
// under one element key and adds photos picked from the system album; note editing is not
// rebuilt. Closing it answers the opening call with -1000.
package com.jiamm.imagenote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jiamm.bean.MJSdkPhotoReq;
import com.jiamm.utils.SystemIntentUtils;
import com.jiamm.utils.ToastUtil;
import com.jiamm.utils.Uri2PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.jiamm.lib.JMMViewBaseActivity;
import cn.jiamm.lib.MJSdk;

public class JMMPhotoGridActivity extends JMMViewBaseActivity {

    /** Intent extras set by MJSdk when it opens this screen. */
    public static final String EXTRA_HOUSE_ID = "mjsdk_house_id";
    public static final String EXTRA_ELEMENT = "mjsdk_element";
    public static final String EXTRA_TITLE = "mjsdk_title";

    private String houseId;
    private String element;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        houseId = getIntent().getStringExtra(EXTRA_HOUSE_ID);
        element = getIntent().getStringExtra(EXTRA_ELEMENT);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(title);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button add = new Button(this);
        add.setText("添加照片");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemIntentUtils.getInstance().toPhotoAlbum(JMMPhotoGridActivity.this);
            }
        });
        root.addView(add);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
        reload();
    }

    /** Lists "name  path" for every photo MJSdk has under this screen's key. */
    private void reload() {
        MJSdkPhotoReq.MJSdkPhotoQueryReq req = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        req.cond.houseId = houseId;
        req.cond.elementIdentifer = element;
        rows.clear();
        try {
            JSONObject reply = new JSONObject(MJSdk.getInstance().Execute(req.getString()));
            JSONArray photos = reply.getJSONObject("result").optJSONArray("photos");
            for (int i = 0; photos != null && i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                rows.add(photo.optString("name") + "  " + photo.optString("catchePath"));
            }
        } catch (JSONException e) {
            ToastUtil.showMessage("读取照片失败");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SystemIntentUtils.REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = Uri2PathUtil.getRealPathFromUri(this, data.getData());
        if (path == null) {
            ToastUtil.showMessage("无法读取所选照片");
            return;
        }
        MJSdkPhotoReq.MJSdkPhotoCreateReq req = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        req.cond.houseId = houseId;
        req.cond.elementIdentifer = element;
        req.tempImageUrl = path;
        try {
            JSONObject reply = new JSONObject(MJSdk.getInstance().Execute(req.getString()));
            if (reply.optInt("errorCode") != 0) {
                ToastUtil.showMessage(reply.optString("errorMessage"));
            }
        } catch (JSONException e) {
            ToastUtil.showMessage("保存照片失败");
        }
        reload();
    }
}
