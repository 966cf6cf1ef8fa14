/*
 * Handles the server's rider-registered message through a single shared INSTANCE built with
 * Symbol.wssRiderRegistered. handle only logs the event, ignores both the message body and the
 * context, and replies with a set-system-state message.
 */
package app.ride.subscription;

import app.side.MessageHandler;

import app.sexp.Message2;
import app.sexp.SexpList;

import logging.Log2;

import app.value.Symbol;

import app.lisp.RequestContext;

public final class RiderRegisteredHandler extends MessageHandler {

	public static final RiderRegisteredHandler INSTANCE
		= new RiderRegisteredHandler(Symbol.wssRiderRegistered, 3);

	public RiderRegisteredHandler(Symbol riderRegistered, int i) {
		super(riderRegistered, i);
	}

	@Override
	public Message2 handle(Message2 w, RequestContext ctx) {
		Log2.info("WssRiderRegisteredSubrQ", "--- Server resgistered this user]");
		return new SexpList(Symbol.setSystemState).toMessage();
	}
}
