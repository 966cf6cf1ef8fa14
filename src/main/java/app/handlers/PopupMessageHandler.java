/*
 * Delivers the general about text. The first header string becomes an ErrorResult flagged true,
 * which is passed to deleteRequests with the reply's sequence numbers, and a setSystemState
 * message is returned.
 */
package app.handlers;

import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// General System Information
public final class PopupMessageHandler extends AbstractLoginHandler {

    /**
     * Bound to selnoNorSetAbout with arity 3; like the other informational handlers it extends
     * AbstractLoginHandler rather than MessageHandler.
     */
    public static final PopupMessageHandler instance = new PopupMessageHandler(Symbol.selnoNorSetAbout, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList currentPmSet = reply.headers;

        String aboutText = currentPmSet.getFirstString();

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(aboutText, true));

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public PopupMessageHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
