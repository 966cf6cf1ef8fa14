package app.account;

import android.util.Log;

import java.io.Serializable;

import app.sexp.Node;
import app.sexp.SexpList;
import app.barcode.BarcodeEncoder;
import app.value.Symbol;

/**
 * The para account: slot 1 the county limit, slot 2 the default escort count. The address,
 * program and status lists come in their own forms and are set afterwards.
 */
public final class AccountInfo implements Serializable {
    public Integer countyLimit;
    public Integer defaultEscortCount;
    public AccountSettings addresses;
    public AccountSettings programs;
    public AccountSettings paraStatuses;

    public AccountInfo(Node node) {
        SexpList list = BarcodeEncoder.requireList(node, Symbol.selnoNorAccountPara);
        // Item 0 is the tag, so values are read by position and their order in the form matters.
        this.countyLimit = list.getIntegerAt(1);
        this.defaultEscortCount = list.getIntegerAt(2);
    }

    /**
     * Null, after logging, when the form is not a para account or a slot cannot be read.
     */
    public static AccountInfo parse(Node node) {
        try {
            return new AccountInfo(node);
        } catch (Throwable th) {
            Log.e("SelnoNorAccountParaInfo", "Bad account", th);
            return null;
        }
    }
}
