/*
 * Handles the server's logout push by queueing a SimpleGetRequest built with 12 on the activity.
 * The handler only queues the request and returns setSystemState immediately.
 */
package app.ride.subscription;

import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;
import logging.Log2;
import com.calneto.selnonor.SelnoNorActivity;
import app.selnonor.state.SimpleGetRequest;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class LogoutRequestHandler extends MessageHandler {

	public static final LogoutRequestHandler INSTANCE = new LogoutRequestHandler(
			Symbol.selnoNorPushLogout, 3);

	public LogoutRequestHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		Log2.info("SelnoNorPushLogoutSubrQ", "--- Server ask to log out");

		SelnoNorActivity.instance.queueRequest(new SimpleGetRequest(12));

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
