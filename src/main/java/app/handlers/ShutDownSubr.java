/*
 * Handles a server shutdown. Requests are settled with success, and the error is logged with its
 * text when the first header is a StringValue. A localized shutdown message is shown, the session
 * is marked signed out and the push connection stops. Finally every activity in the task is
 * finished before LOGGED_OUT is returned.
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
import app.value.StringValue;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class ShutDownSubr extends MessageHandler {
  public static final ShutDownSubr INSTANCE =
      new ShutDownSubr(Symbol.shutDown, 3);

  public ShutDownSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);

    Message2 item = reply.headers.getSexpAt(0);
    if (item instanceof StringValue) {
      RequestQueue.logError("ShutDown", "Server returned error: [" + ((StringValue) item).text + "]");
    } else {
      RequestQueue.logError("ShutDown", "Server returned error");
    }
    SelnoNorActivity.instance.showMessageRes(R.string.error_shutdown_string);

    AppSession.isSignedIn = false;

    PushScheduler.stop();

    Log2.info("ShutDown", "Close websocket from shutdown subr");

    // finishAffinity closes this activity and the ones below it in the same task, yet the handler
    // still returns its state message afterwards.
    SelnoNorActivity.instance.finishAffinity();
    return new SexpList(Symbol.setSystemState, "LOGGED_OUT").build();
  }
}
