package com.ta.utdid2.cache;

import com.android.internal.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads and writes the map of a PrefsStore file in the platform's map XML, the format of SharedPreferences files.
 */
class XmlPrefs {

    static Map<String, ?> readMap(InputStream in) throws XmlPullParserException, IOException {
        return XmlUtils.readMapXml(in);
    }

    static void writeMap(Map<?, ?> map, OutputStream out) throws XmlPullParserException, IOException {
        XmlUtils.writeMapXml(map, out);
    }
}
