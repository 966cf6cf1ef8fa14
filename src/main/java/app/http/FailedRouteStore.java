package app.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import m8.h;
import m8.i_2;
import m8.n_2;
import m8.w_2;

/**
 * Keeps route entries in insertion order without duplicates. Every access is synchronized on the
 * instance.
 */
public final class FailedRouteStore implements i_2 {
  public final LinkedHashSet routes;

  public FailedRouteStore(int variant) {
    super();
    this.routes = new LinkedHashSet();
  }

  @Override
  public synchronized List a(n_2 url) {
    ArrayList matching = new ArrayList();
    Iterator iterator = this.routes.iterator();

    while (iterator.hasNext()) {
      h entry = (h)iterator.next();
      // expired entries are dropped instead of returned
      if (entry.c < System.currentTimeMillis()) {
        iterator.remove();
        continue;
      }

      if (entry.a(url)) {
        matching.add(entry);
      }
    }
    return (List)matching;
  }

  public synchronized void removeRoute(w_2 route) {
    this.routes.remove(route);
  }

  @Override
  public synchronized void b(n_2 url, List entries) {
    LinkedHashSet routes = this.routes;
    routes.addAll(entries);
  }
}
