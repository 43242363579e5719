package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.prisario.appwall.util.GiftUtils;
import com.prisario.appwall.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads gift icons to GiftUtils.getImagePath on one worker thread and shows them.
 */
public class AppWallBitmapLoader {

    /**
     * One thread: tasks run one at a time in the order queued, so a slow icon delays every icon
     * after it.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void preLoadBitmap(final String iconPath) {
        sExecutor.execute(new Runnable() {

            @Override
            public void run() {
                download(iconPath);
            }
        });
    }

    /**
     * The image view is tagged with iconPath, so a view reused for another gift meanwhile keeps
     * the other gift's icon.
     */
    public static void loadBitmap(final ImageView imageView, final String iconPath) {
        // Tagged on the calling thread before the task is queued, so the last call for this view
        // wins.
        imageView.setTag(iconPath);
        sExecutor.execute(new Runnable() {

            @Override
            public void run() {
                download(iconPath);
                // Decoded off the main thread; a missing or broken file gives null, and the view
                // is left as it is.
                final Bitmap bitmap = BitmapFactory.decodeFile(GiftUtils.getImagePath(iconPath));
                sHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The tag is checked on the main thread, where it is set, so it cannot
                        // change between the check and the set.
                        if (bitmap != null && iconPath.equals(imageView.getTag()))
                            imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Runs on the worker thread only, so one icon is never fetched twice at once; written to a
     * temporary file first so a broken download leaves no icon behind.
     */
    private static void download(String iconPath) {
        String path = GiftUtils.getImagePath(iconPath);
        // A cached icon is not fetched again, even if the image at the URL has changed.
        if (Utils.exists(path))
            return;
        HttpURLConnection connection = null;
        File temp = new File(path + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(iconPath).openConnection();
            // 10 s each for connect and read, so a stalled server cannot hold the single thread
            // for long.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A non-200 answer leaves no file, so a later call tries again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            } finally {
                // Closed in finally, so a failed read still releases the file before the temp file
                // is deleted.
                out.close();
                in.close();
            }
            temp.renameTo(new File(path));
        } catch (Exception e) {
            // Any failure, including a bad URL, removes the partial file.
            temp.delete();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
