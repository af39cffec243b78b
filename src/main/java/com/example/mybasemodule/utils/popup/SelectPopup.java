/*
 * Shows a bottom popup of three buttons and reports which one was tapped by passing that button's
 * String tag to a registered Callback. The popup spans the screen width and wraps its content
 * height. The buttons are public, so callers can set their text and tags before show. Tapping a
 * button does not close the popup; callers must call dismiss themselves.
 */
package com.example.mybasemodule.utils.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.mybasemodule.R;

public class SelectPopup {
    Context mContext;
    public Button bt_Select_item_1;
    public Button bt_Select_item_2;
    public Button bt_Select_item_3;
    View popupView;

    private PopupWindow popupWindow;
    private Callback callback;

    public SelectPopup(Context context) {
        mContext = context;
        initWindow();
    }

    void initWindow() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background drawable behind the popup's own layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        bt_Select_item_1 = popupView.findViewById(R.id.bt_Select_item_1);
        bt_Select_item_2 = popupView.findViewById(R.id.bt_Select_item_2);
        bt_Select_item_3 = popupView.findViewById(R.id.bt_Select_item_3);

        bt_Select_item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to String; a tag of another type throws ClassCastException, and
                // a missing tag is passed on as null.
                String TagString = (String) bt_Select_item_1.getTag();
                onItemClick(TagString);
            }
        });
        bt_Select_item_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String TagString = (String) bt_Select_item_2.getTag();
                onItemClick(TagString);
            }
        });
        bt_Select_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String TagString = (String) bt_Select_item_3.getTag();
                onItemClick(TagString);
            }
        });
    }

    /**
     * A call while the popup is already showing is ignored; otherwise it is placed at the bottom
     * of the anchor view's window with no offset.
     */
    public void show(View paraentView) {
        if (popupWindow.isShowing())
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

    /**
     * Reports false when no popup window exists, otherwise the window's own showing state.
     */
    public boolean isShowing() {
        if (popupWindow == null)
            return false;
        else
            return popupWindow.isShowing();
    }

    public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Taps are dropped until registerCallback sets a receiver; a later registration replaces the
     * earlier one.
     */
    public void onItemClick(String TagString) {
        if (callback != null)
            callback.onCallback(TagString);
    }

    public interface Callback {
        void onCallback(String ViewTAG);
    }
}
