/*
 * Handles the account-removed push by logging it, without reading the message body. The reply is
 * always a list holding setSystemState, the same reply the account-inactive handler returns.
 */
package app.ride.subscription;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class AccountRemovedHandler extends MessageHandler {

	public static final AccountRemovedHandler INSTANCE = new AccountRemovedHandler(
			Symbol.wssRiderAccountRemoved, 3);

	public AccountRemovedHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("WssRiderAccountRemovedSubrQ", "--- Ignore. Account is already deleted");

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
