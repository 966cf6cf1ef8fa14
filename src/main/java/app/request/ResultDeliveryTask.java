package app.request;

import app.result.Result;

import com.calneto.selnonor.SelnoNorActivity;

import java.util.List;

/**
 * UI-thread task of SelnoNorActivity.deleteRequests. Kind 4 hands the server's result to each
 * callback waiting under one of the acknowledged sequence numbers, and forgets that callback.
 */
public final class ResultDeliveryTask implements Runnable {
    public final List<Long> seqs;
    public final int kind;
    public final Result result;

    public ResultDeliveryTask(List<Long> seqs, int kind, Result result) {
        this.seqs = seqs;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                for (Long seq : seqs) {
                    // Removing the callback before calling it means each one runs at most once. A
                    // sequence number with no waiting callback, or one already served, is skipped.
                    ResponseCallback callback = (ResponseCallback) SelnoNorActivity.responsesByKey.remove(seq);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                return;
            default:
                return;
        }
    }
}
