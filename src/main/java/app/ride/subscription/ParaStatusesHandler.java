/*
 * Handles the para-statuses push by parsing the first node as AccountData and storing its statuses
 * as the current ride's paraStatuses. The update is skipped when no ride is current or when the
 * data or its statuses are null. The reply is always setSystemState.
 */
package app.ride.subscription;

import app.account.AccountData;
import app.account.AccountSettings;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.AppSession;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class ParaStatusesHandler extends MessageHandler {

	public static final ParaStatusesHandler INSTANCE = new ParaStatusesHandler(
			Symbol.wssRiderParaStatuses, 3);

	public ParaStatusesHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		AccountData data = AccountData.parse(SexpList.parse(msg).getNode(0));

		if (AppSession.currentRide != null && data != null) {
			AccountSettings v = data.statuses;
			if (v != null) {
				Log2.info("WssRiderParaStatusesSubrQ", "Para Status updated");
				AppSession.currentRide.paraStatuses = v;
			}
		}

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
