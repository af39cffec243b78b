/*
 * Displays the bundled HTML user agreement from the app's assets folder in a WebView, loaded once
 * when the screen is created.
 */
package com.mitezo.x640.page.Setting.about;

import android.os.Bundle;
import android.webkit.WebView;

import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;

public class ActPrivacy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_privacy);

        WebView wv_privacy = (WebView) findViewById(R.id.wv_privacy_);
        wv_privacy.loadUrl("file:///android_asset/user_protocal.html");
    }
}
