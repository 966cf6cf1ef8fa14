/*
 * Handles a logout reply in a fixed order. Pending requests for the reply are settled with success
 * and the reply head is logged. A rider deregister message is pushed if the session is still
 * signed in. Then session data, the push connection, queued messages, pending requests and screens
 * are torn down before LOGGED_OUT is returned.
 */
package app.handlers;

import app.side.MessageHandler;
import app.http.RequestQueue;
import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.push.PushScheduler;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.BaseValue;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class LogoutSubr extends MessageHandler {
  public static final LogoutSubr INSTANCE =
      new LogoutSubr(Symbol.selnoNorLogout, 3);

  public LogoutSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);

    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

    Message2 bodyHead = reply.headers.getSexpAt(0);

    Log2.verbose("Logout", "LogoutResponse bodyHead");
    // Atoms (BaseValue) are logged as raw text; anything else is reparsed into a SexpList so its
    // structure prints.
    Log2.verbose("Logout", bodyHead instanceof BaseValue
       ? bodyHead.rawText()
       : SexpList.parse(bodyHead).toString()
    );
    RequestQueue.logInfo("LOGOUT", "Got [" + bodyHead.asText() + "] response");

    Log2.info("Logout", "You have logged out");

    // The account name is read here, ahead of AppSession.clearAllData further down.
    String accountId = AppSession.accountName;

    Log2.info("Logout", "SENDING TO THE ODT Rider CONTROLLER");

    SexpList content = new SexpList(Symbol.wscRiderDeregister);
    content.addString(accountId);

    Message2 message2 = content.build();
    String serializedMessage = message2.serialize();
    // The deregister message goes out only while signed in and only if a PushScheduler instance
    // exists; PushScheduler.stop runs later, so the send has to come first.
    if (AppSession.isSignedIn) {
      Log2.info("PUSH", "Sending to the server");

      PushScheduler pushManager = PushScheduler.getInstance();
      if (pushManager != null) {
        pushManager.sendMessage(serializedMessage);
      }
    } else {
      Log2.info("PUSH", "Not logged in, not sending the message");
    }
    AppSession.clearAllData(SelnoNorActivity.instance);

    PushScheduler.stop();

    Log2.info("Logout", "Close websocket from logout subr");

    RequestQueue.clearMessages();

    RequestQueue.logInfo("LO", "Logged out");
    SelnoNorActivity.instance.clearRequests();
    SelnoNorActivity.instance.popAllScreens();

    return new SexpList(Symbol.setSystemState, "LOGGED_OUT").build();
  }
}
