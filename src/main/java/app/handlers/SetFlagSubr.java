/*
 * Settles the requests in a signup-flag reply with a FlagResult whose boolean is the hasValueAt(0)
 * test on the reply headers, then returns a bare setSystemState message.
 */
package app.handlers;

import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.FlagResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

public final class SetFlagSubr extends MessageHandler {
  public static final SetFlagSubr INSTANCE =
      new SetFlagSubr(Symbol.selnoNorSignupFlagProvided, 3);

  public SetFlagSubr(Symbol key, int priority) {
    super(key, priority);
  }

  @Override
  public Message2 handle(Message2 message, RequestContext context) {
    ServerHandshakeReply reply = new ServerHandshakeReply(message);
    // The flag comes from position 0 of the headers; hasValueAt decides what counts as a value
    // there.
    boolean supportsRideLater =
        reply.headers.hasValueAt(0);

    SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new FlagResult(supportsRideLater));
    return new SexpList(Symbol.setSystemState).build();
  }
}
