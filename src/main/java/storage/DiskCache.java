package storage;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A key-value cache on disk: one file per key (named by the key's MD5) in a "disk_cache" folder of
 * the directory it is opened on. Objects are stored as their Gson JSON, so a value put with
 * {@link #putObject} reads back with {@link #getString} as that JSON, and a string put with
 * {@link #putString} reads back with {@link #getObject}(key, String.class).
 */
public class DiskCache {

    private static final Gson GSON = new Gson();

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /** Opens (and creates) the cache under {@code directory}. */
    public static DiskCache open(File directory) throws IOException {
        if (directory == null) {
            throw new IOException("no cache directory");
        }
        File dir = new File(directory, "disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new DiskCache(dir);
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xFF));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored file of {@code key}; FileNotFoundException when nothing is stored. */
    public synchronized File openEntry(String key) throws FileNotFoundException {
        File file = fileOf(key);
        if (!file.isFile()) {
            throw new FileNotFoundException(key);
        }
        return file;
    }

    /** The stored text, or null when nothing is stored or it cannot be read. */
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int read = in.read(data, off, data.length - off);
                if (read < 0) {
                    break;
                }
                off += read;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores {@code value} (null removes the entry). Written to a temporary file, then renamed. */
    public synchronized void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /** Stores {@code value} as its JSON (null removes the entry). */
    public void putObject(String key, Object value) {
        putString(key, value == null ? null : GSON.toJson(value));
    }

    /** The stored JSON read as {@code type}; null when nothing is stored or it does not read. */
    public <T> T getObject(String key, Class<T> type) {
        return getObject(key, (Type) type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Type type) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        if (type == String.class && !json.startsWith("\"")) {
            // Stored with putString: the text itself.
            return (T) json;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Removes every entry. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
