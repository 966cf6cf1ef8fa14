/*
 * Builds one of three account messages chosen by kind: 0 changes the password, 1 logs in, and any
 * other value signs up. Each of the three switches maps the same kind to a service name, an opcode
 * and an argument list, so a new kind needs a matching case in all of them.
 */
package app.selnonor.state;

import java.util.Locale;

import app.request.BaseRequest;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.StringValue;
import app.value.Symbol;

public final class AuthRequest extends BaseRequest {
    public final int kind;
    public final String username;
    public final String password;

    public AuthRequest(String username, int kind, String password) {
        this.kind = kind;
        this.username = username;
        this.password = password;
    }

    /**
     * This form always builds kind 0. It stores the old password in username and the new one in
     * password, and parseResponse sends the new one first, then the old.
     */
    public AuthRequest(String newPassword, String oldPassword) {
        this.kind = 0;
        this.username = oldPassword;
        this.password = newPassword;
    }

    @Override
    public String getServiceName() {
        switch (kind) {
            case 0: return "SelnoNorChangePassword";
            case 1: return "SelnoNorLogin";
            default: return "SelnoNorSignup";
        }
    }

    @Override
    public Message2 parseResponse() {
        switch (kind) {
            case 0: {
                SexpList r = buildRequest();
                r.addString(password);
                r.addSexp(StringValue.of(username));
                return r.getSexp();
            }
            case 1: {
                SexpList r = buildRequest();
                r.addSexp(StringValue.of(username));
                r.addSexp(StringValue.of(password));
                // The locale tag joins language and country with an underscore: "en" and "GB" give
                // "en_GB", while an empty country leaves just "en".
                String country = Locale.getDefault().getCountry();
                String language = Locale.getDefault().getLanguage();
                if (!"".equals(country)) {
                    country = "_" + country;
                }
                r.addString(language + country);
                // The login list always ends with two false symbols after the locale tag.
                r.addSexp(Symbol.falseValue);
                r.addSexp(Symbol.falseValue);
                return r.getSexp();
            }
            default: {
                SexpList r = buildRequest();
                r.addSexp(StringValue.of(username));
                r.addString(password);
                return r.getSexp();
            }
        }
    }

    @Override
    public Symbol getOpcode() {
        switch (kind) {
            case 0: return Symbol.selnoNorChangePassword;
            case 1: return Symbol.selnoNorLogin;
            default: return Symbol.selnoNorSignup;
        }
    }
}
