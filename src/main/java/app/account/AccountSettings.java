package app.account;

import android.util.Log;

import java.util.ArrayList;

import app.barcode.BarcodeEncoder;
import app.model.IntTriple;
import app.model.Option;
import app.para.AccountProgram;
import app.para.SpinnerItem;
import app.sexp.Node;
import app.sexp.SexpList;
import app.value.Symbol;

/**
 * Account list or date, by kind: 0 the para addresses (Option), 1 the account programs
 * (AccountProgram), 2 the para statuses (SpinnerItem); a Date form or a given triple holds an
 * IntTriple.
 */
public final class AccountSettings extends BarcodeEncoder {
    public final Object value;

    public AccountSettings(Node node, int kind) {
        super(0);
        ArrayList items = new ArrayList();
        // Any kind other than 0 or 1 expects the para statuses tag.
        SexpList list = requireList(node, kind == 0 ? Symbol.selnoNorAccountAddresses : kind == 1 ? Symbol.selnoNorAccountPrograms : Symbol.selnoNorParaStatuses);
        // Starts at 1 because item 0 is the tag; a form holding only the tag gives an empty list.
        for (int i = 1; i < list.items.size(); i++) {
            Node item = list.getNode(i);
            items.add(kind == 0 ? new Option(item) : kind == 1 ? new AccountProgram(item) : new SpinnerItem(item));
        }
        this.value = items;
    }

    public AccountSettings(IntTriple date) {
        super(0);
        this.value = date;
    }

    /**
     * Reads a Date form packed as yyyymmdd; null, after logging, when it is not one.
     */
    public static AccountSettings parse(Node node) {
        try {
            int packed = requireList(node, Symbol.date).getIntegerAt(1);
            // packed / 10000 is the year, (packed / 100) % 100 the month and packed % 100 the day.
            return new AccountSettings(new IntTriple(packed / 10000, (packed / 100) % 100, packed % 100));
        } catch (Throwable th) {
            Log.e("Date", "Bad date", th);
            return null;
        }
    }
}
