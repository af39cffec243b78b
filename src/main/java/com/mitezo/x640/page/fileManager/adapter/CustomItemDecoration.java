/*
 * Adds the same bottom gap under every RecyclerView item. The height given to the constructor is
 * set as each item's bottom offset, in pixels, and no other side of the offset rectangle is
 * touched.
 */
package com.mitezo.x640.page.fileManager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private int itemHeight; // 自定义高度

    public CustomItemDecoration(int height) {
        itemHeight = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 设置底部的额外空间
        outRect.bottom = itemHeight;
    }
}
