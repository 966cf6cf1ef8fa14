/*
 * Handles a no-service reply. The first header string is used three times: as the time-settings
 * status (a g_2 built with 3), as the ErrorResult with flag false for the waiting requests, and as
 * a message shown through showMessage. A bare setSystemState message is then returned.
 */
package app.handlers;

import androidx.appcompat.app.g_2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.session.GlobalState;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class ShowErrorSubr extends MessageHandler {
  public static final ShowErrorSubr INSTANCE =
      new ShowErrorSubr(Symbol.selnoNorNoService, 3);

  public ShowErrorSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);
    String err = reply.headers.getFirstString();

    GlobalState.getTimeSettings().status = new g_2(3, err);

    ErrorResult result = new ErrorResult(err, false);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, result);

    SelnoNorActivity.showMessage(err);

    return new SexpList(Symbol.setSystemState).build();
  }
}
