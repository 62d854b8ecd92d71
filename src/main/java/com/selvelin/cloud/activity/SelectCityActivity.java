/*
 * Lets the user step from province to city, and optionally to county, using the CityList JSON
 * cached in SPUtil. One ListView is reused, and its adapter is swapped at each level. The level on
 * screen is tracked by whether cityList and countyList are null, and onItemClick moves down one
 * level per tap. The chosen CityBeans are returned as bean_extra (province), bean_extra2 (city)
 * and bean_extra3 (county). finish is overridden to step back one level instead of closing while
 * isExit is false.
 */
package com.selvelin.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.CityBean;
import com.selvelin.cloud.common.SPUtil;
import com.selvelin.cloud.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @BindView(R.id.mjsdk_head_title)
    TextView mjsdk_head_title;
    @BindView(R.id.list_view)
    ListView list_view;

    /**
     * False while a lower level is shown, so finish steps back; it is set true before a final
     * choice so the finish call that follows really closes.
     */
    boolean isExit;
    /**
     * Read from boolean_extra, default false. When true a county level follows the city pick; when
     * false the city pick returns the result.
     */
    boolean isNoShowCounty;
    List<CityBean> provincesList;
    List<CityBean> cityList;
    List<CityBean> countyList;
    /**
     * Parsed CityList: "province" maps ids to names, "city" maps a province id to its cities, and
     * "county" maps "provinceId-cityId" to its counties.
     */
    JSONObject jsonObject;
    JSONObject provincesJson;
    JSONObject cityJson;
    JSONObject countyJson;

    CityBean province;
    CityBean city;
    CityBean county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jia_select_city);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mjsdk_head_title.setText("选择城市");
        isExit = true;
        provincesList = new ArrayList<>();

        CityBean provinceBean;
        try {
            // Provinces appear in the JSON's key order; a parse failure leaves the list empty.
            jsonObject = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
            provincesJson = jsonObject.optJSONObject("province");
            for (Iterator iterator = provincesJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                provinceBean = new CityBean();
                provinceBean.setId(key);
                provinceBean.setName(provincesJson.optString(provinceBean.getId()));
                provincesList.add(provinceBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isNoShowCounty = getIntent().getBooleanExtra("boolean_extra", false);
        list_view.setAdapter(new MyBaseAdapter(provincesList));
        list_view.setOnItemClickListener(this);

    }

    @Override
    public void finish() {
        // From the county level, back returns to the city list and isExit stays false. From the
        // city level it sets isExit and returns to provinces. Otherwise the activity closes, so
        // three backs from counties close it.
        if (countyList != null && !isExit) {
            countyList = null;
            list_view.setAdapter(new MyBaseAdapter(cityList));
        } else if (cityList != null && !isExit) {
            isExit = true;
            cityList = null;
            list_view.setAdapter(new MyBaseAdapter(provincesList));
        } else {
            super.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever adapter is current, so its meaning depends on the level
        // shown.
        CityBean cityBean = (CityBean) parent.getAdapter().getItem(position);
        if (cityList == null) {
            isExit = false;
            province = cityBean;
            CityBean cityBean1;
            cityList = new ArrayList<>();
            // The clicked province's cities are read from city[provinceId].
            cityJson = jsonObject.optJSONObject("city").optJSONObject(cityBean.getId());
            for (Iterator iterator = cityJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                cityBean1 = new CityBean();
                cityBean1.setId(key);
                cityBean1.setName(cityJson.optString(cityBean1.getId()));
                cityList.add(cityBean1);
            }
            list_view.setAdapter(new MyBaseAdapter(cityList));

        } else if (countyList == null) {
            city = cityBean;
            LogUtil.trace("province:" + province + " city:" + city);
            if (!isNoShowCounty) {
                // isExit is set true before finish so the override closes the activity instead of
                // stepping back.
                isExit = true;
                Intent intent = new Intent();
                intent.putExtra("bean_extra", province);
                intent.putExtra("bean_extra2", city);

                setResult(RESULT_OK, intent);

                finish();
                return;
            }
            isExit = false;
            CityBean cityBean1;
            countyList = new ArrayList<>();
            // Counties are keyed by the province and city ids joined by a hyphen; province id p
            // and city id c give the key "p-c".
            countyJson = jsonObject.optJSONObject("county").optJSONObject(province.getId() + "-" + city.getId());
            for (Iterator iterator = countyJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                cityBean1 = new CityBean();
                cityBean1.setId(key);
                cityBean1.setName(countyJson.optString(cityBean1.getId()));
                countyList.add(cityBean1);
            }
            list_view.setAdapter(new MyBaseAdapter(countyList));
        } else {
            // Final level: all three choices are returned.
            isExit = true;
            county = cityBean;
            Intent intent = new Intent();
            intent.putExtra("bean_extra", province);
            intent.putExtra("bean_extra2", city);
            intent.putExtra("bean_extra3", county);

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    static class MyBaseAdapter extends BaseAdapter {
        List<CityBean> list;

        public MyBaseAdapter(List<CityBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CityBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Each row is inflated from the platform's simple_list_item_1 layout and shows the
            // bean's name.
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(list.get(position).getName());
            return view;
        }
    }
}
