// Replacement for the cloud storage SDK's client (BaiduPCSClient). The "cloud" is a local folder:
// the system property pcs.root, else <external storage>/pcs; a cloud path names the file under it.
package com.baidu.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class q {
    private final File root = new File(System.getProperty("pcs.root",
            Environment.getExternalStorageDirectory() + "/pcs"));

    /** Takes the access token; the local folder asks for none. */
    public void d(String token) {
    }

    /** Quota: used is the bytes under the root, total the size of the root's file system. */
    public m a() {
        root.mkdirs();
        m quota = new m();
        quota.b = root.getTotalSpace();
        quota.c = size(root);
        return quota;
    }

    public n a(String path) {
        return status(delete(file(path)), path);
    }

    public n a(List<String> paths) {
        boolean ok = true;
        for (String path : paths) {
            ok &= delete(file(path));
        }
        return status(ok, paths.toString());
    }

    /** Lists a folder sorted by name, the one order the app asks for. */
    public j a(String path, String by, String order) {
        // The by and order arguments are ignored; the SDK sorts by them.
        j list = new j();
        File[] children = file(path).listFiles();
        if (children != null) {
            Arrays.sort(children);
            list.b = new ArrayList<e>();
            String base = path.endsWith("/") ? path : path + "/";
            for (File child : children) {
                e item = new e();
                item.a = base + child.getName();
                item.f = child.isDirectory();
                list.b.add(item);
            }
        }
        return list;
    }

    /** Decodes the stored image and scales it to fit w x h; quality only matters for a download. */
    public o a(String path, int quality, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file(path).getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / w, options.outHeight / h));
        Bitmap image = BitmapFactory.decodeFile(file(path).getPath(), options);
        o thumb = new o();
        if (image != null) {
            float scale = Math.min(1f, Math.min((float) w / image.getWidth(), (float) h / image.getHeight()));
            thumb.b = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
        }
        return thumb;
    }

    /** Uploads: copies the local file src to the cloud path dst. */
    public h a(String src, String dst, z listener) {
        h result = new h();
        result.a = status(copy(new File(src), file(dst), listener), dst);
        return result;
    }

    public h b(String path) {
        File dir = file(path);
        h result = new h();
        result.a = dir.exists() ? new n(31061, "file already exists: " + path) : status(dir.mkdirs(), path);
        return result;
    }

    /** Moves each pair's file; a taken target fails. */
    public g b(List<f> moves) {
        boolean ok = true;
        for (f move : moves) {
            File target = file(move.b);
            ok &= !target.exists() && file(move.a).renameTo(target);
        }
        g result = new g();
        result.a = status(ok, "move");
        return result;
    }

    /** Downloads: copies the cloud path src to the local file dst. */
    public n b(String src, String dst, z listener) {
        return status(copy(file(src), new File(dst), listener), src);
    }

    public k c(String path) {
        k meta = new k();
        meta.n = file(path).exists() ? new n(0, null) : new n(31066, "file does not exist: " + path);
        return meta;
    }

    private File file(String path) {
        return new File(root, path);
    }

    private static n status(boolean ok, String what) {
        return ok ? new n(0, null) : new n(-1, "failed: " + what);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += size(child);
        }
        return sum;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies, reporting progress at most once per listener interval, and always at the end. */
    private static boolean copy(File from, File to, z listener) {
        to.getParentFile().mkdirs();
        long total = from.length();
        long done = 0;
        long reported = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            for (int len; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
                done += len;
                long now = System.currentTimeMillis();
                if (done == total || now - reported >= listener.a()) {
                    listener.a(done, total);
                    reported = now;
                }
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
