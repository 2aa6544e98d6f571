/*
 * Base for caches that keep entries as files in a DirEnum directory; the constructor resolves that
 * directory and passes it to init, and clear deletes the whole directory.
 */
package com.cyvirel.quick.storage.file.cache;

import com.cyvirel.quick.base_library.utils.config.DirEnum;
import com.cyvirel.quick.base_library.utils.java.FileUtils;

import java.io.File;

public abstract class Cache<T> {

    protected String mTag = getClass().getSimpleName();
    protected DirEnum mCacheDir;

    protected abstract DirEnum getCacheDir();

    protected abstract void init(File cacheDir);

    public abstract boolean put(String key, T value);

    public abstract T get(String key);

    public abstract boolean isExpiry(String key);

    public abstract boolean remove(String key);

    public abstract boolean contains(String key);

    public abstract boolean contains(T value);

    /**
     * Runs the subclass's getCacheDir and init before subclass field initializers, so values set
     * in init belong in fields that have no initializer.
     */
    public Cache() {
        mCacheDir = getCacheDir();
        init(FileUtils.getDir(mCacheDir));
    }

    public boolean clear() {
        return FileUtils.delete(FileUtils.getDir(mCacheDir));
    }

    /**
     * Affects later lookups and clear only; init is not rerun.
     */
    public void setCacheDir(DirEnum cacheDirEnum) {
        this.mCacheDir = cacheDirEnum;
    }
}
