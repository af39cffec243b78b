/*
 * Shows a full-screen popup listing label/value rows above a remark text field, where each row may
 * be a voice row with a player icon. The constructor inflates the layout once and collapses the
 * row container to zero height. Callers then fill the container with addItem, empty it with
 * clearItem, set the remark text or hint, and call show with an anchor view. Rows are inserted
 * ahead of the container's last child, and both addItem and clearItem leave that child in place. A
 * tap on the dismiss area closes the popup, and a tap on the remark field forces the soft keyboard
 * open.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.R;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoPopup {
    Context  mContext;
    Activity activity;
    EditText et_popup_image_info_editText;
    /**
     * TextViews of every added row's label and value, in insertion order; in this class the lists
     * are only appended to and cleared.
     */
    List<TextView> itemList;
    List<TextView> valueList;
    LinearLayout ly_popup_media_info;
    LinearLayout ly_popup_image_info;
    /**
     * Value view of the most recent voice row; null before any voice row is added and again after
     * clearItem.
     */
    public TextView voiceText;
    View popupView;


    private PopupWindow popupWindow;
    /**
     * Receiver for onItemClick; while it is null, forwarded tags are dropped.
     */
    private SwitchPopup.Callback callback;

    public ImageInfoPopup(Activity activity) {
        mContext = activity;
        this.activity = activity;
        itemList = new ArrayList<TextView>();
        valueList = new ArrayList<TextView>();
        initWindow();
    }

    void initWindow() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_image_info_layout, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Transparent background drawable on a popup that fills the screen in both directions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        et_popup_image_info_editText = popupView.findViewById(R.id.et_popup_image_info_editText);
        ly_popup_media_info          =popupView.findViewById(R.id.ly_popup_media_info);
        ly_popup_image_info          =popupView.findViewById(R.id.ly_popup_image_info);
        LinearLayout bt = popupView.findViewById(R.id.popup_image_info_dissmiss);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_popup_image_info_editText = popupView.findViewById(R.id.et_popup_image_info_editText);
        et_popup_image_info_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Focus is requested first so the forced soft keyboard goes to this field.
                et_popup_image_info_editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Collapses the row container to zero height at start; addItem and clearItem only add or
        // remove children and leave this height as set.
        ViewGroup.LayoutParams layoutParams=ly_popup_image_info.getLayoutParams();
        layoutParams.height=0;
        ly_popup_image_info.setLayoutParams(layoutParams);
    }

    public void addItem(String item,String value)
    {
        addItem(item,value,false);
    }
    /**
     * With isadd true, inflates the voice row layout, stores its value view in voiceText and
     * returns its player ImageView; otherwise inflates the plain row and returns null.
     */
    public ImageView addItem(String item,String value,boolean isadd)
    {
        View infoItem;
        ImageView iv_popup_imageInfo_player=null;
        if(isadd)
        {
            infoItem = LayoutInflater.from(mContext).inflate(R.layout.popup_imginfo_voice_item, null);
            iv_popup_imageInfo_player=infoItem.findViewById(R.id.iv_popup_imageInfo_player);
        }
        else
        {
            infoItem = LayoutInflater.from(mContext).inflate(R.layout.popup_imginfo_item, null);
        }

        TextView tv_item = infoItem.findViewById(R.id.tv_popup_imageInfo_item_);
        tv_item.setText(item);
        itemList.add(tv_item);

        TextView tv_value = infoItem.findViewById(R.id.tv_popup_imageInfo_value_);
        tv_value.setText(value);
        if(isadd){
            voiceText=tv_value;
        }

        valueList.add(tv_value);
        // Inserts before the last child so that child stays at the end: with one child, the first
        // row goes to index 0 and the next to index 1, keeping insertion order. An empty container
        // gives -1, which addView treats as append.
        int no = ly_popup_image_info.getChildCount()-1;
        ly_popup_image_info.addView(infoItem,no);
        return iv_popup_imageInfo_player;
    }
    public void clearItem()
    {
        // Removes childCount-1 views from the front and keeps the trailing child; with 4 children,
        // 3 are removed. An empty container gives -1 and the loop does nothing.
        int size=ly_popup_image_info.getChildCount()-1;
        for(int i=0;i<size;i++){
            ly_popup_image_info.removeViewAt(0);
        }
        itemList.clear();
        valueList.clear();
        voiceText=null;
    }
    public void setRemark(String s)
    {
        et_popup_image_info_editText.setText(s);
    }
    public void setHint(String s){et_popup_image_info_editText.setHint(s);}
    /**
     * A call while the popup is already showing is ignored; otherwise it is placed at the bottom
     * of the anchor view's window with no offset.
     */
    public void show(View paraentView) {
        if(popupWindow.isShowing())
            return;
        popupWindow.showAtLocation(paraentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow == null)
            return;
        if (!popupWindow.isShowing())
            return;
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        if (popupWindow == null)
            return false;
        else
            return popupWindow.isShowing();
    }

    public void registerCallback(SwitchPopup.Callback callback) {
        this.callback = callback;
    }

    /**
     * Forwards a tag to the registered callback, or does nothing when none is set.
     */
    public void onItemClick(String TagString) {
        if (callback != null)
            callback.onCallback(TagString);
    }

    public interface Callback {
        void onCallback(String ViewTAG);
    }
}
