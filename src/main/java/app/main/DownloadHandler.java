/*
 * Receives WebView download requests. Links off the site go to openExternal. Site files are queued
 * with the system DownloadManager with the WebView's cookies and user agent, saved to the public
 * Downloads folder, and confirmed with a short toast.
 */
package app.main;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import ru.fennovex.app.MainActivity;

public final class DownloadHandler implements DownloadListener {

    public final MainActivity activity;

    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A null url or userAgent throws before any work is done.
        Intrinsics.checkNotNull(url);
        Intrinsics.checkNotNull(userAgent);

        MainActivity ctx = this.activity;
        Uri data = Uri.parse(url);
        Intrinsics.checkNotNull(data);
        // Only files from the site itself are downloaded with the session cookie
        if (!SiteUrls.isSiteHost(data)) {
            ctx.openExternal(data);
        } else {
            // One guessed name, from the URL, Content-Disposition and MIME type, serves as both
            // the notification title and the file name in Downloads.
            String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request descriptionRequest = new DownloadManager.Request(data);
            String cookie = CookieManager.getInstance().getCookie(url);
            // A missing cookie becomes an empty header value; notification visibility 1 keeps the
            // notification shown during the download and after it completes.
            DownloadManager.Request request = descriptionRequest.addRequestHeader("Cookie", cookie == null ? "" : cookie).addRequestHeader("User-Agent", userAgent).setMimeType(mimetype).setTitle(guessFileName).setNotificationVisibility(1).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
            ctx.getSystemService(DownloadManager.class).enqueue(request);
            Toast.makeText(ctx, 2131755065, 0).show();
        }
    }
}
