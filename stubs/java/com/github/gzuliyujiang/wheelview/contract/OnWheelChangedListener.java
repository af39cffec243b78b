// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang:WheelView), which no registry
// here serves: the wheel's listener.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /**
     * offset: pixels the wheel is dragged away from the selected item.
     */
    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    /**
     * state: WheelView.SCROLL_STATE_IDLE or SCROLL_STATE_DRAGGING.
     */
    void onWheelScrollStateChanged(WheelView view, int state);

    void onWheelLoopFinished(WheelView view);
}
