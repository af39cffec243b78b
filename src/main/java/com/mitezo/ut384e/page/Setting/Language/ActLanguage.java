/*
 * Shows nine language choices mapped to the integer "language", indices 0 to 8, which pair with
 * the codes zh, en, fr, de, it, es, sv, pl and cs. updateUiSheet hides seven rows and checks
 * exactly the button whose index matches the stored value. A handler acts only when the choice
 * differs from the stored one: it stores the new index, saves and applies the locale through
 * LanguageUtils, then reStart relaunches MainActy_ut384e and finishes this screen. Every handler
 * repaints afterwards, whether or not anything changed.
 */
package com.mitezo.ut384e.page.Setting.Language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.MainActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.util.MKV;

public class ActLanguage extends BaseActivity_ut384e {

    /**
     * Button ib_Language_itemN shows the check for stored index N-1; for example,
     * ib_Language_item3 is checked when "language" is 2.
     */
    ImageButton ib_Language_item1;
    ImageButton ib_Language_item2;
    ImageButton ib_Language_item3;
    ImageButton ib_Language_item4;
    ImageButton ib_Language_item5;
    ImageButton ib_Language_item6;
    ImageButton ib_Language_item7;
    ImageButton ib_Language_item8;
    ImageButton ib_Language_item9;



    public void initUi() {
        TitleBarView tbv_main = findViewById(R.id.titleBar_ActLanguage);
        tbv_main.setTitleText(this.getString(R.string.ut384e_setting_item6));
        tbv_main.backBt.setOnClickListener(new View.OnClickListener() {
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
        updateUiSheet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_language);
        initUi();
    }

    public void updateUiSheet() {
        // The rows with ids ll_fr through ll_cs are hidden every time this runs, so those entries
        // stay invisible whatever language is stored.
        findViewById(R.id.ll_fr_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_de_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_it_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_es_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_sv_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_pl_ActLanguage).setVisibility(View.GONE);
        findViewById(R.id.ll_cs_ActLanguage).setVisibility(View.GONE);

        // Each comparison passes a default of 0, so when "language" was never written item 1 shows
        // as checked. Since only one index can match, only one icon ends up checked.
        if (MKV.getInt("language",0) == 0) {
            ib_Language_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item1.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }



        if (MKV.getInt("language",0) == 1) {
            ib_Language_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item2.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 2) {
            ib_Language_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item3.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 3) {
            ib_Language_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item4.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 4) {
            ib_Language_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item5.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 5) {
            ib_Language_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item6.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 6) {
            ib_Language_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item7.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 7) {
            ib_Language_item8.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item8.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }

        if (MKV.getInt("language",0) == 8) {
            ib_Language_item9.setImageResource(com.example.mybasemodule.R.drawable.ic_item_ischeck);
        } else {
            ib_Language_item9.setImageResource(com.example.mybasemodule.R.drawable.ic_item_uncheck);
        }


    }

    public void Language_item_1(View view) {
        // The write, the locale change and the restart happen only when the selection changes.
        // Tapping the language that is already selected just repaints.
        if (MKV.getInt("language") != 0) {
            MKV.putInt("language", 0);
            // This runs before reStart, so the code is already saved to SharedPreferences and
            // applied to Resources by the time the main activity is started.
            LanguageUtils.setAppLanguage(this, "zh");
            reStart();
        }
        // This still runs after reStart has called finish, so the icons on this closing screen
        // also reflect the new index.
        updateUiSheet();
    }

    public void Language_item_2(View view) {
        if (MKV.getInt("language") != 1) {
            MKV.putInt("language", 1);
            LanguageUtils.setAppLanguage(this, "en");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_3(View view) {
        // Index 2 pairs with "fr". Each handler's index must match the comparison in updateUiSheet
        // for its button, or the checked icon would land on the wrong row.
        if (MKV.getInt("language") != 2) {
            MKV.putInt("language", 2);
            LanguageUtils.setAppLanguage(this, "fr");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_4(View view) {
        if (MKV.getInt("language") != 3) {
            MKV.putInt("language", 3);
            LanguageUtils.setAppLanguage(this, "de");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_5(View view) {
        if (MKV.getInt("language") != 4) {
            MKV.putInt("language", 4);
            LanguageUtils.setAppLanguage(this, "it");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_6(View view) {
        if (MKV.getInt("language") != 5) {
            MKV.putInt("language", 5);
            LanguageUtils.setAppLanguage(this, "es");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_7(View view) {
        if (MKV.getInt("language") != 6) {
            MKV.putInt("language", 6);
            // Index 6 pairs with "sv" and drives ib_Language_item7.
            LanguageUtils.setAppLanguage(this, "sv");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_8(View view) {
        if (MKV.getInt("language") != 7) {
            MKV.putInt("language", 7);
            LanguageUtils.setAppLanguage(this, "pl");
            reStart();
        }
        updateUiSheet();
    }

    public void Language_item_9(View view) {
        if (MKV.getInt("language") != 8) {
            MKV.putInt("language", 8);
            // Index 8 is the highest one in use and pairs with "cs". A stored value outside 0 to 8
            // leaves all nine icons unchecked.
            LanguageUtils.setAppLanguage(this, "cs");
            reStart();
        }
        updateUiSheet();
    }




    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActy_ut384e in the
     * task, and FLAG_ACTIVITY_NEW_TASK lets the start go through a task. After that, finish closes
     * this settings screen, so the user returns to the main screen and its views are built with
     * the updated configuration.
     */
    void reStart() {
        DebugLog.e("切换语言重启APP");
        Intent intent = new Intent(this, MainActy_ut384e.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
