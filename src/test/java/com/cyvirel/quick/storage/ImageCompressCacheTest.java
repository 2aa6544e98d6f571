/*
 * Writes a real 3200 by 1600 JPEG into the Robolectric cache directory and checks that
 * ImageCompressCache stores a separate, scaled-down copy keyed by the source's absolute path, and
 * that removing the entry leaves the source file in place.
 */
package com.cyvirel.quick.storage;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.storage.file.cache.ImageCompressCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCompressCacheTest {

    @Before
    public void setUp() {
        // Runs before each test, so ContextHolder already holds the Robolectric application when
        // the cache is built.
        ContextHolder.getInstance().initContext(RuntimeEnvironment.getApplication()).initDebug("com.brimevo.goalon", false);
    }

    @Test
    public void putFindsAndRemovesACompressedCopy() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The 2:1 size makes the scale easy to check: fitting 800 by 1500 gives min(800/3200,
        // 1500/1600) = 0.25, so the copy should be 800 by 400.
        Bitmap bitmap = Bitmap.createBitmap(3200, 1600, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        String key = image.getAbsolutePath();

        ImageCompressCache cache = new ImageCompressCache();
        assertTrue(cache.put(key, image));
        assertTrue(cache.contains(key));
        File cached = cache.get(key);
        // put must make a new file, not hand back the source.
        assertNotEquals(image, cached);
        assertTrue(cached.getName().endsWith(".jpg"));
        // Scaled to fit 800 x 1500.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to read the copy's width and height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cached.getAbsolutePath(), options);
        assertEquals(800, options.outWidth);
        assertEquals(400, options.outHeight);

        assertTrue(cache.remove(key));
        assertFalse(cache.contains(key));
        // remove drops only the compressed copy; the source image must still exist.
        assertTrue(image.exists());
    }
}
