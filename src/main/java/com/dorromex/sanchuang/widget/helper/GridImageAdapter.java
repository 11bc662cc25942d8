/*
 * A RecyclerView adapter that shows picked media as square cells. Each cell has a delete mark, and
 * an extra "add" cell follows while fewer than selectMax items are picked. Every cell comes from
 * one layout. onBindViewHolder toggles the add label and the delete mark by view type, and wires
 * clicks to the three listener interfaces. A delete removes the item from the list the caller
 * passed in and notifies the grid.
 */
package com.dorromex.sanchuang.widget.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures/videos in a grid, each with a delete mark, followed by an "add" cell while fewer
 * than selectMax are picked. The list given to setList is used (and shrunk by deletes) as is.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limit on picked items; at or above it the add cell is dropped.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The caller's list itself is kept and later shrunk by deletes. No notify call is made
        // here, so the grid shows it only after the adapter is notified.
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setmOnItemDeleteListener(OnItemDeleteListener l) {
        this.mOnItemDeleteListener = l;
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // With selectMax 9 and 3 items there are 4 cells (the add cell at position 3); with 9
        // items there are 9 cells and no add cell.
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the one just past the last item, so a null list shows a single add cell
        // at position 0.
        return position == (list == null ? 0 : list.size()) ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = context != null ? context : parent.getContext();
        float dp = ctx.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(ctx) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height makes every cell square, its side set by
                // the grid column width.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int m = (int) (4 * dp);
        lp.setMargins(m, m, m, m);
        cell.setLayoutParams(lp);

        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView add = new TextView(ctx);
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.parseColor("#999999"));
        add.setGravity(Gravity.CENTER);
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView del = new TextView(ctx);
        del.setText("×");
        del.setTextColor(Color.WHITE);
        del.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#99000000"));
        del.setBackground(circle);
        int size = (int) (20 * dp);
        // The 20dp round delete mark sits in the top-end corner above the image.
        cell.addView(del, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, image, add, del);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.add.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            // Clears any picture left from an earlier binding of this recycled holder.
            holder.image.setImageDrawable(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.del.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        // A compressed item is shown from its compressed path, any other from its original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(holder.itemView.getContext()).load(path).into(holder.image);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because earlier deletes can make the bound
                // position out of date.
                int index = holder.getAdapterPosition();
                // Ignores clicks on a holder no longer in the adapter, or on a position past the
                // end of the list.
                if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
                list.remove(index);
                notifyItemRemoved(index);
                // Cells from the removed index onward, including the add cell, are rebound so
                // their contents follow the shift.
                notifyItemRangeChanged(index, list.size() + 1);
                // The listener gets the index the item had before removal.
                if (mOnItemDeleteListener != null) mOnItemDeleteListener.onItemDelete(index);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * One holder type serves both cell kinds; only the visibility of add and del differs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView del;

        ViewHolder(View view, ImageView image, TextView add, TextView del) {
            super(view);
            this.image = image;
            this.add = add;
            this.del = del;
        }
    }
}
