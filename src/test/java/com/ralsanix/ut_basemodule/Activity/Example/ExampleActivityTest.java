package com.ralsanix.ut_basemodule.Activity.Example;

import static org.junit.Assert.assertEquals;

import com.mitezo.host.AppHost;
import com.ralsanix.ut_basemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    /** B1: shapes added from the tool bar; delete asks first, and the dialog's right button clears them. */
    @Test
    public void deleteDialogClearsTheShapes() {
        AppHost host = new AppHost();
        ExampleActivity activity = (ExampleActivity) host.launch(ExampleActivity.class);
        activity.findViewById(R.id.bib_analyse_point_).performClick();
        activity.findViewById(R.id.bib_analyse_rect_).performClick();
        assertEquals(2, activity.ui.analyseView.getBeanSet().beanList.size());
        activity.findViewById(R.id.bib_analyse_delete_).performClick();
        assertEquals(2, activity.ui.analyseView.getBeanSet().beanList.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBt).performClick();
        host.idle();
        assertEquals(0, activity.ui.analyseView.getBeanSet().beanList.size());
    }
}
