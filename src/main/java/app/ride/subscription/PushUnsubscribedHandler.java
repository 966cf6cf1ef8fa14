/*
 * Logs the push event named in an unsubscribe confirmation. Node 1 of the message is read as an
 * s-expression, and its text is embedded in the log line. The reply is always setSystemState.
 */
package app.ride.subscription;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class PushUnsubscribedHandler extends MessageHandler {

	public static final PushUnsubscribedHandler INSTANCE = new PushUnsubscribedHandler(
			Symbol.selnoNorPushUnsubscribed, 3);

	public PushUnsubscribedHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		String event = SexpList.parse(msg).getNode(1).getSexp().getText();

		Log2.info("SelnoNorPushUnsubscribedSubrQ", "--- Subscribed to [" + event + "]");

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
