/*
 * Hosts an RTSP test screen that only inflates its layout and holds a stream URL; the button
 * handler and onDestroy do nothing beyond the base class.
 */
package com.mitezo.x640.page.Connect;

import android.os.Bundle;
import android.view.View;

import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;

public class ActRtspTest extends BaseActivity {
    String rtspUrl = "rtsp://192.168.29.1:8554";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_rtsp_test);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void bt_xxxx(View view) {
    }
}
