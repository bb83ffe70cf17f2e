/*
 * Saves and loads single objects with Java serialization, one file per name under a directory.
 * Every failure becomes a return value instead of an exception: false from write, null from read.
 */
package com.base.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serialized object per file, named name inside the directory dir.
 */
public class ObjectFileUtil {

    /**
     * Creates dir when missing. Returns false when the object could not be written.
     */
    public static boolean write(String dir, String name, Object value) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)));
            // value and everything it refers to must be Serializable, or writeObject throws and
            // false is returned.
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing the outer stream also closes the file stream under it.
            close(out);
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static Object read(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // A null return cannot tell a missing file from an unreadable one or from a stored
            // null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean delete(String dir, String name) {
        File file = new File(dir, name);
        // A missing file already counts as deleted.
        return !file.exists() || file.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
