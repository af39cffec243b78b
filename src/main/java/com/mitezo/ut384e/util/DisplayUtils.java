/*
 * Screen queries and window-inset padding helpers. getScreenResolution and getScreenOrientation
 * read the default display from the WindowManager. The two inset methods install a listener that
 * turns status or navigation bar insets into view padding, but only on API level VANILLA_ICE_CREAM
 * and above. On older versions they do nothing.
 */
package com.mitezo.ut384e.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class DisplayUtils {

    public static Point getScreenResolution(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getSize puts the width in x and the height in y, in pixels.
        display.getSize(point);
        return point;
    }

    public static int getScreenOrientation(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Equal sides give 3, a taller display gives 1 and a wider one gives 2. These match
        // Configuration's ORIENTATION_SQUARE, PORTRAIT and LANDSCAPE values. A 1080x2400 display
        // yields 1.
        int orieitation = display.getWidth() == display.getHeight() ? 3 : display.getWidth() < display.getHeight() ? 1 : 2;
        return orieitation;
    }

    /**
     * A view holds one insets listener, so calling this and
     * setOnApplyWindowInsetsListener_SysBottomBars on the same view leaves only the later one
     * active.
     */
    public static void setOnApplyWindowInsetsListener_SysStatusBars(View view ,int statusBarColor){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v,   WindowInsetsCompat insets) {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
// 应用padding到顶部节点，这里使用状态栏的高度
                    Insets sysBottomBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    Insets systemBottomBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // The systemBars insets are only logged here and are not used for padding.
                    Log.d("xx", ">>>>>onApplyWindowInsets:"+systemBars.left + "_" + systemBars.top + "_" + systemBars.right + "_" + systemBars.bottom + "\n_"+systemBottomBars.left + "_" + systemBottomBars.top + "_" + systemBottomBars.right + "_" + systemBottomBars.bottom);
                    // Left, top and right come from the status bar, while bottom comes from the
                    // navigation bar. This replaces any padding the view already had.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, sysBottomBars.bottom);
                    v.setBackgroundColor(getMyStatusBarColor());
                    // The default grey is applied first, so passing 0 keeps it and any other value
                    // replaces it.
                    if (statusBarColor!=0){
                        v.setBackgroundColor(statusBarColor);
                    }
                    // The insets are returned unchanged, so they are not consumed here.
                    return insets;
                }
            });
        }
    }
    public static void setOnApplyWindowInsetsListener_SysBottomBars(View view ){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v,   WindowInsetsCompat insets) {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    // Padding is taken on all four sides from the navigation bar insets,
                    // overwriting the view's own padding.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    return insets;
                }
            });
        }
    }

    public static int getMyStatusBarColor() {
        // The colour is parsed anew on every call.
        return Color.parseColor("#DCD9DB");
    }
}
