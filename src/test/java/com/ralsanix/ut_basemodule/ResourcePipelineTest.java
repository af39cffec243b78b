/*
 * Inflates a layout from src/main/res and finds its views through the generated R ids.
 */
package com.ralsanix.ut_basemodule;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts in src/main/res reach the app through aapt's R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void inflatesTheTextDialogLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // The layout is inflated with a null root and the Robolectric application context.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_text_layout, null);
        // The text view must be a TextView, while both buttons only need to exist under their ids.
        assertTrue(root.findViewById(R.id.dialogText) instanceof TextView);
        assertTrue(root.findViewById(R.id.dialogLeftBt) != null);
        assertTrue(root.findViewById(R.id.dialogRightBt) != null);
    }
}
