/*
 * Shows a grid of materials from a list the caller supplies, with each cell showing a name and an
 * icon. Tapping a cell passes its position to the callback and dismisses the dialog. Cell size
 * comes from the screen width, computed once when the adapter is created.
 */
package com.selvelin.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.BaseActivity;
import com.selvelin.cloud.bean.MaterialCalculate;
import com.selvelin.cloud.common.CallBack;
import com.selvelin.cloud.common.Utils;
import com.selvelin.cloud.widget.ActionSheetUtils;

import java.util.List;

public class AddMaterialDialog extends ActionSheetUtils {
    private Context context;
    private CallBack<Integer> callBack;
    private List<MaterialCalculate> materialCalculateList;
    /**
     * The list is kept as given; the grid reads it directly, so its order decides the positions
     * reported back.
     */
    public AddMaterialDialog(CallBack<Integer> callBack,List<MaterialCalculate> materialCalculateList    )
    {
        this.callBack=callBack;
        this.materialCalculateList=materialCalculateList;
    }

    @BindView(R.id.grid_view)
    GridView grid_view;


    @Override
    protected int geDialogLayout() {
        return R.layout.jia_add_material_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Context context, final Dialog dialog, View dialogView) {
        this.context=context;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                grid_view.setAdapter(new MyGridAdapter());
                setUpListener();
            }
        };
    }
    private void setUpListener()
    {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into materialCalculateList.
                callBack.execute(position);
                dialog.dismiss();
            }
        });
    }

    class MyGridAdapter extends BaseAdapter {

        int width=0;
        public MyGridAdapter(){
            // Four square cells share the screen width minus 120dp. On a 1080px screen at density
            // 3, 120dp is 360px, so each cell is (1080-360)/4 = 180px.
            width=(Utils.initScreenSize((BaseActivity)context).widthPixels-Utils.dip2px(context,120))/4;
        }
        @Override
        public int getCount() {
            return materialCalculateList.size();
        }

        @Override
        public MaterialCalculate getItem(int arg0) {
            return materialCalculateList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // A new row view is inflated on every call, and the passed-in view is not reused.
            view = LayoutInflater.from(context).inflate(R.layout.item_add_material_dialog, null);
            LinearLayout layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
            layout_item.getLayoutParams().height = width;
            layout_item.getLayoutParams().width = width;
            MaterialCalculate item = materialCalculateList.get(position);
            txt_name.setText(item.name);
            // Glide ties the load to the view, so it ends when the view goes away.
            Glide.with(view).load(item.icon).into(img_icon);

            return view;
        }

    }

    /**
     * This override only sets the window animation style.
     */
    @Override
        public void initActionSheetLocation(Dialog dialog) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.myDialogAnim);
        }
}
