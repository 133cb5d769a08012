package app.net;

/**
 * Points requests at another server: when the system property backend.url is set (for example
 * "http://127.0.0.1:40123"), the scheme and host of each URL are replaced by it and the path and
 * query are kept. Unset, URLs stay as written.
 */
public final class BackendUrl {
    public static final String PROPERTY = "backend.url";

    private BackendUrl() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int end = url.length();
        // The host ends at the first '/', '?' or '#' after "://"; with none of them, the whole URL
        // counts as host and rest is empty.
        for (int i = scheme + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String rest = url.substring(end);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
