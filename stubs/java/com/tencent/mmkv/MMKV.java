// Stand-in for MMKV (com.tencent:mmkv), a key-value store whose real AAR needs its own Android .so
// that this JVM can't load. Values are kept in memory and written through to one file per ID
// under <filesDir>/mmkv, so they survive a new instance.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    private static final String TAG = "MMKV";
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * Sets the root folder, <filesDir>/mmkv, and returns its path.
     */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    /**
     * The mode argument is ignored here, so every ID acts as single-process with one shared
     * instance per path, unlike MMKV, where MULTI_PROCESS_MODE coordinates writers across
     * processes through file locks.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        File f = new File(rootDir, mmapID);
        synchronized (instances) {
            MMKV kv = instances.get(f.getAbsolutePath());
            if (kv == null) {
                kv = new MMKV(f);
                instances.put(f.getAbsolutePath(), kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : defaultValue;
    }

    public synchronized MMKV remove(String key) {
        if (values.remove(key) != null) save();
        return this;
    }

    /**
     * Every write already reaches the file; kept for callers that ask for it.
     */
    public synchronized void sync() {
        save();
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized boolean put(String key, Object value) {
        // a null value removes the key, as in MMKV
        if (value == null) values.remove(key);
        else values.put(key, value);
        return save();
    }

    // file: count, then per entry: key, type (Z I F S B), value
    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                char type = in.readChar();
                switch (type) {
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'F': values.put(key, in.readFloat()); break;
                    case 'S': values.put(key, new String(readBytes(in), "UTF-8")); break;
                    default: values.put(key, readBytes(in)); break;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "load " + file + ": " + e.getMessage());
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    /**
     * Each write rewrites the whole map into a .tmp file and renames it over the data file, unlike
     * MMKV, which appends encoded entries to a memory-mapped file and keeps a separate checksum
     * file, so neither can read the other's files.
     */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) {
                    out.writeChar('Z');
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Integer) {
                    out.writeChar('I');
                    out.writeInt((Integer) v);
                } else if (v instanceof Float) {
                    out.writeChar('F');
                    out.writeFloat((Float) v);
                } else {
                    byte[] b = v instanceof String ? ((String) v).getBytes("UTF-8") : (byte[]) v;
                    out.writeChar(v instanceof String ? 'S' : 'B');
                    out.writeInt(b.length);
                    out.write(b);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "save " + file + ": " + e.getMessage());
            return false;
        }
        return tmp.renameTo(file);
    }
}
