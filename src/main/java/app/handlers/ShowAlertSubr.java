/*
 * Settles the requests of a signed-up reply with an ErrorResult built from the first header string
 * and the flag true, then returns a bare setSystemState message. No showMessage call is made here,
 * unlike ShowErrorSubr.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class ShowAlertSubr extends MessageHandler {
  public static final ShowAlertSubr INSTANCE =
      new ShowAlertSubr(Symbol.selnoNorSignedUp, 3);

  public ShowAlertSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);

    String err = reply.headers.getFirstString();

    ErrorResult result = new ErrorResult(err, true);
    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, result);

    return new SexpList(Symbol.setSystemState).build();
  }
}
