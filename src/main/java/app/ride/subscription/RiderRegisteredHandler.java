package app.ride.subscription;

import handler.MessageHandler;

import sexp.Message;
import app.sexp.SexpList;

import util.Log;

import app.value.Symbol;

import wss.RequestContext;

/**
 * Handles the server's rider-registered notice by asking for the system state; it changes no local
 * state.
 */
public final class RiderRegisteredHandler extends MessageHandler {

	public static final RiderRegisteredHandler INSTANCE
		= new RiderRegisteredHandler(Symbol.wssRiderRegistered, 3);

	public RiderRegisteredHandler(Symbol riderRegistered, int i) {
		super(riderRegistered, i);
	}

	/**
	 * Ignores the incoming message body and replies with a bare setSystemState request.
	 */
	@Override
	public Message handle(Message w, RequestContext ctx) {
		Log.info("WssRiderRegisteredSubrQ", "--- Server resgistered this user]");
		return new SexpList(Symbol.setSystemState).toMessage();
	}
}
