/*
 * Answers a server ping by logging it and replying with a list holding setSystemState. The
 * incoming message is never read.
 */
package app.ride.subscription;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class PingHandler extends MessageHandler {

	public static final PingHandler INSTANCE = new PingHandler(
			Symbol.wssRiderPing, 3);

	public PingHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderPingSubrQ", "--- A ping from the server");

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
