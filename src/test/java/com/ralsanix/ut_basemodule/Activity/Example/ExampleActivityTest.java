package com.ralsanix.ut_basemodule.Activity.Example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mitezo.host.AppHost;
import com.ralsanix.ut_basemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    /** Shapes added from the tool bar over the picture; delete asks first, and the dialog's right button clears them. */
    @Test
    public void deleteDialogClearsTheShapes() {
        AppHost host = new AppHost();
        ExampleActivity activity = (ExampleActivity) host.launch(ExampleActivity.class);
        host.touch(activity.findViewById(R.id.bib_analyse_point_));
        host.touch(activity.findViewById(R.id.bib_analyse_rect_));
        assertEquals(2, activity.ui.analyseView.getBeanSet().beanList.size());
        // the shapes lie over the picture at its size, under the header's title
        View ir = activity.ui.irView, av = activity.ui.analyseView;
        assertEquals(ir.getLeft() + "," + ir.getTop() + " " + ir.getWidth() + "x" + ir.getHeight(),
                av.getLeft() + "," + av.getTop() + " " + av.getWidth() + "x" + av.getHeight());
        assertTrue(host.texts().contains("Example"));
        host.touch(activity.findViewById(R.id.bib_analyse_delete_));
        assertEquals(2, activity.ui.analyseView.getBeanSet().beanList.size());
        host.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBt));
        assertEquals(0, activity.ui.analyseView.getBeanSet().beanList.size());
    }
}
