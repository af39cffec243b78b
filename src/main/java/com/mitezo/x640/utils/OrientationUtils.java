/*
 * Turns device rotation degrees from OrientationEventListener into four directions and calls the
 * registered callback only when the direction changes. Each direction covers a 50-degree band
 * centred on 0, 90, 180 or 270. Readings in the gaps between bands keep the last direction, so
 * small tilts near a boundary do not flip it.
 */
package com.mitezo.x640.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationUtils {
    public enum Direction {
        Bottom, Left, Right, Top
    }

    Direction direction = Direction.Bottom;
    private OrientationEventListener orientationEventListener;
    private onCallback callback;

    public OrientationUtils(Context context, onCallback callback) {
        orientationEventListener = new OrientationEventListener(context) {
            // The last direction reported; because it starts at Bottom, an initial Bottom reading
            // triggers no callback.
            Direction dir = Direction.Bottom;

            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN and carries no angle.
                if (orientation == -1) {
                    return;
                }
                // Example: 300 falls in no band, so direction stays as it was, while 100 maps to
                // Right.
                if (orientation >= 335 || orientation < 25) {
                    direction = Direction.Bottom;
                } else if (orientation >= 245 && orientation < 295) {
                    direction = Direction.Left;
                } else if (orientation >= 155 && orientation < 205) {
                    direction = Direction.Top;
                } else if (orientation >= 65 && orientation < 115) {
                    direction = Direction.Right;
                }

                if (dir != direction) {
                    dir = direction;
                    onChange(dir);
                }
            }
        };
        orientationEventListener.enable();
        setCallback(callback);
    }

    public void setCallback(onCallback callback) {
        this.callback = callback;
        orientationEventListener.enable();
    }

    /**
     * Also disables the listener; setCallback enables it again.
     */
    public void unCallback() {
        this.callback = null;
        orientationEventListener.disable();
    }

    public void onChange(Direction direction) {
        if (callback != null) callback.onCallback(direction);
    }

    public interface onCallback {
        void onCallback(Direction direction);
    }

}
