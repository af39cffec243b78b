/*
 * Adds a fixed gap of itemHeight pixels below every RecyclerView item by setting only the bottom
 * offset, leaving the left, top and right offsets as they are.
 */
package com.mitezo.ut384e.page.fileManager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *占位调整间距适配器
 */

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels, used as given with no dp conversion.
     */
    private int itemHeight;

    public CustomItemDecoration(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 设置每个项目的底部偏移量
        outRect.bottom = itemHeight;
    }
}
