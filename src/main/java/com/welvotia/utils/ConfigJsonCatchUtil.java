/*
 * Loads the config.json asset into a static JSONObject on the first call, and every later lookup
 * is answered from that cache. A failed load leaves the cache null, so the next call tries the
 * file again.
 */
package com.welvotia.utils;

import android.content.Context;

import com.welvotia.utils.futils.LoggerUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

// Reads the JSON config file from the app's assets once and keeps it.
public class ConfigJsonCatchUtil {
    private static final String CONFIG_FILE = "config.json";
    private static JSONObject config;

    public static String readConfigFromFile(Context context, String key, String defaultValue) {
        if (config == null) {
            try {
                InputStream in = context.getAssets().open(CONFIG_FILE);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Copies the asset in 1 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                config = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                LoggerUtil.d("config file " + CONFIG_FILE + " unreadable: " + e);
                // Any failure, such as a missing asset or invalid JSON, returns the caller's
                // default for this call only.
                return defaultValue;
            }
        }
        // Gives the default when the key is absent. A non-string value comes back as text, so a
        // number 5 gives "5".
        return config.optString(key, defaultValue);
    }
}
