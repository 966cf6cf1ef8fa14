/*
 * Keeps cookies in memory for OkHttp in an insertion-ordered set. saveFromResponse first drops
 * each stored cookie that has the same name, domain and path as an incoming one, then adds all
 * incoming cookies. loadForRequest prunes expired cookies while it collects the ones that match
 * the URL. Every method synchronizes on the instance, so pruning and replacing from different
 * threads never interleave.
 */
package app.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Route;

public final class FailedRouteStore implements CookieJar {
  /**
   * A raw set whose elements are read back as Cookie, and which loadForRequest and
   * saveFromResponse both modify.
   */
  public final LinkedHashSet routes;

  public FailedRouteStore(int variant) {
    super();
    this.routes = new LinkedHashSet();
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    ArrayList matching = new ArrayList();
    Iterator iterator = this.routes.iterator();

    while (iterator.hasNext()) {
      Cookie entry = (Cookie)iterator.next();
      // expired entries are dropped instead of returned
      if (entry.expiresAt() < System.currentTimeMillis()) {
        iterator.remove();
        continue;
      }

      if (entry.matches(url)) {
        matching.add(entry);
      }
    }
    return (List)matching;
  }

  public synchronized void removeRoute(Route route) {
    this.routes.remove(route);
  }

  @Override
  public synchronized void saveFromResponse(HttpUrl url, List<Cookie> entries) {
    LinkedHashSet routes = this.routes;
    for (Cookie entry : entries) {
      Iterator iterator = routes.iterator();
      while (iterator.hasNext()) {
        Cookie existing = (Cookie)iterator.next();
        // Name, domain and path together form the replacement key, so a cookie with the same name
        // but a different path is kept alongside the new one.
        if (existing.name().equals(entry.name()) && existing.domain().equals(entry.domain())
            && existing.path().equals(entry.path())) {
          iterator.remove();
        }
      }
    }
    routes.addAll(entries);
  }
}
