/*
 * Handles button clicks for many screens through one class, with kind fixing the target's type and
 * the action taken. Kinds 0 and 20 open a cancel-trip confirmation whose buttons are
 * CancelDialogClickListener and DismissListener instances. Other kinds send server requests
 * through the activity's sendRequestWithCallback, navigate with ScreenNavigator, dismiss dialogs
 * and sheets, or edit text fields in place. Kinds 2 and 4 have no case of their own, so they reach
 * the default branch along with any kind above 20. That branch needs an AuthEditText target.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import app.cancel.DismissListener;
import app.dialogs.ChoiceDialog;
import images.ImageUtils;
import app.odt.trip.BoardingInfo;
import app.odt.trip.TripRecord;
import app.odt.ui.RequestScreen;
import app.odt.ui.ResultHandler;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.SimpleRequest;
import app.poi.PoiMapFragment;
import dialogs.CancelDialog;
import app.ride.boarding.BoardingFragment;
import app.screens.ForgotPasswordFragment;
import app.screens.LoggedOnFragment;
import app.screens.LoggedOutFragment;
import app.screens.RideResponseCallback;
import app.session.AppSession;
import app.session.GlobalState;
import app.settings.ThemeFragment;
import app.sheet.AddTransitSheet;
import app.sheet.StopTypeSheet;
import app.quaratra.TransitStopMapFragment;
import app.ui.actions.ApiResultHandler;
import app.util.BarcodeEncoder;

import com.google.android.material.textfield.TextInputLayout;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.calneto.selnonor.TripChangeNotificationPage;
import com.google.zxing.WriterException;
import com.wireoptional.opt.mobile.screens.widgets.AuthEditText;

/**
 * Click listener whose action is chosen by {@code kind}.
 */
public final class TripClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public TripClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        // Fetched for every click, although only kinds 7 and 13 use it.
        ScreenNavigator navigator = ScreenNavigator.instance;

        switch (kind) {
            case 0: {

                final CurrentTripFragment reference = (CurrentTripFragment) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
                builder.setTitle(title);
                builder.setMessage(Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p>" + "</span>" + "</p>"));
                builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString),
                        new CancelDialogClickListener(0, reference));
                builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(1));
                builder.create().show();
                break;
            }
            case 1: {

                // kind 1 passes the dialog and the clicked view to DatePicker.d.
                // (DatePicker.d cancels the dialog; the public cancel() does the same.)
                ((AlertDialog) target).cancel();
                break;
            }
            case 3: {

                final TextInputLayout textInputLayout = (TextInputLayout) target;
                EditText editText = textInputLayout.getEditText();
                // With no EditText attached nothing happens, not even the end-icon refresh. When
                // there is one, the icon state is refreshed after clearing so it matches the now
                // empty field.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    textInputLayout.refreshEndIconDrawableState();
                }

                break;
            }
            case 5: {

                final TextInputLayout textInputLayout = (TextInputLayout) target;
                final EditText f = textInputLayout.getEditText();
                if (f!= null) {
                    // The cursor position is saved first because switching the transformation
                    // method can reset the selection. getSelectionEnd returns -1 when there is no
                    // selection, and the restore below is skipped then.
                    int cursor = f.getSelectionEnd();
                    // Toggles between visible and masked text. Any transformation other than
                    // PasswordTransformationMethod, including none, is replaced by password
                    // masking.
                    if (f!= null && f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        f.setTransformationMethod(null);
                    } else {
                        f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursor >= 0) {
                        f.setSelection(cursor);
                    }
                    textInputLayout.refreshEndIconDrawableState();
                }
                break;
            }
            case 6: {
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) target;
                // The email text is read when the button is clicked, not when the listener is
                // built, so the request sends what the field holds at that moment.
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(2, forgotPasswordFragment.emailField.getText().toString()), new ApiResultHandler(1));
                break;
            }
            case 7: {
                LoggedOutFragment loggedOutFragment = (LoggedOutFragment)target;
                // Forgot-password is reachable only once at least one site exists. With an empty
                // site list the user gets a message and stays on this screen.
                if (AppSession.getSites().size() == 0) {
                    SelnoNorActivity.instance.showMessageRes(R.string.pleaseChooseATransitFirstString);
                } else {
                    String usernameString = loggedOutFragment.usernameEdit.getText().toString();
                    // The username typed so far is passed into the new ForgotPasswordFragment. The
                    // true argument is the same one case 13 passes to showScreen.
                    navigator.showScreen(new ForgotPasswordFragment(usernameString), true);
                }
                break;
            }
            case 8: {
                LoggedOnFragment loggedOnFragment = (LoggedOnFragment)target;
                // The progress bar is shown and the refresh button hidden before the request is
                // sent. INVISIBLE keeps the button's layout space, so the row does not shift.
                // Nothing here restores them; the fragment goes to RideResponseCallback kind 1
                // with the request.
                loggedOnFragment.progressBar.setVisibility(View.VISIBLE);
                loggedOnFragment.refreshButton.setVisibility(View.INVISIBLE);
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(3), new RideResponseCallback(loggedOnFragment, 1));
                break;
            }
            case 9: {
                ThemeFragment themeFragment = (ThemeFragment)target;
                themeFragment.dismiss();
                break;
            }
            case 10: {
                RequestScreen requestScreen = (RequestScreen)target;
                // The value sent is the static RequestScreen.requestValue, not a field of the
                // clicked screen. The screen itself is handed to ResultHandler kind 0.
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(8, RequestScreen.requestValue), new ResultHandler(0, requestScreen));
                break;
            }
            case 11: {
                ChoiceDialog choiceDialog = (ChoiceDialog)target;
                choiceDialog.dismiss();
                break;
            }
            case 12: {
                AddTransitSheet noticeSheet = (AddTransitSheet)target;
                noticeSheet.dismiss();
                break;
            }
            case 13: {
                StopTypeSheet confirmSheet = (StopTypeSheet)target;
                // getClass() is called only for its side effect: a null target throws
                // NullPointerException here, before any state is changed.
                confirmSheet.getClass();
                // hasPendingRides is recomputed from pendingRides before the stop map opens.
                GlobalState.getTimeSettings().hasPendingRides = (GlobalState.getTimeSettings().pendingRides > 0);
                // The stop map screen is shown before the sheet is dismissed.
                navigator.showScreen(new TransitStopMapFragment(), true);
                confirmSheet.dismiss();
                break;
            }
            case 14: {
                PoiMapFragment pickupMapFragment = (PoiMapFragment)target;
                pickupMapFragment.searchField.setText("");
                // The selected marker gets the default pin icon back and the reference is dropped.
                // A later click then finds nothing selected, while the search text is cleared
                // either way.
                if (pickupMapFragment.selectedMarker != null) {
                    pickupMapFragment.selectedMarker.setIcon(ImageUtils.loadIcon(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    pickupMapFragment.selectedMarker = null;
                }
                break;
            }
            case 15: {
                TripChangeNotificationPage tripChangeNotificationPage = (TripChangeNotificationPage)target;
                tripChangeNotificationPage.finish();
                break;
            }
            case 16: {
                ImageButton imageButton = (ImageButton)target;
                // The button hides itself before the request and is passed to ResultHandler kind 6
                // together with the request.
                imageButton.setVisibility(View.GONE);
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(3), new ResultHandler(6, imageButton));
                break;
            }
            // Kinds 17 and 18 do the same thing: dismiss the CancelDialog target.
            case 17:
            case 18: {
                CancelDialog cancelDialog = (CancelDialog)target;
                cancelDialog.dismiss();
                break;
            }
            case 19: {
                BoardingFragment boardingFragment = (BoardingFragment)target;
                // The ride must be a BoardingInfo; any other type throws ClassCastException.
                TripRecord trip = (BoardingInfo)boardingFragment.ride;
                try {
                    // The ticket code is encoded into a bitmap and shown in CancelDialog kind 1.
                    // If encoding throws WriterException, the stack trace is printed and no dialog
                    // appears.
                    Bitmap bitmap = BarcodeEncoder.encode(trip.tripInfo.ticketCode);
                    CancelDialog cancelDialog = new CancelDialog(1, bitmap);
                    cancelDialog.show(boardingFragment.getParentFragmentManager(), (String)null);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 20: {
                TripRecord tripRecord = (TripRecord)target;
                AlertDialog.Builder builder = new AlertDialog.Builder(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
                builder.setTitle(title);
                builder.setMessage(Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p></span></p>"));
                // Kind 2 falls into CancelDialogClickListener's default branch, which casts this
                // same target to TripRecord. The negative button uses DismissListener kind 16
                // rather than the 1 used by kind 0.
                builder.setPositiveButton(SelnoNorActivity.instance.getString(R.string.confirmString), new CancelDialogClickListener(2, tripRecord));
                builder.setNegativeButton(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(16));
                builder.create().show();
                break;
            }
            default: {
                AuthEditText authEditText = (AuthEditText)target;
                // The cursor is moved to the end of the text before the field's own clickListener,
                // if one is set, gets the same clicked view.
                authEditText.setSelection(authEditText.getText().length());
                View.OnClickListener onClickListener = authEditText.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        }
    }
}
