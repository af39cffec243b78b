/*
 * Checks that ChangToNewSize scales a rectangle added before any reading: widening the view from
 * 800 to 1200 multiplies x by 1.5 (100 becomes 150, 300 becomes 450), while y stays the same
 * because the height is unchanged.
 */
package com.mitezo.x640.baen;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisBeanSetTest {
    /** A shape drawn before its first reading follows the view when the view is resized. */
    @Test
    public void resizeBeforeTheFirstReadingScalesTheShape() {
        AnalysisBeanSet set = new AnalysisBeanSet();
        set.View_W = 800;
        set.View_H = 600;
        set.addBean(new AnalysisBean("R1", AnalysisBean.AnalysisType.Rect, new Point(100, 60), new Point(300, 200)));
        set.ChangToNewSize(1200, 600);
        assertEquals(new Point(150, 60), set.getBean(0).startPoint);
        assertEquals(new Point(450, 200), set.getBean(0).endPoint);
    }
}
