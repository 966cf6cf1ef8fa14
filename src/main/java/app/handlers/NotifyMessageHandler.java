/*
 * Delivers a system announcement. The first header string becomes an ErrorResult flagged true,
 * which deleteRequests receives along with the reply's sequence numbers. A setSystemState message
 * is returned.
 */
package app.handlers;

import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.ErrorResult;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// System Announcement Message
public final class NotifyMessageHandler extends AbstractLoginHandler {

    /**
     * Bound to selnoNorSetAnnouncement with arity 3.
     */
    public static final NotifyMessageHandler instance = new NotifyMessageHandler(Symbol.selnoNorSetAnnouncement, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext context) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        final SexpList details = reply.headers;

        String announcement = details.getFirstString();

        // The same true-flagged ErrorResult form carries the help link, banner and about texts.
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, new ErrorResult(announcement, true));

        return new SexpList(Symbol.setSystemState).toMessage();
    }

    public NotifyMessageHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
