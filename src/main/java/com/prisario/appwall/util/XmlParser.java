package com.prisario.appwall.util;

import android.util.Xml;

import com.prisario.appwall.GiftEntity;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the gift XML: {@code <gifts><gift title=".." package=".." icon="icons/a.png"/>...</gifts>}.
 */
public class XmlParser {

    /**
     * The icon path is resolved against baseUrl; the store url is built from the package name with
     * append (the campaign referrer) added. Malformed XML gives the gifts read before the fault.
     */
    public static List<GiftEntity> loadFromXml(String xml, String baseUrl, String append) {
        List<GiftEntity> list = new ArrayList<GiftEntity>();
        // Null xml throws inside the try and gives an empty list.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Gift tags count at any depth; other tags are skipped.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "gift".equals(parser.getName())) {
                    GiftEntity gift = new GiftEntity();
                    String packageName = parser.getAttributeValue(null, "package");
                    gift.setTitle(parser.getAttributeValue(null, "title"));
                    gift.setPackageName(packageName);
                    gift.setIconPath(baseUrl + parser.getAttributeValue(null, "icon"));
                    // append follows the id as is, so it must bring its own separator.
                    gift.setMarketUrl("market://details?id=" + packageName + append);
                    list.add(gift);
                }
            }
        } catch (Exception e) {
            if (GiftUtils.isLogEnabled)
                e.printStackTrace();
        }
        return list;
    }
}
