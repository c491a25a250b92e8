/*
 * Stores each cache's tables as JSON objects in files named after the cache: one file for ordinary
 * keys, one for large keys, and a plain .text file read by readString. A write serializes the
 * whole map at once and replaces the file. A read pulls the file into memory and parses it, and on
 * failure it logs and returns what it has instead of throwing.
 */
package app.cache;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import z1.StorageProvider;

/**
 * Keeps each cache's tables as JSON files from the StorageProvider; a missing or unreadable file
 * reads as empty.
 */
class CacheBackend {
    private static final String TAG = "CacheBackend";
    private final StorageProvider storage;

    CacheBackend(StorageProvider storage) {
        this.storage = storage;
    }

    private File keysFile(String name, boolean large) {
        // For example, the name prefs gives prefs.keys, or prefs.large-keys when large is true.
        return storage.getFile(name + (large ? ".large-keys" : ".keys"));
    }

    void write(String name, Map entries, boolean large) {
        File file = keysFile(name, large);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new JSONObject(entries).toString().getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "Could not write " + file, e);
        }
    }

    Map readKeys(String name, boolean large) {
        Map entries = new HashMap();
        String text = read(keysFile(name, large));
        // A file that does not exist, or fails to read, gives an empty map.
        if (text == null) return entries;
        try {
            JSONObject json = new JSONObject(text);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                entries.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "Could not read keys of " + name, e);
        }
        return entries;
    }

    String readString(String name) {
        return read(storage.getFile(name + ".text"));
    }

    private String read(File file) {
        // A file that does not exist is not an error here: the method returns null without
        // logging.
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoded as UTF-8 to match the encoding used by write.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "Could not read " + file, e);
            return null;
        }
    }
}
