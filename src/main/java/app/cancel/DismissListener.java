/*
 * Handles a dialog button tap, choosing its action by an integer kind. Most kinds just dismiss the
 * dialog, and kind 7 submits the new ride before dismissing. Kinds 9 and 13 make no dismiss call.
 */
package app.cancel;

import android.content.DialogInterface;

import app.newride.NewRideFragment;

import com.calneto.selnonor.SelnoNorActivity;

public final class DismissListener implements DialogInterface.OnClickListener
{
public final int kind;

public DismissListener(int kind)
{
    super();
    this.kind = kind;
}

private final void ignoreClick(DialogInterface dialog, int which)
{
}

@Override
public final void onClick(DialogInterface dialog, int which)
{
    // Any kind above 16, such as the 17 used by CancelDialogListener, falls to the default
    // dismiss.
    switch (this.kind)
    {
        case 0:
            dialog.dismiss();
            break;
        case 1:
            dialog.dismiss();
            break;
        case 2:
            dialog.dismiss();
            break;
        case 3:
            dialog.dismiss();
            break;
        case 4:
            dialog.dismiss();
            break;
        case 5:
            dialog.dismiss();
            break;
        case 6:
            dialog.dismiss();
            break;
        case 7:
        {
            // Submission runs before the dismiss, so the dialog is still showing while submitRide
            // executes.
            NewRideFragment.submitRide();
            dialog.dismiss();
            break;
        }
        case 8:
            dialog.dismiss();
            break;
        case 9:
        {
            SelnoNorActivity activity = SelnoNorActivity.instance;
            break;
        }
        case 10:
            dialog.dismiss();
            break;
        case 11:
            dialog.dismiss();
            break;
        case 12:
            dialog.dismiss();
            break;
        case 13:
            break;
        case 14:
            dialog.dismiss();
            break;
        case 15:
            dialog.dismiss();
            break;
        case 16:
            dialog.dismiss();
            break;
        default:
            dialog.dismiss();
            break;
    }
}

/**
 * Constructor for the new-ride flow; it always sets kind 7, so a tap submits the ride and then
 * dismisses.
 */
public DismissListener(NewRideFragment fragment)
{
    super();
    this.kind = 7;
}
}
