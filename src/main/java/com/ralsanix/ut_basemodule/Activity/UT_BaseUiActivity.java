/*
 * Abstract base adding a package-private init hook, so implementers must share this package.
 */
package com.ralsanix.ut_basemodule.Activity;

import android.os.Bundle;

public abstract class UT_BaseUiActivity extends UT_BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    abstract void init();
}
