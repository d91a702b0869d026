/*
 * Stores strings and bitmaps as files in an ACache folder under the app cache directory, one file
 * per key, named after the key's hashCode. A string file starts with a deadline line in epoch
 * milliseconds, or 0 for no expiry, followed by the text. getAsString parses that line and deletes
 * the file once the deadline has passed. Bitmaps are written as PNG bytes with no deadline line.
 * Each get call builds a new instance on the same folder, so all instances share the same files.
 */
package qjwg.com.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 本地文件缓存,文件放在应用的缓存目录下,字符串可设置保存时间
 * 字符串文件的第一行是过期时间(毫秒,0 为永久),其后是内容
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File newFile(String key) {
        // Equal keys always yield the same file name, so a later put replaces the earlier value.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(newFile(key), ("0\n" + value).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * @param saveTime 保存时间,单位:秒
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L literal makes the product a long; for example, saveTime 3600 adds 3,600,000 ms
        // without int overflow.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        write(newFile(key), (deadline + "\n" + value).getBytes(Charset.forName("UTF-8")));
    }

    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = read(file);
        if (bytes == null) {
            return null;
        }
        String text = new String(bytes, Charset.forName("UTF-8"));
        int index = text.indexOf('\n');
        if (index < 0) {
            return null;
        }
        // For "0\nhello", index is 1, the deadline is 0 and "hello" is returned; a non-numeric
        // first line throws NumberFormatException here.
        long deadline = Long.parseLong(text.substring(0, index));
        // An expired file is deleted, so later reads of that key also return null.
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return text.substring(index + 1);
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        value.compress(Bitmap.CompressFormat.PNG, 100, baos);
        write(newFile(key), baos.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        // No deadline is checked for bitmaps; decodeFile returns null if the bytes cannot be
        // decoded as an image.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void write(File file, byte[] bytes) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            // Write failures are only logged; the caller gets no signal, and the file may be
            // missing or partial.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private byte[] read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The loop copies up to 1 KB at a time and stops when read reports end of file.
            while ((len = in.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
