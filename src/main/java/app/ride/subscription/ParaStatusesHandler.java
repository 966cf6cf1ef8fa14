package app.ride.subscription;

import h5.AccountData;
import h5.AccountSettings;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.AppSession;
import app.value.Symbol;
import a3.Log2;
import w4.RequestContext;
import x4.MessageHandler;

/**
 * Copies pushed status settings onto the current ride, if any.
 */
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
				AppSession.currentRide.statuses = v;
			}
		}

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
