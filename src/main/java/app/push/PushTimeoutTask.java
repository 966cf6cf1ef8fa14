package app.push;

import app.sexp.SexpList;
import app.session.AppSession;
import app.value.Symbol;

import java.util.Locale;

import logging.Log2;

/**
 * Runs every minute: queues a ping message and signals the push thread.
 */
public final class PushTimeoutTask implements Runnable {

  @Override
  public void run() {

    // When signed out, the shared scheduler reference is dropped so the next signed-in tick builds
    // a new one.
    if (! AppSession.isSigned()) {
      PushScheduler.instance = null;
      return;
    }

    // do a ping
    SexpList sexp = new SexpList(Symbol.wscRiderPing);
    final String accountId = AppSession.getAccountName();
    sexp.addString(accountId);
    // Tag is language and country joined by an underscore, e.g. "en_US"; an empty country gives
    // "en_".
    final String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    sexp.addString(lang);
    String pingMessage = sexp.build().toWireForm();

    Log2.log("PUSH", "Time's up. Signal the client");
    // May create and start a scheduler, so the first tick after sign-in also opens the connection.
    final PushScheduler push = PushScheduler.getInstance();

    if (push != null) {
      // signal the thread so that data can be sent.
      Log2.log("PUSH", "Signal from scheduler");
      push.sendMessage(pingMessage);
      // sendMessage already releases once; this second release wakes the send loop an extra time.
      push.sendLock.release();
    }
  }
}
