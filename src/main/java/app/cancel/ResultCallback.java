/*
 * Handles the reply to a request and picks its reaction by kind; every branch dismisses the
 * progress dialog it was given. Kinds 0, 1, 2 and 6, and any unlisted value, show the message of
 * an ErrorResult and then go back one screen whatever the outcome. Kinds 3, 4 and 5 branch on the
 * reply's type to choose a message and whether to navigate. ConfirmCancelListener's kind 7 has no
 * case here and lands in the default branch.
 */
package app.cancel;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.barcode.BarcodeEncoder;
import logging.Log2;
import app.request.ResponseCallback;
import app.result.ErrorResult;
import app.result.NoticeResult;
import app.result.ReservationResult;
import app.result.Result;
import app.trip.ServiceSummary;
import tasks.UiTask;

import app.selnonor.service.ScreenNavigator;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

public final class ResultCallback implements ResponseCallback
{
public final int kind;
public final AlertDialog dialog;

public ResultCallback(AlertDialog dialog, int kind)
{
    super();
    this.kind = kind;
    this.dialog = dialog;
}

@Override
public final void onResult(Result result)
{
    switch (this.kind)
    {
        case 0:
            if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            this.dialog.dismiss();
            SelnoNorActivity.instance.onBackPressed();
            break;
        case 1:
            if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            this.dialog.dismiss();
            SelnoNorActivity.instance.onBackPressed();
            break;
        case 2:
            if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            this.dialog.dismiss();
            SelnoNorActivity.instance.onBackPressed();
            break;
        case 3:
        {
            AppCompatDialog baseDialog = this.dialog;
            baseDialog.dismiss();
            // ReservationResult is tested first, so it never reaches the success branch even when
            // its flag is true. A payload that isn't a ServiceSummary produces no message at all.
            if (result instanceof ReservationResult)
            {
                BarcodeEncoder payload = ((ReservationResult) result).reservation;
                if (payload instanceof ServiceSummary)
                {
                    ServiceSummary summary = (ServiceSummary) payload;
                    SelnoNorActivity.instance.runOnUiThread(new UiTask(13, summary));
                }
            }
            else if (result != null
                    && (result instanceof NoticeResult || result.success))
            {
                baseDialog.dismiss();
                SelnoNorActivity.instance.showMessageRes(R.string.rideAddedString);
                SelnoNorActivity.instance.popAllScreens();
                ScreenNavigator.instance.showDefault();
            }
            else if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            else
            {
                Log2.showError(SelnoNorActivity.instance.getString(R.string.tripNotAddedString));
            }
            break;
        }
        case 4:
        {
            // Only a NoticeResult goes back. An ErrorResult shows its message and stays on the
            // screen, and any other reply just closes the dialog.
            this.dialog.dismiss();
            if (result instanceof NoticeResult)
            {
                SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.rideHiddenString));
                SelnoNorActivity.instance.onBackPressed();
            }
            else if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            break;
        }
        case 5:
        {
            if (result instanceof NoticeResult)
            {
                SelnoNorActivity.showMessage(SelnoNorActivity.instance.getString(R.string.rideCancelledString));
            }
            else if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            // Unlike kind 4, kind 5 goes back on every outcome, and it does so before dismissing
            // the dialog.
            SelnoNorActivity.instance.onBackPressed();
            this.dialog.dismiss();
            break;
        }
        case 6:
            if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            this.dialog.dismiss();
            SelnoNorActivity.instance.onBackPressed();
            break;
        default:
            if (result instanceof ErrorResult)
            {
                Log2.showError(((ErrorResult) result).message);
            }
            this.dialog.dismiss();
            SelnoNorActivity.instance.onBackPressed();
            break;
    }
}
}
