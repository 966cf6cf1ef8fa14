/*
 * Handles the rider account-addresses push by parsing the message's first node as AccountData.
 * When a ride is current and the data carries settings, those settings replace the current ride's
 * addresses. If no ride is current, or the parsed data or its settings are null, nothing is
 * stored. The reply is always a list holding setSystemState.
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

public final class AccountAddressesHandler extends MessageHandler {

	public static final AccountAddressesHandler INSTANCE = new AccountAddressesHandler(
			Symbol.wssRiderAccountAddresses, 3);

	public AccountAddressesHandler(Symbol symbol, int mode) {
		super(symbol, mode);
	}

	@Override
	public final Message2 handle(Message2 msg, RequestContext requestContext) {

		AccountData data = AccountData.parse(SexpList.parse(msg).getNode(0));

		if (AppSession.currentRide != null && data != null) {
			AccountSettings v = data.settings;
			if (v != null) {
				Log2.info("WssRiderAccountAddressesSubrQ", "Para Addresses updated");
				AppSession.currentRide.addresses = v;
			}
		}

		return new SexpList(Symbol.setSystemState).toMessage();
	}

}
