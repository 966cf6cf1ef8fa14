/*
 * Reacts to a server demand to log in again. It marks the session signed out, then does one of two
 * things: it returns the LOGGED_OUT state when stored credentials are missing, or it queues a
 * background login and returns a plain setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import app.http.RequestQueue;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class LoginAgainSubr extends MessageHandler {
  public static final LoginAgainSubr INSTANCE =
      new LoginAgainSubr(Symbol.selnoNorLogin, 3);

  public LoginAgainSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);
    SexpList content = reply.headers;
    String name = content.getFirstString();
    // This is cleared before the credential check, so the session counts as signed out on both
    // paths.
    AppSession.isSignedIn = false;

    Log2.debug("Login", "Need logon again. [" + name + "]");

    String lastPassword = AppSession.sessionKey;
    String password = AppSession.accountId;
    // Either value being null is enough to skip the background login and return LOGGED_OUT
    // instead.
    if (lastPassword == null || password == null) {
      Log2.info("Login", "No user name or password, send to the login screen");
      return new SexpList(Symbol.setSystemState, "LOGGED_OUT").build();
    } else {
      Log2.info("Login", "Has user name and password. Logon in the background");
      RequestQueue.instance.queueLoginRequest();

      RequestQueue.logInfo("Login", "Need to login again");
    }
    return new SexpList(Symbol.setSystemState).build();
  }
}
