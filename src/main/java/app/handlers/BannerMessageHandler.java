/*
 * Handles the server's answer to a forgotten-password request. The first header string becomes the
 * text of an ErrorResult flagged true. That result goes to deleteRequests for the reply's sequence
 * numbers, and the handler returns a bare setSystemState message.
 */
package app.handlers;

import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Shows the server's message once a forgotten password request was handled
public final class BannerMessageHandler extends AbstractLoginHandler {
    /**
     * Registered under selnoNorForgottenPasswordHandled with arity 3.
     */
    public static final BannerMessageHandler instance = new BannerMessageHandler(Symbol.selnoNorForgottenPasswordHandled, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList notificationDetails = reply.headers;

        String bannerDetail = notificationDetails.getFirstString();

        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(bannerDetail, true));

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public BannerMessageHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }

}
