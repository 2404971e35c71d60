/*
 * Static helpers tied to one base site Uri read from the site.url system property, with a built-in
 * default.
 */
package app.main;

import android.net.Uri;

public abstract class SiteUrls {
    public static final Uri baseUri = Uri.parse(System.getProperty("site.url", "https://site.example"));

    // Account and admin pages, except registration and invitations
    public static boolean isAccountUri(Uri uri) {
        String path = uri.getPath();
        // Example: /account/invite/7 gives false, /admin/x gives true, and /accounts also passes
        // the prefix test.
        if (path == null) return false;
        if (path.startsWith("/account/register")) return false;
        if (path.startsWith("/account/invite/")) return false;
        return path.startsWith("/account") || path.startsWith("/admin");
    }

    public static boolean isSiteHost(Uri uri) {
        // The scheme must match exactly; only the host is compared ignoring case, and two null
        // hosts count as equal.
        if (!baseUri.getScheme().equals(uri.getScheme())) return false;
        String host = uri.getHost();
        String host2 = baseUri.getHost();
        return host == null ? host2 == null : host.equalsIgnoreCase(host2);
    }

    public static String buildUrl(String path) {
        return baseUri.toString().concat(path);
    }
}
