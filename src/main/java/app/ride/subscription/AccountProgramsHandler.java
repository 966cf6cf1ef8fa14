/*
 * Handles the account-programs push by parsing the first node as AccountData and storing its
 * programs on the current ride. The update is skipped when no ride is current or when the data or
 * its programs are null. The reply is always setSystemState.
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

public final class AccountProgramsHandler extends MessageHandler {

	public static final AccountProgramsHandler INSTANCE = new AccountProgramsHandler(
			Symbol.wssRiderAccountPrograms, 3);

	public AccountProgramsHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		AccountData data = AccountData.parse(SexpList.parse(msg).getNode(0));

		if (AppSession.currentRide != null && data != null) {

			AccountSettings v = data.programs;
			if (v != null) {
				Log2.info("WssRiderAccountProgramsSubrQ", "Para Programs updated");
				AppSession.currentRide.programs = v;
			}
		}

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
