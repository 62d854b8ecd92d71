package com.selvelin.cloud.marketing;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The app fetches the designer's mini-program code from its web host, which it names by the placeholder
 * https://app.example/ (GPValues.WXXCX_QR_CODE_URL, BusinessCardActivity). In this test JVM that host
 * is the backend stand-in, as a hosts entry would make it; every other address is fetched as usual.
 */
final class PlaceholderHosts {

    static final String HOST = "app.example";
    private static boolean installed;

    private PlaceholderHosts() {
    }

    /** From then on the host leads to the backend stand-in the app is pointed at (system property selvelin.backend). */
    static synchronized void install() throws MalformedURLException {
        if (installed) {
            return;
        }
        // A URL made before the factory keeps the JDK's own https handler; new URL(context, spec) reuses it.
        URL plain = new URL("https://" + HOST + "/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (HOST.equals(u.getHost())) {
                        String path = u.getFile().startsWith("/") ? u.getFile().substring(1) : u.getFile();
                        String base = System.getProperty("selvelin.backend");
                        return new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
                    }
                    return new URL(plain, u.toExternalForm()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set by a test of another Robolectric sandbox (another class loader) in this JVM; it reads
            // the same system property.
        }
        installed = true;
    }
}
