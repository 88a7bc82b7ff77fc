/*
 * Wraps a Properties object tied to a file path: the constructor loads the file, creating it empty
 * if absent, callers read and change keys in memory, and save writes every key back with
 * Properties.store, replacing the file's contents. The static helpers fromBytes and loadFile parse
 * properties from a byte array or a file and print errors instead of throwing, returning an empty
 * or partly filled Properties.
 */
package org.elteria.core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public final class PropertiesStore {

    public PropertiesStore(String namePath) {
        // Field initializers run before this body, so properties is already the empty default and
        // path is set before getFile needs it.
        this.path = namePath;
        properties.clear();
        properties = loadFile(getFile());
    }

    // 属性列表对象
    Properties properties = new Properties();

    // 属性文件的路径
    String path = null;

    /**
     * 属性列表中中是否存在
     */
    public final boolean contains(String key) {
        return properties.containsKey(key);
    }

    public final String getProperty(String key) {
        return properties.getProperty(key);
    }

    public final Object setProperty(String key, String value) {
        return properties.setProperty(key, value);
    }

    public final void remove(String key) {
        properties.remove(key);
    }

    public final void save() {

        FileOutputStream out = null;
        Properties properties = this.properties;
        File file = getFile();
        if (null != file) {
            try {
                // Opening the stream truncates the file, so keys removed in memory disappear from
                // it.
                out = new FileOutputStream(file);
                properties.store(out, null);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a missing file, printing any failure and returning the File anyway; the result is
     * never null.
     */
    private File getFile() {
        File file = new File(path);

        // 创建文件
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    // ---------------------------------------------------------------static
    // methods-----------------------------------------------------------

    public static Properties fromBytes(byte[] data) {
        // Properties.load reads the bytes as ISO-8859-1 with escape sequences; on a format or I/O
        // error the keys read so far are returned.
        Properties properties = new Properties();
        ByteArrayInputStream inStream = new ByteArrayInputStream(data);

        try {
            properties.load(inStream);
            inStream.close();
        } catch (InvalidPropertiesFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return properties;
    }

    /**
     * Get Properties from properties file.
     * 
     * @param propertiesFile
     *            The properties file.
     * @return Properties
     */
    public static Properties loadFile(File propertiesFile) {
        // A null or missing file gives an empty Properties; read errors are printed and whatever
        // loaded is returned.
        Properties properties = new Properties();

        if (propertiesFile == null || !propertiesFile.exists()) {
            return properties;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(propertiesFile);
            properties.load(inputStream);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (InvalidPropertiesFormatException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
