// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), a permission-request library
// that no registry here serves: the result callback.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the granted permissions; all is true when every requested one was granted.
     */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /**
     * Called with the denied permissions; never is true when none was granted.
     */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
