// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), which the build does not fetch:
// the interface the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
