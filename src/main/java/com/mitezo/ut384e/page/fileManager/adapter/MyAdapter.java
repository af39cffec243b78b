/*
 * Binds FileViewItem rows (section headers, folders, files and a spacer type) into
 * ut384e_fileview_item_layout and runs a multi-select mode over them. Selection lives in
 * mCheckedFlags, a boolean array indexed by list position that bind, clicks, long clicks and
 * getChoosePaths all read or write. mChooseMode decides whether a click toggles a checkbox or is
 * forwarded as a plain item click. The adapter registers itself as its own click and long-click
 * listener. A long click or setSelectMode enters the mode, quitMode leaves it and clears the
 * flags, and changes are reported through three optional callbacks.
 */
package com.mitezo.ut384e.page.fileManager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.ut384e.R;
import com.mitezo.ut384e.page.fileManager.bean.FileViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAdapter extends MyRecyclerAdapter<FileViewItem> implements MyRecyclerAdapter.OnItemClickListener, MyRecyclerAdapter.OnItemLongClickListener {


    String TAG = "ImageAdapter";
    boolean DEBUG = true;


    public int screenWidth;


    public MyAdapter(Context mContext, List<FileViewItem> mList, int width) {
        this.mContext = mContext;
        this.mList = mList;
        this.mLayoutId = R.layout.ut384e_fileview_item_layout;
        this.screenWidth = width;


        setOnItemClickListener(this);
        setOnItemLongClickListener(this);

        // The default array holds 100000 flags and is replaced only when the list is longer, so
        // every position has a flag to index.
        if (mCheckedFlags.length < mList.size()) {
            mCheckedFlags = new boolean[mList.size()];
        }
        // Fills the flags with allChoose and redraws, unless the list is empty.
        updateList();
    }

    @Override
    public void convert(ViewHolder holder, FileViewItem itemViewModel, final int position) {
        // 获取组件
        ImageView icon = (ImageView) holder.getView(R.id.iv_item);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_item);
        TextView title = (TextView) holder.getView(R.id.tv_item_title);
        TextView name = (TextView) holder.getView(R.id.itemName);

        //设置title的宽，章节标头会用到。
        title.setWidth(screenWidth);

        // 设置图标
        icon.setImageBitmap(itemViewModel.getIcon());

        // Folders of either kind get 16sp names, everything else 12sp.
        if (itemViewModel.getType() ==  FileViewItem.Type.Folder || itemViewModel.getType() ==  FileViewItem.Type.Folder_system) {
            name.setTextSize(16);
        } else {
            name.setTextSize(12);
        }
        String nameStr = itemViewModel.getName();
        // Reset first because holders are reused: only EndingView rows raise the minimum height,
        // and without this a recycled spacer holder would keep 200dp on a normal row.
        name.setMinimumHeight(0);
        if (nameStr == null || nameStr.equals("")) {
            name.setVisibility(View.INVISIBLE);
        } else {
            if (itemViewModel.getType() == FileViewItem.Type.EndingView) {
                name.setVisibility(View.INVISIBLE);
                name.setMinimumHeight(dpToPx(200));
            } else {
                name.setText(truncateMiddle(nameStr));
                name.setVisibility(View.VISIBLE);
            }
        }

        if (itemViewModel.isHeader()) {
            title.setText(itemViewModel.getHeaderText());
        }

        title.setVisibility(itemViewModel.isHeader() ? View.VISIBLE : View.GONE);
        icon.setVisibility(itemViewModel.isHeader() ? View.GONE : View.VISIBLE);

        // The checkbox shows only in choose mode and never on headers or system folders, so those
        // rows cannot be ticked by hand.
        checkBox.setVisibility((!mChooseMode || itemViewModel.isHeader() || itemViewModel.getType() == FileViewItem.Type.Folder_system) ? View.GONE : View.VISIBLE);

        // The listener is replaced before setChecked below so that on a recycled holder setChecked
        // fires this position's listener; the previous item's listener would otherwise write into
        // a stale index.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedFlags[position] = isChecked;
            }
        });
        checkBox.setChecked(mCheckedFlags[position]);
    }

    /**
     * Converts dp to pixels with the display density, rounded; 200 dp at density 2.0 gives 400.
     */
    public int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Shortens names longer than 12 characters to the first 4, three dots and the last 8, so the
     * extension stays visible: thermal_image_0001.jpg (22 chars) becomes ther...0001.jpg.
     */
    public String truncateMiddle(String str) {
        if (str.length() <= 12) {
            return str;
        }
        String start = str.substring(0, 4);
        String end = str.substring(str.length() - 8, str.length());
        return start + "..." + end;
    }


    /**
     * Resets every flag to allChoose; allChoose is forced false outside choose mode, so select-all
     * only holds while the mode is on. A null or empty list returns before any flag or view
     * changes.
     */
    public void updateList() {
        if (mList == null || mList.size() == 0) return;
        // 如果mCheckedFlags数组长度小于mList长度，创建一个新的数组
        if (mCheckedFlags.length < mList.size()) {
            mCheckedFlags = new boolean[mList.size()];
        }
        if (!mChooseMode) {
            allChoose = false;
        }
        // 将数组元素初始化为allChoose
        Arrays.fill(mCheckedFlags, allChoose);
        // 通知数据发生改变
        notifyDataSetChanged();
    }



    /***********************
     *条目点击事件回调处理
     ***********************/
    /**
     * 点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Headers ignore clicks in both modes.
        if (mList.get(position).isHeader()) return;

        if (mChooseMode) {
            if (mList.get(position).getType() == FileViewItem.Type.Folder_system) return;

            // 取反
            mCheckedFlags[position] = !mCheckedFlags[position];

            // 设置CheckBox的选中状态
            CheckBox checkBox = view.findViewById(R.id.cb_item);
            // This also fires the checkbox's bound listener, which writes the same value back to
            // the flag.
            checkBox.setChecked(mCheckedFlags[position]);

            onCheck(mList.get(position), mCheckedFlags[position]);
        } else {
            // Outside choose mode the click goes to the item-click callback.
            onItemClick(mList.get(position));
        }
    }

    /**
     * 长按事件
     *
     * @param view
     * @param position
     */

    public boolean enableLongClick = false;
    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses do nothing until the owner sets enableLongClick, which starts false.
        if (! enableLongClick) return;

        if (mList.get(position).isHeader()) return;

        if (!mChooseMode) {
            // 没有选择模式时进入选择模式
            mChooseMode = true;
            // 设置一个条目选中
            mCheckedFlags[position] = mList.get(position).getType() != FileViewItem.Type.Folder_system;
            //更新显示
            notifyDataSetChanged();
        }

        // 回调
        onChoseMode(mChooseMode);

    }

    /***********************
     *选择模式操作
     ***********************/
    //选择全部
    public boolean allChoose = false;

    //各条目的选中状态
    public boolean[] mCheckedFlags = new boolean[100000];

    //是否选择模式
    public boolean mChooseMode = false;

    //获取选择的选中的文件，并返回其路径
    public ArrayList<String> getChoosePaths() {
        //如果不是在选择模式，返回空列表。
        if (!mChooseMode) return new ArrayList<>();

        // Collects paths for flagged positions, skipping headers and system folders even when
        // select-all has flagged them; only indices below mList.size() are read.
        ArrayList<String> strings = new ArrayList<>();
        String path;

        for (int i = 0; i < mList.size(); i++) {
            if (mCheckedFlags[i] && !mList.get(i).isHeader() && mList.get(i).getType() != FileViewItem.Type.Folder_system) {
                path = mList.get(i).getFilePath();
                strings.add(path);
            }
        }
        return strings;
    }

    //进入选择模式
    public void setSelectMode() {
        // Unlike a long click, this does not notify the ChoseModeCallback; updateList keeps
        // allChoose because the mode is now on, so an earlier select-all ticks every row.
        mChooseMode = true;
        updateList();

    }

    //是否是选择模式
    public boolean isChooseMode() {
        return mChooseMode;
    }

    //退出选择模式
    public void quitMode() {
        // The callback runs before the flags are cleared and views refreshed; allChoose is left as
        // is, but the next updateList resets it because the mode is off.
        mChooseMode = false;
        onChoseMode(mChooseMode);

        // 将所有条目设置为未选中状态
        Arrays.fill(mCheckedFlags, false);
        // 通知数据发生改变
        notifyDataSetChanged();
    }


    /***********************
     *接口回调处理
     ***********************/
    /**
     * 选择模式
     */

    public interface ChoseModeCallback {
        void onCallback(boolean data);
    }
    /**
     * Each callback slot holds one listener; registering again replaces it.
     */
    private ChoseModeCallback callback_ChoseMode;
    public void registerChoseModeCallback(ChoseModeCallback callback) {
        this.callback_ChoseMode = callback;
    }
    /**
     * Each dispatch helper does nothing when no callback is registered.
     */
    public void onChoseMode( boolean data) {
        if (callback_ChoseMode != null) {
            callback_ChoseMode.onCallback(data);
        }
    }

    /**
     * 文件点击事件
     */

    public interface ItemClickCallback {
        void onCallback(FileViewItem data);
    }
    private ItemClickCallback callback_ItemClick;
    public void registerItemClickCallback(ItemClickCallback callback) {
        this.callback_ItemClick = callback;
    }
    public void onItemClick(FileViewItem data) {
        if (callback_ItemClick != null) {
            callback_ItemClick.onCallback(data);
        }
    }

    /**
     * 选择选中事件
     */

    public interface ItemCheckCallback {
        void onCallback(FileViewItem data,boolean ischecked);
    }
    private ItemCheckCallback callback_ItemCheck;
    public void registerItemCheckCallback(ItemCheckCallback callback) {
        this.callback_ItemCheck = callback;
    }
    public void onCheck(FileViewItem data,boolean ischecked) {
        if (callback_ItemCheck != null) {
            callback_ItemCheck.onCallback(data,ischecked);
        }
    }
}
