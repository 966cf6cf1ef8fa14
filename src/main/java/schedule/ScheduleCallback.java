package schedule;

import com.calneto.selnonor.SelnoNorActivity;

import app.map.MapFragment;
import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.Result;
import logging.Log2;

/**
 * Reply to the service request sent from the map screen (ScreenActionListener kind 2): an error is
 * shown and the screen stays; otherwise the rider goes back to the previous screen.
 */
public final class ScheduleCallback implements ResponseCallback {

    public final int kind;
    public final MapFragment fragment;
    public final SelnoNorActivity activity;

    public ScheduleCallback(MapFragment fragment, SelnoNorActivity activity, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result instanceof ErrorResult) {
            Log2.showError(((ErrorResult) result).message);
            return;
        }
        this.activity.onBackPressed();
    }
}
