/*
 * Hosts the site inside a single WebView and adds native controls around it: a bottom navigation
 * bar tied to the current URL path, pull-to-refresh, an offline view with retry, a bottom-sheet
 * menu and a notification sync trigger. onCreate wires the WebView settings, the page, chrome and
 * download handlers, the navigation and refresh listeners, back handling and a default-network
 * callback. It then either restores the saved back/forward list or loads the URL chosen by
 * getUrlFromIntent, falling back to "/account/sites". The same URL selection runs in onNewIntent,
 * so a new intent delivered to a running activity is handled the same way. View fields are
 * assigned in onCreate, and every access path throws an uninitialized-property exception while one
 * is still null.
 */
package ru.fennovex.app;

import util.Common;

import kotlin.text.StringsKt;

import splash.PlatformSplash;

import legacy.BaseSplash;

import viewcompat.ResultSink;
import viewcompat.ViewInsets;

import sheet.SheetCallback;
import sheet.SheetDialog;

import app.main.ChromeClient;
import app.main.DelayedMainTask;
import app.main.DialogDismissListener;
import app.main.DownloadHandler;
import app.main.ActionClickListener;
import app.main.CallbackRegistry;
import app.main.MainActivityCallbacks;
import app.main.MenuActionTask;
import app.main.PageClient;
import app.main.SiteUrls;

import network.NetworkWatcher;

import colors.Colors;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.activity.result.ActivityResultLauncher;

import base.BaseActivity;
import base.ContextReadyListener;
import base.StateProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/** Главное окно: WebView с панелью аккаунта, кнопкой "назад", pull-to-refresh и нижним меню. */
public final class MainActivity extends BaseActivity {

    /**
     * Assigned from the layout in onCreate; every shown use checks for null and throws an
     * uninitialized-property exception when the field is unset.
     */
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public BottomNavigationView bottomNav;
    public LinearProgressIndicator progressIndicator;
    public View offlineView;

    /**
     * Wall-clock milliseconds of the last accepted syncNotifications call. It starts at 0, so the
     * first unforced call passes the throttle.
     */
    public long lastRefreshTime;
    public ValueCallback fileChooserCallback;
    public Uri pendingUri;
    /**
     * True only while updateNavSelection changes the selected item itself.
     */
    public boolean ignoreNavSelection;
    public boolean isLoaded;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler;

    public boolean loadFailed;

    /**
     * Kept so that onDestroy can unregister the same callback instance that onCreate registered.
     */
    public NetworkWatcher networkWatcher;

    public final ActivityResultLauncher fileChooserLauncher;

    public final ActivityResultLauncher permissionLauncher;

    /**
     * Activity result launchers have to be registered before the activity starts, so both are
     * created in the constructor. File chooser results go to a MainActivityCallbacks instance, and
     * permission results go to a ResultSink.
     */
    public MainActivity() {
        savedStateController.registry.registerProvider("androidx:appcompat", new StateProvider(this));
        addContextReadyListener(new ContextReadyListener(this));
        handler = new Handler(Looper.getMainLooper());
        fileChooserLauncher = registerForResult(
                new ActivityResultContract(3),
                new MainActivityCallbacks(this));
        permissionLauncher = registerForResult(
                new ActivityResultContract(2),
                new ResultSink(2));
    }

    /**
     * Adds one row with full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT), at
     * least 52dp tall, with 24dp side padding and vertically centred text (gravity 16). Its click
     * runs action through a DialogDismissListener bound to the given sheet dialog. Rows appear in
     * the order of the calls.
     */
    public static final void addMenuItem(LinearLayout container, MainActivity activity, SheetDialog dialog, int labelRes, Function0 action) {
        TextView tv = new TextView((Context) activity);
        tv.setText(labelRes);
        tv.setTextSize(16.0f);
        tv.setGravity(16);
        tv.setMinHeight(activity.dpToPx(52));
        tv.setPadding(activity.dpToPx(24), 0, activity.dpToPx(24), 0);
        tv.setClickable(true);
        tv.setFocusable(true);
        tv.setBackgroundResource(android.R.drawable.list_selector_background);
        tv.setOnClickListener(new DialogDismissListener(dialog, action));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        container.addView((View) tv, params);
    }

    /**
     * Returns the URL to open for an intent, or null. It tries three cases in order. First, a
     * "url" extra, kept only if SiteUrls.isSiteHost approves its host. Second, a SEND action,
     * turned into a new-site page for a domain found in the shared text. Third, the intent data
     * URI, again only for a site host. An intent with a "url" extra never reaches the other two
     * cases, even when that extra is rejected.
     */
    public static String getUrlFromIntent(Intent intent) {
        String domainExtra;
        if (intent == null) return null;
        String urlExtra = intent.getStringExtra("url");
        if (urlExtra != null) {
            Uri allowedUri = Uri.parse(urlExtra);
            Intrinsics.checkNotNullExpressionValue(allowedUri, "parse(...)");
            if (SiteUrls.isSiteHost(allowedUri)) return urlExtra;
        } else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND")) {
            String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
            if (sharedText != null) {
                String trimmed = StringsKt.trim(sharedText).toString();
                if (trimmed != null) {
                    // Splits on runs of whitespace with no limit; text without whitespace stays a
                    // single token.
                    Pattern whitespace = Pattern.compile("\\s+");
                    Intrinsics.checkNotNullExpressionValue(whitespace, "compile(...)");
                    StringsKt.requireNonNegativeLimit(0);
                    Iterable tokens;
                    Matcher matcher = whitespace.matcher(trimmed);
                    if (!matcher.find()) {
                        tokens = Common.singletonList(trimmed.toString());
                    } else {
                        ArrayList list = new ArrayList(10);
                        int last = 0;
                        do {
                            list.add(trimmed.subSequence(last, matcher.start()).toString());
                            last = matcher.end();
                        } while (matcher.find());
                        list.add(trimmed.subSequence(last, trimmed.length()).toString());
                        tokens = list;
                    }
                    // Первое слово, похожее на домен (содержит точку).
                    Iterator iterator = tokens.iterator();
                    Object candidate;
                    String token;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                        token = (String) candidate;
                        Intrinsics.checkNotNullParameter(token, "<this>");
                    } while (StringsKt.indexOf(token, '.', 0, false) < 0);
                    String match = (String) candidate;
                    if (match != null) {
                        if (StringsKt.contains(match, "://", false)) {
                            domainExtra = match;
                        } else {
                            domainExtra = "https://" + match;
                        }
                        Uri result = Uri.parse(domainExtra);
                        String host = result.getHost();
                        String clean = null;
                        if (host != null) {
                            if (host.startsWith("www.")) {
                                String newPrefix = host.substring(4);
                                Intrinsics.checkNotNullExpressionValue(newPrefix, "substring(...)");
                                clean = newPrefix;
                            } else {
                                clean = host;
                            }
                            if (StringsKt.indexOf(clean, '.', 0, false) < 0) clean = null;
                        }
                        domainExtra = clean;
                    } else {
                        domainExtra = null;
                    }
                } else {
                    domainExtra = null;
                }
            } else {
                domainExtra = null;
            }
            if (domainExtra == null) {
                return null;
            } else {
                // The domain is percent-encoded as a query value, which gives
                // "/account/sites/new?domain=example.com" for the example above.
                String newSitePath = "/account/sites/new?domain=" + Uri.encode(domainExtra);
                return SiteUrls.buildUrl(newSitePath);
            }
        } else {
            Uri data = intent.getData();
            if (data == null) {
                return null;
            } else if (SiteUrls.isSiteHost(data)) {
                return data.toString();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Shows the bar only on account URIs and, when the path matches a known prefix, selects the
     * matching item. The specific "/account/..." prefixes are tested before the plain "/account"
     * check, which also covers "/admin". A path that matches none of them leaves the current
     * selection as it is.
     */
    public static final void updateNavSelection(MainActivity activity, Uri url) {
        Integer id;
        BottomNavigationView navRef = activity.bottomNav;
        if (navRef != null) {
            navRef.setVisibility(SiteUrls.isAccountUri(url) ? View.VISIBLE : View.GONE);
            String path = url.getPath();
            if (path != null) {
                if (path.startsWith("/account/tasks")) {
                    id = 2131230996;
                } else if (path.startsWith("/account/tickets")) {
                    id = 2131230997;
                } else if (path.startsWith("/account/servers")) {
                    id = 2131230994;
                } else if (path.startsWith("/account/sites")) {
                    id = 2131230995;
                } else if (path.startsWith("/account") || path.startsWith("/admin")) {
                    id = 2131230993;
                } else {
                    id = null;
                }
            } else {
                id = null;
            }
            if (id != null) {
                int targetId = id;
                BottomNavigationView current = activity.bottomNav;
                if (current != null) {
                    // Skips the call when the item is already selected. ignoreNavSelection is
                    // raised only around the programmatic setSelectedItemId, so code that reads
                    // the flag can tell this change apart from a user tap.
                    if (current.getSelectedItemId() != targetId) {
                        activity.ignoreNavSelection = true;
                        BottomNavigationView setting = activity.bottomNav;
                        if (setting != null) {
                            setting.setSelectedItemId(targetId);
                            activity.ignoreNavSelection = false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("nav");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("nav");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nav");
            throw null;
        }
    }

    /**
     * Hides the offline view, then reloads the current page. If the WebView has no real page yet
     * (null, blank or about:blank), it loads the default "/account/sites" page instead, because
     * there is nothing to reload.
     */
    public final void retryOrHome() {
        View view = offlineView;
        if (view != null) {
            view.setVisibility(View.GONE);
            WebView webViewRef = webView;
            if (webViewRef != null) {
                String current = webViewRef.getUrl();
                if (current == null || StringsKt.isBlank(current) || Intrinsics.areEqual(webView.getUrl(), "about:blank")) {
                    loadPath("/account/sites");
                } else {
                    webView.reload();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("offline");
            throw null;
        }
    }

    public final void showMenu() {
        int styleRes;
        TypedValue themeValue = new TypedValue();
        // Uses the dialog style resolved from the theme attribute, or a fixed fallback style when
        // the theme does not define it.
        if (this.getTheme().resolveAttribute(2130903156, themeValue, true)) {
            styleRes = themeValue.resourceId;
        } else {
            styleRes = 2131821099;
        }
        SheetDialog dialog = new SheetDialog(this, styleRes);
        // The sheet can be dismissed with back or by touching outside it.
        dialog.cancelable = true;
        dialog.canceledOnTouchOutside = true;
        dialog.sheetCallback = new SheetCallback(dialog);
        dialog.windowDelegate().requestFeature(1);
        TypedArray ta = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130903431});
        dialog.edgeToEdge = ta.getBoolean(0, false);
        ta.recycle();
        ta = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130903431});
        dialog.edgeToEdge = ta.getBoolean(0, false);
        ta.recycle();
        LinearLayout container = new LinearLayout((Context) this);
        // Vertical list (orientation 1), with 8dp top and 24dp bottom padding.
        container.setOrientation(1);
        container.setPadding(0, this.dpToPx(8), 0, this.dpToPx(24));
        // Twelve rows, each tied to a MenuActionTask index. The indexes are not in display order,
        // so a row's action is fixed by its index, not by its position.
        addMenuItem(container, this, dialog, 2131755118, new MenuActionTask(this, 0));
        addMenuItem(container, this, dialog, 2131755121, new MenuActionTask(this, 3));
        addMenuItem(container, this, dialog, 2131755124, new MenuActionTask(this, 4));
        addMenuItem(container, this, dialog, 2131755120, new MenuActionTask(this, 5));
        addMenuItem(container, this, dialog, 2131755115, new MenuActionTask(this, 6));
        addMenuItem(container, this, dialog, 2131755123, new MenuActionTask(this, 7));
        addMenuItem(container, this, dialog, 2131755116, new MenuActionTask(this, 8));
        addMenuItem(container, this, dialog, 2131755119, new MenuActionTask(this, 9));
        addMenuItem(container, this, dialog, 2131755113, new MenuActionTask(this, 10));
        addMenuItem(container, this, dialog, 2131755122, new MenuActionTask(this, 11));
        addMenuItem(container, this, dialog, 2131755114, new MenuActionTask(this, 1));
        addMenuItem(container, this, dialog, 2131755117, new MenuActionTask(this, 2));
        dialog.setContentView((View) container);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= 31 ? new PlatformSplash(this) : new BaseSplash(1, this)).install();
        // The splash is installed before super.onCreate, as the splash API requires. API 31 and
        // above use the platform splash; older versions use the compatibility one.
        super.onCreate(savedInstanceState);
        this.setContentView(2131427356);

        webView = (WebView) findViewById(2131231180);
        swipeRefresh = (SwipeRefreshLayout) findViewById(2131231118);
        bottomNav = (BottomNavigationView) findViewById(2131230992);
        progressIndicator = (LinearProgressIndicator) findViewById(2131231046);
        offlineView = findViewById(2131231013);
        View rootView = findViewById(2131231059);
        MainActivityCallbacks listener = new MainActivityCallbacks(this);
        // Window insets for the root view are handled by a MainActivityCallbacks instance.
        ViewInsets.setOnApplyWindowInsetsListener(rootView, listener);
        rootView.setBackgroundColor(Colors.getColor((Context) this, 2131034866));

        CookieManager cookieMgr = CookieManager.getInstance();
        // First-party cookies are accepted, while third-party cookies stay off for this WebView.
        cookieMgr.setAcceptCookie(true);
        WebView activeWebView = webView;
        if (activeWebView != null) {
            cookieMgr.setAcceptThirdPartyCookies(activeWebView, false);
            WebView browser = webView;
            if (browser != null) {
                WebSettings settings = browser.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setSupportMultipleWindows(false);
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                // File access is off and content access stays on. Mixed content mode 1
                // (MIXED_CONTENT_NEVER_ALLOW) blocks HTTP resources on HTTPS pages.
                settings.setAllowFileAccess(false);
                settings.setAllowContentAccess(true);
                settings.setMixedContentMode(1);
                settings.setMediaPlaybackRequiresUserGesture(true);
                // Appends an app token to the default user agent, so each WebView request carries
                // it.
                settings.setUserAgentString(settings.getUserAgentString() + " FennoVexApp/1.0.0 (Android)");

                WebView engine = webView;
                if (engine != null) {
                    engine.setWebViewClient(new PageClient(this));
                    WebView configured = webView;
                    if (configured != null) {
                        configured.setWebChromeClient(new ChromeClient(this));
                        WebView finalWeb = webView;
                        if (finalWeb != null) {
                            finalWeb.setDownloadListener(new DownloadHandler(this));
                            BottomNavigationView navigation = bottomNav;
                            if (navigation != null) {
                                navigation.setOnItemSelectedListener(new MainActivityCallbacks(this));
                                BottomNavigationView navigation2 = bottomNav;
                                if (navigation2 != null) {
                                    navigation2.setOnItemReselectedListener(new MainActivityCallbacks(this));
                                    // Back presses go through a CallbackRegistry registered with
                                    // this activity as its owner.
                                    this.backDispatcher().addCallback(this, new CallbackRegistry(this));
                                    ConnectivityManager conn = getSystemService(ConnectivityManager.class);
                                    // The watcher is stored in the field while it is registered,
                                    // so onDestroy can pass the same instance back.
                                    conn.registerDefaultNetworkCallback(networkWatcher = new NetworkWatcher(1, this));
                                    SwipeRefreshLayout refreshLayout = swipeRefresh;
                                    if (refreshLayout != null) {
                                        refreshLayout.setColorSchemeResources(2131034159);
                                        SwipeRefreshLayout swiper = swipeRefresh;
                                        if (swiper != null) {
                                            swiper.setOnRefreshListener(new MainActivityCallbacks(this));
                                            SwipeRefreshLayout swipe = swipeRefresh;
                                            if (swipe != null) {
                                                swipe.setOnChildScrollUpCallback(new MainActivityCallbacks(this));
                                                View btnRetry = findViewById(2131231053);
                                                // The offline view's retry button is handled by an
                                                // ActionClickListener.
                                                btnRetry.setOnClickListener(new ActionClickListener(0, this));
                                                // A fresh start loads the intent URL or the default
                                                // page. A recreated activity first tries to restore
                                                // the WebView's saved back/forward list.
                                                if (savedInstanceState == null) {
                                                    WebView noSaved = webView;
                                                    if (noSaved != null) {
                                                        String inputUri = getUrlFromIntent(this.getIntent());
                                                        String finalUri = inputUri != null ? inputUri : SiteUrls.buildUrl("/account/sites");
                                                        noSaved.loadUrl(finalUri);
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("web");
                                                    throw null;
                                                } else {
                                                    WebView stateWeb = webView;
                                                    if (stateWeb != null) {
                                                        WebBackForwardList restored = stateWeb.restoreState(savedInstanceState);
                                                        // restoreState returns null when the bundle holds no
                                                        // usable WebView state; in that case the page loads
                                                        // as on a fresh start.
                                                        if (restored != null) return;
                                                        WebView retryWeb = webView;
                                                        if (retryWeb != null) {
                                                            String inputUri = getUrlFromIntent(this.getIntent());
                                                            String finalUri = inputUri != null ? inputUri : SiteUrls.buildUrl("/account/sites");
                                                            retryWeb.loadUrl(finalUri);
                                                            return;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("web");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("web");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("nav");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("nav");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("web");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Only URLs accepted by getUrlFromIntent are loaded; for any other intent the current page
        // stays in place.
        String targetUri = getUrlFromIntent(intent);
        if (targetUri != null) {
            WebView inputWeb = webView;
            if (inputWeb != null) {
                inputWeb.loadUrl(targetUri);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Writes in-memory cookies to persistent storage on every pause, so the session survives
        // if the process is killed in the background.
        CookieManager manager = CookieManager.getInstance();
        manager.flush();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and passes the same watcher instance.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkWatcher);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forces a sync on every resume, bypassing the 30-second throttle.
        this.syncNotifications(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        WebView viewToSave = webView;
        if (viewToSave != null) {
            // Stores the WebView's back/forward list in the bundle that onCreate later passes to
            // restoreState.
            viewToSave.saveState(outState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    /**
     * Converts dp to pixels by truncation; for example, 52dp at density 2.75 gives 143, and 8dp at
     * density 1.5 gives 12.
     */
    public final int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Resolves a site-relative path through SiteUrls.buildUrl before loading it.
     */
    public final void loadPath(String path) {
        WebView activeWeb = webView;
        if (activeWeb != null) {
            String encoded = SiteUrls.buildUrl(path);
            activeWeb.loadUrl(encoded);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
    }

    /**
     * Opens a URI outside the WebView. An intent: URI is parsed with flag 1 (URI_INTENT_SCHEME),
     * marked BROWSABLE and stripped of its explicit component and selector, so only an activity
     * that accepts browsable intents can receive it. Any other scheme becomes a plain VIEW intent.
     * Any exception, such as no handler or a URI that cannot be parsed, shows a short toast
     * (length 0) instead of crashing.
     */
    public final void openExternal(Uri uri) {
        Intent intent;
        try {
            String scheme = uri.getScheme();
            if (Intrinsics.areEqual(scheme, "intent")) {
                intent = Intent.parseUri(uri.toString(), 1);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent((ComponentName) null);
                intent.setSelector((Intent) null);
            } else {
                intent = new Intent("android.intent.action.VIEW", uri);
            }
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText((Context) this, 2131755192, 0).show();
        }
    }

    public final void syncNotifications(boolean force) {
        long ts = System.currentTimeMillis();
        // Unforced calls run at most once every 30 seconds: with lastRefreshTime 100000 and a
        // current time of 120000, the gap of 20000 ms is too small and the call returns.
        if (!force && ts - lastRefreshTime < 30000L) return;
        lastRefreshTime = ts;
        // The time is recorded before the task starts, and DelayedMainTask runs on a new thread
        // rather than the UI thread.
        new Thread(new DelayedMainTask(this, 0)).start();
    }

    public final void requestNotificationPermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Asks for POST_NOTIFICATIONS only on API 33 and above, and only when it is not already
        // granted (0 is PERMISSION_GRANTED).
        if (sdkInt >= 33 && Build.VERSION.SDK_INT >= 33 && Common.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }
}
