/*
 * Tears down the signed-in state when the server reports the account removed. It asks the push
 * channel to deregister the rider and settles the waiting requests. It then wipes session data,
 * stops pushing, empties the request queue and the screen stack, and answers with a LOGGED_OUT
 * system state.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.push.PushScheduler;
import app.http.RequestQueue;
import app.result.NoticeResult;
import app.lisp.RequestContext;
import app.session.AppSession;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class AccountRemovedHandler extends MessageHandler {
    public static final AccountRemovedHandler INSTANCE = new AccountRemovedHandler(Symbol.selnoNorAccountRemoved, 3);

    public AccountRemovedHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("SelnoNorAccountRemovedSubrQ", "Inside SelnoNorAccountRemovedSubrQ", request);

        RequestQueue.logInfo("ACCOUNT REMOVED", "Got account removed response");

        // The deregister message is built from AppSession.accountName before clearAllData runs, so
        // it names the account as it stood when the reply arrived. It is sent only when signed in
        // and a PushScheduler exists.
        String accountName = AppSession.accountName;
        SexpList deregisterMessage = new SexpList(Symbol.wscRiderDeregister);
        deregisterMessage.addString(accountName);
        String message = deregisterMessage.build().serialize();
        if (AppSession.isSignedIn) {
            Log2.info("PUSH", "Sending to the server");
            PushScheduler pushScheduler = PushScheduler.getInstance();
            if (pushScheduler != null) {
                pushScheduler.send(message);
            }
        } else {
            Log2.info("PUSH", "Not logged in, not sending the message");
        }
        // Pending requests are settled with NoticeResult before the session, push channel and
        // queues are cleared.
        SelnoNorActivity.instance.deleteRequests(parsedRequest.seqNumbers, NoticeResult.INSTANCE);

        AppSession.clearAllData(SelnoNorActivity.instance);
        PushScheduler.stop();

        Log2.info("SelnoNorAccountRemovedSubrQ", "Close websocket from account removed subr");

        RequestQueue.clearMessages();

        RequestQueue.logInfo("AR", "Account removed");

        SelnoNorActivity.instance.clearRequests();

        SelnoNorActivity.instance.popAllScreens();

        // The other handlers here return setSystemState with no argument; this one carries the
        // "LOGGED_OUT" state.
        return new SexpList(Symbol.setSystemState, "LOGGED_OUT").build();
    }
}
