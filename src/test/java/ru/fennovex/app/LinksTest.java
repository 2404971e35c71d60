package ru.fennovex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.main.SiteUrls;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LinksTest extends AppTest {
    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void linksFromNotificationsViewsAndSharesOpenSitePagesOnly() {
        start(new Intent().putExtra("url", SiteUrls.buildUrl("/account/tasks/5")));
        assertEquals("/account/tasks/5", loaded());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SiteUrls.buildUrl("/account/tickets/2"))));
        assertEquals("/account/tickets/2", loaded());
        activity.onNewIntent(share("look at https://www.example.org/x please"));
        assertEquals("/account/sites/new?domain=example.org", loaded());
        activity.onNewIntent(share("no domain here"));
        activity.onNewIntent(new Intent().putExtra("url", "https://other.example/account"));
        assertEquals("/account/sites/new?domain=example.org", loaded());
        start(share("example.net"));
        assertEquals("/account/sites/new?domain=example.net", loaded());
    }

    @Test
    public void linksOffTheSiteOpenInAnotherAppOrToast() {
        start(null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, request(SiteUrls.buildUrl("/help"), true)));
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://other.example/a", true)));
        assertEquals("https://other.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(web, request("intent://scan/#Intent;scheme=zxing;component=com.x/.Scan;end", true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, request("https://other.example/b", true));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteFilesDownloadWithTheSessionOthersOpenOutside() {
        start(null);
        String file = SiteUrls.buildUrl("/files/report.pdf");
        CookieManager.getInstance().setCookie(file, "session=abc");
        shadowOf(web).getDownloadListener().onDownloadStart(file, "Agent/1", "attachment; filename=report.pdf", "application/pdf", 10);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertTrue(headers.contains(Pair.create("Cookie", "session=abc")));
        assertTrue(headers.contains(Pair.create("User-Agent", "Agent/1")));
        assertEquals("application/pdf", shadowOf(request).getMimeType());
        assertEquals("report.pdf", shadowOf(request).getTitle());
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());

        shadowOf(web).getDownloadListener().onDownloadStart("https://other.example/a.zip", "Agent/1", null, "application/zip", 10);
        assertEquals("https://other.example/a.zip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    final List<Uri[]> answers = new ArrayList<>();

    Intent choose(String type) {
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(type); }
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void uploadsOfferTheCameraAndAnswerThePage() {
        start(null);
        Uri a = Uri.parse("content://docs/a"), b = Uri.parse("content://docs/b");
        Intent chooser = choose("image/*");
        assertEquals("Choose a file", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra("output");
        assertTrue(photo.toString().startsWith("content://ru.fennovex.app.files/"));
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", a));
        picked.getClipData().addItem(new ClipData.Item(b));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{a, b}, answers.get(0));

        chooser = choose(".pdf");
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, answers.get(1));

        shadowOf(activity).receiveResult(choose("*/*"), Activity.RESULT_OK, null);
        assertTrue(answers.get(2)[0].toString().startsWith("content://ru.fennovex.app.files/cache/camera/snap_"));
        shadowOf(activity).receiveResult(choose("*/*"), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));
        choose("*/*");
        choose("*/*");
        assertNull(answers.get(4));
    }
}
