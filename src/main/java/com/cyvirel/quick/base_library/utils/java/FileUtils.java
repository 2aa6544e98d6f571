/*
 * Reads and writes the app's files: getDir resolves a DirEnum folder under getExternalFilesDir and
 * creates it, and the other path helpers build on it. Day logs are appended through write and
 * crash reports through a PrintWriter. Both writers are static synchronized, so concurrent writes
 * to a day file go one at a time. Streams are closed in finally blocks through close, which
 * accepts null.
 */
package com.cyvirel.quick.base_library.utils.java;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.config.DirEnum;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Files live in DirEnum folders under the app's external files dir. Log and crash files are
 * named after the day ("yyyy-MM-dd").
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Null is accepted so finally blocks can close a stream whose constructor threw.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the folder, created if missing.
     */
    public static File getDir(DirEnum dirEnum) {
        File dir = new File(ContextHolder.getInstance().getContext().getExternalFilesDir(null), dirEnum.getDirName());
        if (!dir.exists()) {
            // mkdirs also creates missing parents, such as "cache" for "cache/image".
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFile(DirEnum dirEnum, String name) {
        return new File(getDir(dirEnum), name);
    }

    /**
     * The file a writer is about to create; its folder already exists.
     */
    public static File defindFile(DirEnum dirEnum, String name) {
        return getFile(dirEnum, name);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete removes only an empty folder; listFiles returns
        // null for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean delte(DirEnum dirEnum, String name) {
        return delete(getFile(dirEnum, name));
    }

    /**
     * append true adds src after dest's content, false overwrites it; an IOException is logged and
     * returns false, and dest may then hold part of src.
     */
    public static boolean copyFile(File src, File dest, boolean append) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The suffix with its dot, e.g. ".jpg"; "" when the path has none.
     */
    public static String getImageSuffix(String path) {
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash: "dir.v2/photo.jpg" gives ".jpg", while
        // "dir.v2/photo" gives "" because its dot at 3 precedes the slash at 6.
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    public static String readLog() {
        return read(getFile(DirEnum.EXTERNAL_SD_LOG, today()));
    }

    public static String readExceptionLog() {
        return read(getFile(DirEnum.EXTERNAL_SD_CRASH, today()));
    }

    public static synchronized void writeLogToFile(String log) {
        write(getFile(DirEnum.EXTERNAL_SD_LOG, today()), log + "\n");
    }

    public static synchronized void writeExceptionToFile(Throwable throwable) {
        PrintWriter writer = null;
        try {
            // FileWriter with true appends, so each crash of a day goes into the same file under
            // its own time line.
            writer = new PrintWriter(new FileWriter(getFile(DirEnum.EXTERNAL_SD_CRASH, today()), true));
            writer.println(JodaFormatUtils.formatDate(new Date(), "HH:mm:ss"));
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }

    /**
     * Uses the current date in the default zone, so writes after midnight start a new file.
     */
    private static String today() {
        return JodaFormatUtils.formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * "" when the file is missing.
     */
    private static String read(File file) {
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // One read may return fewer bytes than asked, so the loop keeps reading and off counts
            // the bytes that actually arrived.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
                off += len;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            LogUtils.logException(e);
            return "";
        } finally {
            close(in);
        }
    }

    private static void write(File file, String text) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }
}
