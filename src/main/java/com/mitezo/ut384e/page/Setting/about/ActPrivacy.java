/*
 * Shows the user agreement page by loading an HTML file bundled in the app's assets into the
 * layout's WebView.
 */
package com.mitezo.ut384e.page.Setting.about;

import android.os.Bundle;
import android.webkit.WebView;

import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;

public class ActPrivacy extends BaseActivity_ut384e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ut384e_set_act_privacy);
        WebView wvPrivacy = findViewById(R.id.wv_privacy_);
        wvPrivacy.loadUrl("file:///android_asset/user_protocal.html");
    }
}
