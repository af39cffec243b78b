/*
 * Example screen that builds a UI holder for the header, infrared view and analysis view, then
 * handles clicks. The tool buttons add a default point, line, rectangle or circle to the analysis
 * view's shape set. The delete button opens a confirmation dialog, and that dialog's right button
 * clears the whole set. Another handler toggles the header.
 */
package com.ralsanix.ut_basemodule.Activity.Example;

import android.os.Bundle;
import android.view.View;

import com.ralsanix.ut_basemodule.Activity.UT_BaseActivity;
import com.ralsanix.ut_basemodule.Analyse.BaseBean;
import com.ralsanix.ut_basemodule.Analyse.BeanSet;
import com.ralsanix.ut_basemodule.Dialog.TextDialog;
import com.ralsanix.ut_basemodule.R;

public class ExampleActivity extends UT_BaseActivity {

    UI ui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example);
        // This must come after setContentView, because the UI constructor looks its views up by id
        // in this activity's content.
        ui = new UI(this);


        //textDialog回调
        ui.textDialog.setClickCallback(new TextDialog.Callback() {
            @Override
            public void onCallback(TextDialog.ClickType type) {
                // Either button closes the dialog, but only the right one empties the set and
                // redraws.
                if (type == TextDialog.ClickType.RightButton) {
                    //删除所有对象
                    BeanSet beanSet = ui.analyseView.getBeanSet();
                    beanSet.clear();
                    ui.analyseView.postInvalidate();
                }
                ui.textDialog.dismiss();
            }
        });
    }


    public void OnTestClick(View view) {
        // GONE also counts as not INVISIBLE, so the header only alternates between INVISIBLE,
        // which keeps its layout space, and VISIBLE.
        if (ui.ut_header.getVisibility() != View.INVISIBLE) {
            ui.ut_header.setVisibility(View.INVISIBLE);
        } else {
            ui.ut_header.setVisibility(View.VISIBLE);
        }
    }


    public void OnTextViewClick(View view) {

    }


    public void OnAnalyseToolClick(View view) {
        int id = view.getId();
        BeanSet beanSet = ui.analyseView.getBeanSet();
        //添加点
        if (id == R.id.bib_analyse_point_) {
            beanSet.addBeanByDefalut(BaseBean.Type.Point);
        }
        //添加线
        if (id == R.id.bib_analyse_line_) {
            beanSet.addBeanByDefalut(BaseBean.Type.Line);
        }
        //添加矩形
        if (id == R.id.bib_analyse_rect_) {
            beanSet.addBeanByDefalut(BaseBean.Type.Rect);
        }
        //添加圆形
        if (id == R.id.bib_analyse_circle_) {
            beanSet.addBeanByDefalut(BaseBean.Type.Circle);
        }
        //删除对象
        if (id == R.id.bib_analyse_delete_) {
            ui.textDialog.show();
        }
        // The redraw runs on every tool click, even delete, where the set only changes later in
        // the dialog callback.
        ui.analyseView.postInvalidate();
    }
}
