/*
 * Turns an address-suggestion reply into a result for the requests that asked for it. The first
 * header node is parsed as a ListInfo. The waiting requests then get a TripResult holding that
 * list, or a plain SuccessResult when parsing fails.
 */
package app.handlers;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.ArrayList;

import logging.Log2;
import app.side.MessageHandler;
import app.net.handshake.ServerHandshakeReply;
import app.lorrenia.ListInfo;
import app.result.SuccessResult;
import app.result.TripResult;
import app.lisp.RequestContext;
import app.sexp.Message2;
import app.sexp.Node;
import app.sexp.SexpList;
import app.trace.RequestLogger;
import app.value.Symbol;

public final class AddressSuggestionsHandler extends MessageHandler {
    public static final AddressSuggestionsHandler INSTANCE = new AddressSuggestionsHandler(Symbol.selnoNorProvideAddressSuggestions, 3);

    public AddressSuggestionsHandler(Symbol opcode, int maxParams) {
        super(opcode, maxParams);
    }

    @Override
    public final Message2 handle(Message2 request, RequestContext requestContext) {
        ServerHandshakeReply parsedRequest = RequestLogger.logAndParse("ProvideAddressSuggestions", "Inside SelnoNorProvideAddressSuggestionsSubrQ", request);

        ArrayList seqNumbers = parsedRequest.seqNumbers;

        Node addressesInfoNode = parsedRequest.headers.getNode(0);
        ListInfo addressesInfo = null;
        // The ListInfo constructor is given the argument 4. Any Throwable it raises is logged and
        // swallowed, leaving addressesInfo null, so a malformed reply does not propagate out of
        // this handler.
        try {
            addressesInfo = new ListInfo(addressesInfoNode, 4);
        } catch (Throwable ee) {
            Log2.error("AddressSuggestions", ee);
        }
        int itemCount;
        // A null list still settles the requests, with SuccessResult rather than an error, so
        // callers receive no suggestions but are not left waiting.
        if (addressesInfo == null) {
            Log2.info("ProvideAddressSuggestions", "Null addresses coming back");
            SelnoNorActivity.instance.deleteRequests(seqNumbers, SuccessResult.INSTANCE);
        } else {
            itemCount = addressesInfo.items.size();
            Log2.info("ProvideAddressSuggestions", "Getting address suggestions [" + itemCount + "]");
            SelnoNorActivity.instance.deleteRequests(seqNumbers, new TripResult(addressesInfo));
        }

        // Both branches return the same setSystemState message with no state argument.
        return new SexpList(Symbol.setSystemState).build();
    }

}
