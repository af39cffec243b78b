/*
 * Binds file-browser rows and runs a multi-select "choose mode" on top of MyRecyclerAdapter. Each
 * row shows either a header title, or an icon, a shortened name and a checkbox. Taps and long
 * presses come back into this class. Outside choose mode a tap forwards the item through
 * ItemClickCallback; in choose mode it toggles a per-position flag in mCheckedFlags and reports it
 * through ItemCheckCallback. A long press (only with enableLongClick set) or setSelectMode enters
 * choose mode, and quitMode leaves it. getChoosePaths then collects the file paths of the checked
 * rows.
 */
package com.mitezo.x640.page.fileManager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitezo.x640.R;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAdapter extends MyRecyclerAdapter<FileViewItem> implements MyRecyclerAdapter.OnItemClickListener, MyRecyclerAdapter.OnItemLongClickListener {



    String TAG = "ImageAdapter";
    boolean DEBUG = true;


    public boolean mChooseMode = false;

    /**
     * One flag per row position in mList, preallocated for 100000 rows and only ever replaced by a
     * larger array. Flags follow positions, not items, and updateList refills them.
     */
    public boolean[] mCheckedFlags = new boolean[100000];


    /**
     * Used only as the width of the header title in convert.
     */
    public int screenWidth;

    /**
     * The value updateList writes into every flag; it is forced to false outside choose mode.
     */
    public boolean allChoose;

    /**
     * Registers itself as both click listeners, so taps reach onItemClick and onItemLongClick
     * below, then fills the flags and redraws through updateList.
     */
    public MyAdapter(Context mContext, List<FileViewItem> mList,int screenWidth) {
        this.mContext = mContext;
        this.mList = mList;
        mLayoutId = R.layout.fileview_item_layout;
        this.screenWidth = screenWidth;

        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        if(mCheckedFlags.length < mList.size()){
            mCheckedFlags = new boolean[mList.size()];
        }
        updateList();
    }



    @Override
    public void convert(MyRecyclerAdapter.ViewHolder holder, FileViewItem item, final int position) {

        ImageView item_ImageView = holder.getView(R.id.iv_item);
        CheckBox item_CheckBox = holder.getView(R.id.cb_item);
        TextView item_Title = holder.getView(R.id.tv_item_title);
        TextView item_TextView = holder.getView(R.id.itemName);

        item_Title.setWidth(screenWidth);

        item_ImageView.setImageBitmap(item.getIcon());


        // Folder and system-folder names use text size 16 (sp); all other types use 12.
        if(item.getType() == FileViewItem.Type.Folder || item.getType() == FileViewItem.Type.Folder_system )
            item_TextView.setTextSize(16);
        else
            item_TextView.setTextSize(12);

        // Reset first because a recycled view may still carry the 200dp minimum set for an
        // EndingView row.
        item_TextView.setMinimumHeight(0);
        if(item.getName() != null && !item.getName().equals("")){
            // An EndingView with a name keeps its text invisible but at least 200dp tall,
            // reserving blank space. With no name it takes the outer else branch and gets no extra
            // height.
            if(item.getType() == FileViewItem.Type.EndingView){
                item_TextView.setVisibility(View.INVISIBLE);
                item_TextView.setMinimumHeight(dpToPx(200));
            }
            else {
                item_TextView.setText(truncateMiddle(item.getName()));
                item_TextView.setVisibility(View.VISIBLE);
            }
        }
        else{
            item_TextView.setVisibility(View.INVISIBLE);
        }

      

        if(item.isHeader()){
            item_Title.setText(item.getHeaderText());
        }

        // Header rows show only the title and other rows show the icon. The checkbox appears only
        // in choose mode, and never for headers or system folders.
        item_Title.setVisibility(item.isHeader() ? View.VISIBLE : View.GONE);
        item_ImageView.setVisibility(item.isHeader() ? View.GONE : View.VISIBLE);
        item_CheckBox.setVisibility(mChooseMode && !item.isHeader() && item.getType()!=FileViewItem.Type.Folder_system  ? View.VISIBLE : View.GONE);



        // The listener must be replaced before setChecked below. Otherwise a recycled checkbox
        // would fire the previous row's listener and write this row's state into that earlier
        // row's flag.
        item_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedFlags[position] = isChecked;
            }
        });


        // With the new listener already in place, this call only stores the same value back into
        // mCheckedFlags[position].
        item_CheckBox.setChecked(mCheckedFlags[position]);


    }



    public int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Names longer than 12 characters keep the first 4 and last 8 characters around "...". For
     * example, the 16-character "ABCDEFGHIJKLMNOP" becomes "ABCD...IJKLMNOP". convert only passes
     * non-null, non-empty names.
     */
    public String truncateMiddle(String input) {
        if (input.length() <= 12) {
            return input; // 如果字符串长度小于等于12，直接返回原始字符串
        } else {
            String start = input.substring(0, 4); // 前四个字符
            String end = input.substring(input.length() - 8, input.length()); // 后八个字符
            return start + "..." + end; // 拼接成一个新的字符串
        }
    }



    /**
     * Does nothing for a null or empty list, not even a redraw. Otherwise it grows the flag array
     * to fit, sets every flag to allChoose (false when not in choose mode) and redraws all rows.
     */
    public void updateList(){
        if(mList == null || mList.size() == 0) return;

        if(mCheckedFlags.length < mList.size()){
            mCheckedFlags = new boolean[mList.size()];
        }

        if(!mChooseMode)
            allChoose = false;
        
        Arrays.fill(mCheckedFlags, allChoose);
        notifyDataSetChanged();
    }





    public boolean enableLongClick = false;


    /**
     * Taps on header rows are ignored. In choose mode a tap flips the row's flag, updates the
     * checkbox inside the tapped view directly and reports through onCheck; system folders cannot
     * be toggled. Outside choose mode the item goes to the ItemClickCallback overload.
     */
    @Override
    public void onItemClick(View view, int position) {


        if(mList.get(position).isHeader()){
            return;
        }

        if(mChooseMode){
            if(mList.get(position).getType()==FileViewItem.Type.Folder_system) return;
            mCheckedFlags[position] = !mCheckedFlags[position];
            CheckBox isChecked = view.findViewById(R.id.cb_item);
            isChecked.setChecked((mCheckedFlags[position]));
            onCheck(mList.get(position),mCheckedFlags[position]);
            return;
        }
        else{
            onItemClick(mList.get(position));
        }

    }

    /**
     * Ignored unless enableLongClick is true. The first long press enters choose mode and
     * pre-checks the pressed row, unless it is a system folder. Later long presses change nothing
     * but still report true through onChoseMode.
     */
    @Override
    public void onItemLongClick(View view, int position) {

        if(!enableLongClick) return;

        if(mList.get(position).isHeader()){
            return;
        }

        if(!mChooseMode){
            mChooseMode = true;

            mCheckedFlags[position]  = mList.get(position).getType() != FileViewItem.Type.Folder_system;

            notifyDataSetChanged();
        }
        onChoseMode(mChooseMode);
    }


    public ArrayList<String> getChoosePaths(){

        // Outside choose mode an empty list is returned, whatever the flags hold.
        if(!mChooseMode) return new ArrayList<>();

        ArrayList<String> chosePaths = new ArrayList<>();
        for(int i=0;i<mList.size();i++) {
            // Headers and system folders are skipped even when their flag is set.
            if(mCheckedFlags[i] && !mList.get(i).isHeader() && mList.get(i).getType()!=FileViewItem.Type.Folder_system) chosePaths.add(mList.get(i).getFilePath());
        }
        return chosePaths;
    }

    /**
     * Unlike a long press, this does not call onChoseMode; updateList sets every flag to
     * allChoose.
     */
    public void setSelectMode(){
        mChooseMode = true;
        updateList();
    }


    public boolean isChooseMode(){
        return mChooseMode;
    }

    /**
     * The callback fires before the flags are cleared and the rows redrawn.
     */
    public void quitMode() {
        mChooseMode = false;
        onChoseMode(mChooseMode);
        Arrays.fill(mCheckedFlags, false);
        notifyDataSetChanged();
    }


    public interface ChoseModeCallback{
        void onCallback(boolean isInChoseMode);
    }
    /**
     * Each of the three callback slots holds at most one listener. Registering replaces the
     * previous one, and with none registered the matching method does nothing.
     */
    private ChoseModeCallback callback_ChoseMode;
    public void registerChoseModeCallback(ChoseModeCallback callback){
        this.callback_ChoseMode = callback;
    }
    public void onChoseMode(boolean isInChoseMode){
        if(callback_ChoseMode!=null){
            callback_ChoseMode.onCallback(isInChoseMode);
        }
    }



    public interface ItemClickCallback{
        void onCallback(FileViewItem fileItem);
    }
    private ItemClickCallback callback_ItemClick;
    public void registerItemClickCallback(ItemClickCallback callback){
        this.callback_ItemClick = callback;
    }
    /**
     * Shares its name with the listener method above. This overload only forwards the item to the
     * registered ItemClickCallback.
     */
    public void onItemClick(FileViewItem fileItem){
        if(callback_ItemClick!=null){
            callback_ItemClick.onCallback(fileItem);
        }
    }



    public interface ItemCheckCallback{
        void onCallback(FileViewItem fileItem,boolean isChecked);
    }
    private ItemCheckCallback callback_ItemCheck;
    public void registerItemCheckCallback(ItemCheckCallback callback){
        this.callback_ItemCheck = callback;
    }
    public void onCheck(FileViewItem fileItem,boolean isChecked){
        if(callback_ItemCheck!=null){
            callback_ItemCheck.onCallback(fileItem,isChecked);
        }
    }


}
