/*
 * Shows a language picker with nine rows. Each row is bound to an index from 0 to 8, kept under
 * the "language" key in MKV, and to a locale code passed to LanguageUtils. initUi runs from
 * onCreate after the layout is inflated. It sets the title bar, finds the nine check buttons and
 * calls updateUiSheet, which hides the Chinese row and checks the button matching the stored
 * index. Picking a different language stores the new index, applies its locale and then restarts
 * from MainActivity_x640 through reStart; picking the current language only repaints.
 */
package com.mitezo.x640.page.Setting.Language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.MainActivity_x640;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.utils.MKV;

public class ActLanguage extends BaseActivity {
    public void initUi() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar_ActLanguage);
        titleBar.setTitleText(getString(R.string.setting_item6));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });

        ib_Language_item1 = findViewById(R.id.ib_Language_item1);
        ib_Language_item2 = findViewById(R.id.ib_Language_item2);
        ib_Language_item3 = findViewById(R.id.ib_Language_item3);
        ib_Language_item4 = findViewById(R.id.ib_Language_item4);
        ib_Language_item5 = findViewById(R.id.ib_Language_item5);
        ib_Language_item6 = findViewById(R.id.ib_Language_item6);
        ib_Language_item7 = findViewById(R.id.ib_Language_item7);
        ib_Language_item8 = findViewById(R.id.ib_Language_item8);
        ib_Language_item9 = findViewById(R.id.ib_Language_item9);

        //sheet
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_language);
        initUi();
    }

    /**
     * The nine buttons map in order to indices 0 to 8: item1 is 0 and item9 is 8.
     */
    ImageButton ib_Language_item1,ib_Language_item2,ib_Language_item3,
    ib_Language_item4,ib_Language_item5,ib_Language_item6,
    ib_Language_item7,ib_Language_item8,ib_Language_item9;

    public void updateUiSheet(){
        // A stored 0 is rewritten as 1 before anything is drawn, so once this runs the first
        // button is not the checked one, and the comparisons below see index 1.
        if(MKV.getInt("language",0)==0)
            MKV.putInt("language", 1);

        // The row with id ll_chinese_ActLanguage is set to GONE on every repaint, so it stays
        // hidden whatever the stored index is.
        LinearLayout ll_chinese = (LinearLayout) findViewById(R.id.ll_chinese_ActLanguage);
        ll_chinese.setVisibility(View.GONE);

        // Each check reads with a default of 1, so a missing key checks the second button. An
        // index from 0 to 8 checks exactly one button, and any other value checks none.
        if(MKV.getInt("language",1) == 0)
            ib_Language_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 1)
            ib_Language_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 2)
            ib_Language_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 3)
            ib_Language_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 4)
            ib_Language_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 5)
            ib_Language_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 6)
            ib_Language_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 7)
            ib_Language_item8.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item8.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        if(MKV.getInt("language",1) == 8)
            ib_Language_item9.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        else
            ib_Language_item9.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
    }

    /**
     * The nine handlers differ only in their index and locale code: 0 zh, 1 en, 2 fr, 3 de, 4 it,
     * 5 es, 6 sv, 7 pl, 8 cs.
     */
    public void Language_item_1(View view)
    {
        // The index is written before the locale is applied and before reStart is called, so the
        // restarted main activity reads the new value. If the index already matches, only the
        // repaint below runs.
        if(MKV.getInt("language") != 0)
        {
            MKV.putInt("language",0);
            LanguageUtils.setAppLanguage(this,"zh");
            reStart();
        }
        // Runs even after reStart has called finish, so this activity is repainted while it
        // closes.
        updateUiSheet();
    }
    public void Language_item_2(View view)
    {
        if(MKV.getInt("language") != 1)
        {
            MKV.putInt("language",1);
            LanguageUtils.setAppLanguage(this,"en");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_3(View view)
    {
        if(MKV.getInt("language") != 2)
        {
            MKV.putInt("language",2);
            LanguageUtils.setAppLanguage(this,"fr");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_4(View view)
    {
        if(MKV.getInt("language") != 3)
        {
            MKV.putInt("language",3);
            LanguageUtils.setAppLanguage(this,"de");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_5(View view)
    {
        if(MKV.getInt("language") != 4)
        {
            MKV.putInt("language",4);
            LanguageUtils.setAppLanguage(this,"it");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_6(View view)
    {
        if(MKV.getInt("language") != 5)
        {
            MKV.putInt("language",5);
            LanguageUtils.setAppLanguage(this,"es");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_7(View view)
    {
        if(MKV.getInt("language") != 6)
        {
            MKV.putInt("language",6);
            LanguageUtils.setAppLanguage(this,"sv");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_8(View view)
    {
        if(MKV.getInt("language") != 7)
        {
            MKV.putInt("language",7);
            LanguageUtils.setAppLanguage(this,"pl");
            reStart();
        }
        updateUiSheet();
    }
    public void Language_item_9(View view)
    {
        if(MKV.getInt("language") != 8)
        {
            MKV.putInt("language",8);
            LanguageUtils.setAppLanguage(this,"cs");
            reStart();
        }
        updateUiSheet();
    }

   /**
    * Restarts the app at MainActivity_x640 after a language change and then finishes this page.
    */
   void reStart(){
    // 重启APP
           DebugLog.e("切换语言重启APP");
           // The socket client held statically by ActConnect is disconnected before the main
           // activity is started and reconnected right after, so the connection is reopened around
           // the restart.
           ActConnect.socketClient.disconnect();
           Intent intent = new Intent(this, MainActivity_x640.class);
           // With CLEAR_TOP, if MainActivity_x640 is already in the task, every activity above it
           // is removed, so older pages are not left on the back stack.
           intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(intent);
           ActConnect.socketClient.reConnect();
            finish();
}
}
