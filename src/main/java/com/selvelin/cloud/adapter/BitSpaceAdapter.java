package com.selvelin.cloud.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.bean.BitSpaceBean;
import com.selvelin.cloud.listener.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * Grid of single-room shapes (square, rectangle and the four L shapes). Each entry shows an
 * outline of its shape and its title, in the same tile layout as the house library next to it.
 * The entry's url names the outline (IconSquare, IconRect, IconTll); its style.transform mirrors
 * the L outline ("scaleX(-1)", "scaleY(-1)", "scale(-1, -1)"), so the four L entries point in
 * their four directions. Tapping the outline reports the entry.
 */
public class BitSpaceAdapter extends RecyclerView.Adapter<BitSpaceAdapter.ViewHolder> {

    private Context context;
    private List<BitSpaceBean> list;

    private OnRecyclerViewItemClickListener<BitSpaceBean> listener;

    public BitSpaceAdapter(Context context, List<BitSpaceBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BitSpaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BitSpaceAdapter.ViewHolder holder, int position) {
        final BitSpaceBean bean = list.get(position);
        holder.iv_house.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.iv_house.setImageDrawable(new ShapeIconDrawable(bean.getUrl(),
                context.getResources().getDisplayMetrics().density));

        String transform = bean.getStyle() == null ? null : bean.getStyle().getTransform();
        holder.iv_house.setScaleX(mirrorX(transform) ? -1f : 1f);
        holder.iv_house.setScaleY(mirrorY(transform) ? -1f : 1f);

        holder.tv_house_name.setText(bean.getTitle());

        holder.iv_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener<BitSpaceBean> listener) {
        this.listener = listener;
    }

    /**
     * "scaleX(-1)" and "scale(-1, -1)" flip horizontally.
     */
    private static boolean mirrorX(String transform) {
        if (transform == null) {
            return false;
        }
        String t = transform.replace(" ", "");
        return t.contains("scaleX(-1)") || t.startsWith("scale(-1");
    }

    /**
     * "scaleY(-1)" and "scale(-1, -1)" flip vertically.
     */
    private static boolean mirrorY(String transform) {
        if (transform == null) {
            return false;
        }
        String t = transform.replace(" ", "");
        return t.contains("scaleY(-1)") || t.matches(".*scale\\(-?[0-9.]+,-1\\).*");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_house;
        TextView tv_house_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_house = itemView.findViewById(R.id.iv_house);
            tv_house_name = itemView.findViewById(R.id.tv_house_name);
        }
    }

    /**
     * Outline of a room shape on a light tile: a square for IconSquare, a wide rectangle for
     * IconRect, and for IconTll an L whose missing corner is at the top right (the unmirrored
     * "tll" shape). Unknown names get the square.
     */
    static class ShapeIconDrawable extends Drawable {
        private static final int SIZE_DP = 96;

        private final String name;
        private final float density;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

        ShapeIconDrawable(String name, float density) {
            this.name = name == null ? "" : name;
            this.density = density;
            fill.setColor(Color.parseColor("#F2F6FC"));
            fill.setStyle(Paint.Style.FILL);
            stroke.setColor(Color.parseColor("#2D8CF0"));
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(2 * density);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            canvas.drawRect(b, fill);
            float size = Math.min(b.width(), b.height()) * 0.6f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            Path path = new Path();
            switch (name) {
                case "IconRect":
                    path.addRect(cx - size / 2, cy - size * 0.35f, cx + size / 2, cy + size * 0.35f, Path.Direction.CW);
                    break;
                case "IconTll": {
                    float l = cx - size / 2, t = cy - size / 2, r = cx + size / 2, btm = cy + size / 2;
                    float mx = cx, my = cy;
                    path.moveTo(l, t);
                    path.lineTo(mx, t);
                    path.lineTo(mx, my);
                    path.lineTo(r, my);
                    path.lineTo(r, btm);
                    path.lineTo(l, btm);
                    path.close();
                    break;
                }
                default:
                    path.addRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, Path.Direction.CW);
                    break;
            }
            canvas.drawPath(path, stroke);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (SIZE_DP * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (SIZE_DP * density);
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            stroke.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            stroke.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
