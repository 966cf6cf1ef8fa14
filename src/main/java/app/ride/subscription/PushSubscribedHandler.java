/*
 * Logs which push event the server confirmed a subscription to. Node 1 of the message is read as
 * an s-expression, and its text is embedded in the log line. The reply is always setSystemState.
 */
package app.ride.subscription;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class PushSubscribedHandler extends MessageHandler {

	public static final PushSubscribedHandler INSTANCE = new PushSubscribedHandler(
			Symbol.selnoNorPushSubscribed, 3);

	public PushSubscribedHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		String event = SexpList.parse(msg).getNode(1).getSexp().getText();

		Log2.info("SelnoNorPushSubscribedSubrQ", "--- Subscribed to [" + event + "]");

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
