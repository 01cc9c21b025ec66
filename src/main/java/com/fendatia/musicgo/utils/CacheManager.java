/*
 * Keeps a lazily created single instance whose files live under an "objects" subfolder of the
 * cache directory. put writes the expiry time and then the object. getAsObject reads both back in
 * the same order and deletes the file once the time has passed. Read and write failures are
 * printed and turned into a null result or a skipped write.
 */
package com.fendatia.musicgo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache in the app's cache directory. Each entry is one file holding its expiry time
 * followed by the serialized object; an expired entry reads as null and is deleted.
 */
public class CacheManager {

    /**
     * Created on the first call to the synchronized get, then shared by every caller.
     */
    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getCacheDir(), "objects"));
        }
        return instance;
    }

    private File fileFor(String key) {
        // The file name is the key's hashCode as a decimal string, so any key string maps to a
        // valid name.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value, int seconds) {
        cacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            // Multiplying by a long avoids int overflow: 30 days is 2,592,000 seconds, which is
            // 2,592,000,000 ms and above the int maximum.
            out.writeLong(System.currentTimeMillis() + seconds * 1000L);
            out.writeObject(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        boolean expired;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The expiry is read before the object, matching the write order in put. An expired
            // entry skips deserialising the object.
            expired = System.currentTimeMillis() > in.readLong();
            if (!expired) {
                return in.readObject();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        // Reached only for an expired entry. The delete happens after try-with-resources has
        // closed the stream.
        file.delete();
        return null;
    }
}
