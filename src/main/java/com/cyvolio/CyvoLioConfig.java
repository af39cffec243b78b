/*
 * Copies two model files bundled as app assets into the app's private files directory and keeps
 * their absolute paths in static fields, so other code can open them by path. Each getter copies
 * only when the target file is missing, so later calls just return the existing path. initBinPath
 * must run before BinPath or ParamPath are read, because both stay null until then.
 */
package com.cyvolio;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CyvoLioConfig {
    public static String BinPath;
    public static String ParamPath;
    public static String binFileStr = "sr_x2_ec24_640x.bin";
    public static String binFileStr2 = "sr_x2_ec24_640x.param.bin";
    /**
     * Fills both static paths. Each getter may copy an asset on its first run, so this call can do
     * file I/O on the calling thread.
     */
    public static void initBinPath(Context context) {
        BinPath = getBinPath(context);
        ParamPath = getParamPath(context);
    }
    public static String getBinPath(Context context) {
        AssetManager assetManager = context.getAssets();

        File file = new File( context.getFilesDir(), binFileStr);

        if (!file.exists()) {
            // The copy is written under a .tmp name and renamed afterwards, so an interrupted copy
            // never leaves a partial file under the final name that the exists check would accept
            // as complete.
            File tmp = new File(context.getFilesDir(), binFileStr + ".tmp");
            try (InputStream in = assetManager.open(binFileStr);
                 OutputStream out = new FileOutputStream(tmp)) {

                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, so stopping on any value not above zero ends
                // the loop there.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }

                // Closing before the rename makes sure all bytes are written and the handle is
                // released. The later close by try-with-resources has no effect on streams that
                // are already closed.
                in.close();
                out.close();
                if (!tmp.renameTo(file)) {
                    throw new IOException("Could not rename " + tmp);
                }
            } catch (IOException e) {
                // Any copy or rename failure is rethrown as an unchecked RuntimeException, so
                // callers of initBinPath get no checked exception to handle.
                throw new RuntimeException(e);
            }
        }
        return file.getAbsolutePath();
    }
    /**
     * Uses the same copy-once steps as getBinPath, applied to the second asset name.
     */
    public static String getParamPath(Context context) {
        AssetManager assetManager = context.getAssets();

        File file = new File( context.getFilesDir(), binFileStr2);

        if (!file.exists()) {
            File tmp = new File(context.getFilesDir(), binFileStr2 + ".tmp");
            try (InputStream in = assetManager.open(binFileStr2);
                 OutputStream out = new FileOutputStream(tmp)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }

                in.close();
                out.close();
                if (!tmp.renameTo(file)) {
                    throw new IOException("Could not rename " + tmp);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return file.getAbsolutePath();
    }
}
