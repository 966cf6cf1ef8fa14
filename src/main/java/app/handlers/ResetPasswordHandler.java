/*
 * Handles a password reset reply. It deletes the named requests with SuccessResult and marks the
 * session signed in. It then passes the reply and its second header expression to the inherited
 * onLoggedIn and shows the first header string to the user. Finally it answers with setSystemState
 * tagged RESET_PASSWORD.
 */
package app.handlers;

import logging.Log2;
import app.net.handshake.ServerHandshakeReply;
import app.lisp.RequestContext;
import app.result.SuccessResult;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import com.calneto.selnonor.SelnoNorActivity;

// Reset Password
public final class ResetPasswordHandler extends AbstractLoginHandler {

    public static final ResetPasswordHandler instance = new ResetPasswordHandler(Symbol.selnoNorResetPassword, 3);

    @Override
    public Message2 handle(Message2 message, RequestContext rawContext) {
        final ServerHandshakeReply reply = new ServerHandshakeReply(message);
        SelnoNorActivity.instance.deleteRequests(reply.seqNumbers, SuccessResult.INSTANCE);
        // Parse Details
        SexpList rawDetails = reply.headers;
        String password = rawDetails.getFirstString();

        // The signed-in flag is set before onLoggedIn runs, so that call already sees the session
        // as signed in.
        AppSession.isSignedIn = true;

        onLoggedIn(reply, rawDetails.getSexpAt(1));
        SelnoNorActivity.instance.showMessage(password);

        // The reset is noted in the debug log without the password itself.
        Log2.debug("ResetPassword", "Reset Password received");

        return new SexpList(Symbol.setSystemState, "RESET_PASSWORD").toMessage();
    }

    public ResetPasswordHandler(Symbol symbol, int arity) {
        super(symbol, arity);
    }
}
