/*
 * Keeps compressed copies of image files, keyed by the source file's absolute path and named by
 * the MD5 of that path plus its image suffix. put compresses within bounds chosen from the photo's
 * orientation, and get returns the cached copy, building it on a miss while the source still
 * exists.
 */
package com.cyvirel.quick.storage.file.cache;

import com.cyvirel.quick.base_library.utils.android.BitmapUtils;
import com.cyvirel.quick.base_library.utils.config.DirEnum;
import com.cyvirel.quick.base_library.utils.config.SignatureEnum;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.cyvirel.quick.base_library.utils.java.SignatureUtils;

import java.io.File;

public class ImageCompressCache extends Cache<File> {


    /**
     * 根据限定的宽高开始适配图方向
     */
    public int mLimitWidth;
    private int mLimitheight;
    private int mLimitSize;

    /**
     * Reads the limits through overridable getters; this runs from the Cache constructor.
     */
    @Override
    protected void init(File cacheDir) {
        mLimitWidth = getLimitWidth();
        mLimitheight = getLimitHeight();
        mLimitSize = getLimitSize();
    }

    protected int getLimitWidth() {
        return 800;
    }

    protected int getLimitHeight() {
        return 1500;
    }

    protected int getLimitSize() {
        return 500;
    }

    @Override
    protected DirEnum getCacheDir() {
        return DirEnum.EXTERNAL_SD_CACHE_IMAGE;
    }

    @Override
    public boolean put(String key, File image) {
        // Fails on an empty key, a missing image, or a key that differs from the image's absolute
        // path; otherwise writes the compressed copy, passing mLimitSize as the size limit.
        return !(CheckUtils.checkStrHasEmpty(key) || !CheckUtils.checkFileExists(image) || !key.equals(image.getAbsolutePath())) && BitmapUtils.compressImageFile(image, FileUtils.defindFile(mCacheDir, transformKey(key)), getWidth(image), getHeight(image), mLimitSize);
    }

    @Override
    public File get(String key) {
        if (CheckUtils.checkStrHasEmpty(key)) return null;
        File cachef = FileUtils.getFile(mCacheDir, transformKey(key));
        // On a miss the key is treated as the source path: a successful put leads to a second get
        // that returns the new copy, while a failed put, for example for a relative path that
        // never equals its absolute path, returns the uncompressed source.
        if (!CheckUtils.checkFileExists(cachef)) {
            File f = new File(key);
            if (CheckUtils.checkFileExists(f)) {
                return put(key, f) ? get(key) : f;
            } else return null;
        }
        return cachef;
    }

    @Override
    public boolean isExpiry(String key) {
        return false;
    }

    @Override
    public boolean remove(String key) {
        return FileUtils.delete(FileUtils.getFile(mCacheDir, transformKey(key)));
    }

    @Override
    public boolean contains(String key) {
        return !CheckUtils.checkStrHasEmpty(key) && CheckUtils.checkFileExists(FileUtils.getFile(mCacheDir, transformKey(key)));
    }

    /**
     * Only checks that the file exists, not that it lies in the cache.
     */
    @Override
    public boolean contains(File file) {
        return CheckUtils.checkFileExists(file);
    }

    private String transformKey(String key) {
        return new StringBuffer().append(SignatureUtils.encoding(key, SignatureEnum.MD5)).append(FileUtils.getImageSuffix(key)).toString();
    }

    private int getWidth(File imageFile) {
        // Orientation 90 swaps the bounds to width 1500 and height 800, while 0 or 180 keeps them
        // at 800 by 1500.
        return BitmapUtils.getPhotoOrientation(imageFile) != 0 && BitmapUtils.getPhotoOrientation(imageFile) != 180 ? mLimitheight : mLimitWidth;
    }

    private int getHeight(File imageFile) {
        return BitmapUtils.getPhotoOrientation(imageFile) != 90 && BitmapUtils.getPhotoOrientation(imageFile) != 270 ? mLimitheight : mLimitWidth;
    }
}
