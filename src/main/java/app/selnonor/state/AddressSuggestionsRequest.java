/*
 * Requests address suggestions for a query within a session. Kind 0 selects one service and
 * opcode; every other kind selects the general suggestion service. Both branches of parseResponse
 * send the same two strings, the session token's value and then the query, so only the name and
 * opcode depend on kind.
 */
package app.selnonor.state;

import app.lorrenia.StringToken;
import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.Symbol;

public final class AddressSuggestionsRequest extends BaseRequest {
    public final int kind;
    public final String query;
    public final StringToken session;

    /**
     * The argument order differs from the field order; kind comes last here.
     */
    public AddressSuggestionsRequest(StringToken session, String query, int kind) {
        this.kind = kind;
        this.query = query;
        this.session = session;
    }

    @Override
    public String getServiceName() {
        switch (kind) {
            case 0: return "SelnoNorAddressSuggestions";
            default: return "SelnoNorGetGeneralAddressSuggestionRequest";
        }
    }

    @Override
    public Message2 parseResponse() {
        switch (kind) {
            case 0: {
                SexpList r = buildRequest();
                // session must be non-null, since its value field is read directly.
                r.addString(session.value);
                r.addString(query);
                return r.getSexp();
            }
            default: {
                SexpList r = buildRequest();
                r.addString(session.value);
                r.addString(query);
                return r.getSexp();
            }
        }
    }

    @Override
    public Symbol getOpcode() {
        switch (kind) {
            case 0: return Symbol.selnoNorGetAddressSuggestions;
            default: return Symbol.selnoNorGetGeneralAddressSuggestion;
        }
    }
}
