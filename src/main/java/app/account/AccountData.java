/*
 * Parses one pushed account message and fills only the AccountData field that its header names.
 * Any header that is not info, addresses or programs is read as statuses. Any failure while
 * parsing is logged and gives null rather than a partly filled object.
 */
package app.account;

import android.util.Log;

import app.barcode.BarcodeEncoder;
import app.sexp.Node;
import app.value.Symbol;

/**
 * One pushed account update; the field matching its header is set, the others stay null.
 */
public final class AccountData {
    public AccountInfo info;
    public AccountSettings settings;
    public AccountSettings programs;
    public AccountSettings statuses;

    public static AccountData parse(Node node) {
        try {
            AccountData data = new AccountData();
            if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorAccountPara)) {
                data.info = new AccountInfo(node);
            } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorAccountAddresses)) {
                data.settings = new AccountSettings(node, 0);
            } else if (BarcodeEncoder.hasHeader(node, Symbol.selnoNorAccountPrograms)) {
                data.programs = new AccountSettings(node, 1);
            } else {
                data.statuses = new AccountSettings(node, 2);
            }
            return data;
        } catch (Throwable th) {
            Log.e("AccountData", "Bad account update", th);
            return null;
        }
    }
}
