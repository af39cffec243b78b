/*
 * Generic RecyclerView adapter: a subclass fills mContext, mList and mLayoutId, each row is
 * inflated from that one layout, and binding passes the row's item to convert before attaching
 * click callbacks. Listeners are read when a click happens, so setting one after binding still
 * reaches rows already shown.
 */
package com.mitezo.x640.page.fileManager.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over mList with one item layout (mLayoutId); subclasses fill each row in convert.
 */
public abstract class MyRecyclerAdapter<T> extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {

    /**
     * Needed before the first row is created, since onCreateViewHolder inflates through it.
     */
    protected Context mContext;
    /**
     * A null list counts as zero rows.
     */
    protected List<T> mList;
    protected int mLayoutId;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row shares mLayoutId.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mList.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at click time, so a row moved after binding reports its
            // current index.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Without a listener the long press stays unconsumed; returning true keeps the plain
            // click from also firing.
            if (onItemLongClickListener == null) return false;
            onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        //缓存查找过的子控件
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // A null lookup is stored but also reads back as null, so a missing id is searched
            // again on each call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }
    }
}
