/*
 * Stores Java-serialized objects as files named by a key directly under the external storage root,
 * reads them back and deletes them. Write and read failures are printed and swallowed, so a failed
 * save is silent and a failed load returns null. Callers must therefore treat null as nothing
 * stored. Because the reader resolves only String, only strings saved here can be read back.
 */
package com.sina.wabei.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class FileStorageUtil {

    /**
     * A null array and null elements are skipped. An IOException from one close ends the loop,
     * which leaves the later entries unclosed.
     */
    public static void closeQuietly(Closeable... closeable) {
        if (closeable != null) {
            try {
                for (int i = 0; i < closeable.length; ++i) {
                    if (closeable[i] != null)
                        closeable[i].close();
                }
            } catch (IOException ignored) {
                // do nothing
            }
        }
    }

    /**
     * An existing file with the same key is overwritten.
     */
    public static void saveObject(String key, Object value) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory, key);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A missing file is a no-op, and the result of delete is not checked.
     */
    public static void deleteFile(String key) {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(externalStorageDirectory, key);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or unreadable, or when it holds anything but a String,
     * because resolveClass rejects other classes with InvalidClassException.
     */
    public static Object loadObject(String key) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Object result = null;
        File file = new File(externalStorageDirectory, key);
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The file lies in shared storage, and only the strings saved above are read back.
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a stored string");
                    }
                    return super.resolveClass(desc);
                }
            };
            result = objectInputStream.readObject();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
}
