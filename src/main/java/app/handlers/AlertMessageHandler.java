/*
 * Reads the reply's first header string as the help link and hands it, wrapped in an ErrorResult
 * flagged true, to deleteRequests along with the reply's sequence numbers, then returns a plain
 * setSystemState message.
 */
package app.handlers;

import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Help URL Message/Link
public final class AlertMessageHandler extends AbstractLoginHandler {
    /**
     * Single shared handler bound to selnoNorSetHelpLink with arity 3.
     */
    public static final AlertMessageHandler instance = new AlertMessageHandler(Symbol.selnoNorSetHelpLink, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList currentPmSet = reply.headers;

        String helpLink = currentPmSet.getFirstString();
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(helpLink, true));

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public AlertMessageHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
