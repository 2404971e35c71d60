package util;

import android.content.Context;
import android.os.Process;
import android.webkit.CookieManager;

import app.main.Feed;
import app.main.Item;
import app.main.SiteUrls;
import app.main.TaskResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Common {

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The site's event feed for the WebView's session, or null without a session or on any failure. */
    public static Feed currentFeed() {
        String url = SiteUrls.buildUrl("/account/notifications/feed");
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie == null) return null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("User-Agent", "FennoVexApp/1.0.0 (Android)");
            connection.setRequestProperty("Accept", "application/json");
            try {
                if (connection.getResponseCode() != 200) return null;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                JSONArray array = json.getJSONArray("items");
                List items = new ArrayList(array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    items.add(new Item(o.getLong("id"), o.getString("title"), o.isNull("body") ? null : o.getString("body"),
                            o.getBoolean("critical"), o.getInt("events"), o.getString("lastAt"), o.getString("open")));
                }
                return new Feed(json.getInt("unread"), json.getInt("critical"), items);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs off the main thread: fetches the event feed. */
    public static TaskResult computeTaskResult() {
        return new TaskResult(currentFeed());
    }
}
