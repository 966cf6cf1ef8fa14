/*
 * Holds one endpoint's configuration and builds its base URL from the scheme, the host, an
 * optional port and the path prefix joined with "/selnonor". toString returns the display name
 * rather than the URL. Every buildUrl call logs the URL it returns.
 */
package app.lorrenia;

import format.VisibilityState;
import app.selnonor.state.StateUtils;

import logging.Log2;


public final class TransitEndpoint {
    public final String name;
    public final String displayName;
    public final int id;
    public final String scheme;
    public final String host;
    public final int port;
    public final String pathPrefix;
    public final int timeout;
    public final int retries;
    public final int maxAge;


    public TransitEndpoint(String name, String displayName, int id, String scheme, String host, int port, String pathPrefix, int timeout, int retries, int maxAge) {
        this.name = name;
        this.displayName = displayName;
        this.id = id;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.pathPrefix = pathPrefix;
        this.timeout = timeout;
        this.retries = retries;
        this.maxAge = maxAge;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }

    public final String buildUrl() {
        StringBuilder sb = new StringBuilder();
        // pathPrefix must be non-null; the equals check below throws otherwise.
        String pathPrefix = this.pathPrefix;

        // An empty prefix adds nothing; otherwise it gains a leading slash, e.g. "api" gives
        // "/api/selnonor".
        if (pathPrefix.equals(""))
            pathPrefix = "";
        else
            pathPrefix = "/" + pathPrefix;

        String rest = VisibilityState.appendParts(sb, pathPrefix, "/selnonor");

        if ("http".equals(this.scheme)) {
            // An empty portPart drops the port when it equals 80, the http default; any other port
            // goes through StateUtils.concatInt with a colon.
            String portPart = this.port != 80 ? StateUtils.concatInt(":", this.port) : "";
            String result = VisibilityState.appendParts(new StringBuilder().append(this.scheme).append("://").append(this.host), portPart, rest);

            Log2.info("Transit", "URL is [" + result + "]");

            return result;
        } else if ("https".equals(this.scheme)) {
            // The same rule applies for https, with 443 as the default port.
            String portPart = this.port != 443 ? StateUtils.concatInt(":", this.port) : "";
            String result = VisibilityState.appendParts(new StringBuilder().append(this.scheme).append("://").append(this.host), portPart, rest);

            Log2.info("Transit", "URL is [" + result + "]");

            return result;
        } else {
            String result = this.scheme + "://" + this.host + ":" + this.port + rest;

            Log2.info("Transit", "URL is [" + result + "]");

            return result;
        }
    }
}
