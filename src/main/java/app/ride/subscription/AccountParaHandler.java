/*
 * Handles the account-para push by parsing the first node as AccountData and copying its info's
 * countyLimit onto the current ride. Nothing changes when no ride is current or when the data or
 * its info is null. The reply is always setSystemState.
 */
package app.ride.subscription;

import app.account.AccountData;
import app.account.AccountInfo;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.session.AppSession;
import app.value.Symbol;
import logging.Log2;
import app.lisp.RequestContext;
import app.side.MessageHandler;

public final class AccountParaHandler extends MessageHandler {

	public static final AccountParaHandler INSTANCE = new AccountParaHandler(
			Symbol.wssRiderAccountPara, 3);

	public AccountParaHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		AccountData data = AccountData.parse(SexpList.parse(msg).getNode(0));

		if (AppSession.currentRide != null && data != null) {

			AccountInfo info = data.info;

			if (info != null) {
				Log2.info("WssRiderAccountParaSubrQ", "Para account info updated");
				Integer countyLimit = info.countyLimit;
				// A missing limit is stored as 0: null becomes 0, while a value such as 5 is
				// stored as 5.
				AppSession.currentRide.countyLimit = countyLimit != null ? countyLimit.intValue() : 0;
			}
		}

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
