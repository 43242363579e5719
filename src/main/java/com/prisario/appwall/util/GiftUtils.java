/*
 * Static helpers for the app wall: reading the server locations from manifest meta-data, fetching
 * XML over HTTP, reading version attributes, naming icon cache files and opening store links.
 * loadVersionFromNet builds on loadGiftXmlFromNet, so any network failure there becomes a null
 * version. initCacheDir sets the directory that getImagePath builds paths in, so it is called
 * before any path is asked for.
 */
package com.prisario.appwall.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;

import com.prisario.appwall.AppWallUrl;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.entity.GiftVersion;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GiftUtils {

    /**
     * The manifest meta-data (in application) that names the app-wall server: "firstBaseUrl,
     * firstFileName,secondBaseUrl,secondFileName[,campaignSource,campaignMedium]".
     */
    public static final String META_APPWALL_URL = "com.prisario.appwall.URL";

    /**
     * When true, exceptions swallowed here and in XmlParser print their stack traces.
     */
    public static boolean isLogEnabled;

    private static File sCacheDir;

    public static void initCacheDir(Context context) {
        sCacheDir = new File(context.getCacheDir(), "appwall");
        // mkdirs returns false when the directory already exists; the result is not needed.
        sCacheDir.mkdirs();
    }

    public static AppWallUrl parseAppWallUrl(Context context) {
        String value = null;
        try {
            // GET_META_DATA is what makes info.metaData filled; without it metaData would stay
            // null and the default url would always be used.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null)
                value = metaData.getString(META_APPWALL_URL);
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        if (value == null)
            return AppWallUrl.getDefault();
        // Limit -1 keeps trailing empty fields, so "h1,f1,h2," still yields four parts, with an
        // empty second file name.
        String[] parts = value.split(",", -1);
        AppWallUrl url = new AppWallUrl();
        url.setFirstBaseUrl(parts[0].trim());
        // Fewer than four fields set only the first base url, so "h1" alone leaves the rest at
        // AppWallUrl's values. Five fields count like four: the campaign pair needs all six.
        if (parts.length > 3) {
            url.setFirstFileName(parts[1].trim());
            url.setSecondBaseUrl(parts[2].trim());
            url.setSecondFileName(parts[3].trim());
        }
        if (parts.length > 5) {
            url.setCampaignSource(parts[4].trim());
            url.setCampaignMedium(parts[5].trim());
        }
        return url;
    }

    /**
     * The body of a 200 answer, or null when the server cannot be reached or answers otherwise.
     */
    public static String loadGiftXmlFromNet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and reading; a timeout throws into the catch below
            // and gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            // The body is decoded as UTF-8 whatever charset the server declares; readAll closes
            // the stream.
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } catch (Exception e) {
            if (isLogEnabled)
                e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 code.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Reads {@code <giftconfig version=".." interval="ms" subInterval="ms"/>}; null when it cannot
     * be fetched or read.
     */
    public static GiftVersion loadVersionFromNet(String url) {
        String xml = loadGiftXmlFromNet(url);
        if (xml == null)
            return null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Moves to the root start tag, skipping the declaration and whitespace; attributes are
            // read from that element whatever its name, and any other content first throws and
            // gives null.
            parser.nextTag();
            GiftVersion version = new GiftVersion();
            version.setVersion(parser.getAttributeValue(null, "version"));
            // A missing interval or subInterval reads as 0, but a non-numeric one throws and makes
            // the whole version null.
            version.setInterval(parseLong(parser.getAttributeValue(null, "interval")));
            version.setSubInterval(parseLong(parser.getAttributeValue(null, "subInterval")));
            return version;
        } catch (Exception e) {
            return null;
        }
    }

    private static long parseLong(String value) {
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    /**
     * Closes the stream even when a read fails, so callers never close it themselves.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Where the icon at iconPath is kept once downloaded: one file per url in the cache dir.
     */
    public static String getImagePath(String iconPath) {
        return new File(sCacheDir, String.valueOf(iconPath).replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }

    /**
     * A gift counts as new until it is installed or clicked.
     */
    public static boolean isGiftNew(GiftEntity gift) {
        return !gift.isHasInstalled() && !gift.isHasClicked();
    }

    /**
     * False when no app can open the url.
     */
    public static boolean openAppStore(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity start the store activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure to start, such as ActivityNotFoundException when nothing handles the
            // url, ends here.
            return false;
        }
    }
}
