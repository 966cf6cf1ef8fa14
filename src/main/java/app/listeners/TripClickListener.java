package app.listeners;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.g_2;

import app.cancel.DismissListener;
import app.dialogs.ChoiceDialog;
import app.imaging.ImageUtils;
import app.odt.trip.ActiveTrip;
import app.odt.trip.TripRecord;
import app.odt.ui.RequestScreen;
import app.odt.ui.ResultHandler;
import app.selnonor.service.ScreenNavigator;
import app.selnonor.state.SimpleGetRequest;
import app.selnonor.state.SimpleRequest;
import app.pickup.PickupMapFragment;
import app.popup.CancelDialog;
import app.ride.boarding.BoardingFragment;
import app.screens.ForgotPasswordFragment;
import app.screens.LoggedOnFragment;
import app.screens.LoggedOutFragment;
import app.screens.RideResponseCallback;
import app.session.AppSession;
import app.session.GlobalState;
import app.settings.ThemeFragment;
import app.sheets.ConfirmSheet;
import app.sheets.NoticeSheet;
import app.quaratra.TransitStopMapFragment;
import app.ui.actions.ApiResultHandler;
import app.util.BarcodeEncoder;

import com.applandeo.materialcalendarview.DatePicker;
import com.google.android.material.datepicker.w_2;
import com.google.android.material.textfield.h;
import com.google.android.material.textfield.r_2;
import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;
import com.calneto.selnonor.TripChangeNotificationPage;
import com.wireoptional.opt.mobile.screens.widgets.AuthEditText;

/**
 * Click listener whose action is chosen by {@code kind}.
 */
public final class TripClickListener implements View.OnClickListener {

    /**
     * The value of kind fixes the type that target is cast to; a mismatch throws
     * ClassCastException on click.
     */
    public final int kind;

    public final Object target;

    public TripClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        ScreenNavigator navigator = ScreenNavigator.instance;

        switch (kind) {
            case 0: {

                final CurrentTripFragment reference = (CurrentTripFragment) target;
                g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
                androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                params.d = title;
                // Both confirmation dialogs wrap the cancel query in paragraph HTML before showing
                // it.
                params.f = Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p>" + "</span>" + "</p>");
                builder.i(SelnoNorActivity.instance.getString(R.string.confirmString),
                        new CancelDialogClickListener(0, reference));
                builder.g(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(1));
                builder.c().show();
                break;
            }
            case 1: {

                // kind 1 passes the dialog and the clicked view to DatePicker.d.
                DatePicker.d((AlertDialog) target, view);
                break;
            }
            case 2: {

                final w_2 dateTimePicker = (w_2) target;
                // The confirm button is enabled from the current selection before the mode is
                // switched.
                dateTimePicker.F.setEnabled(dateTimePicker.l().k());
                dateTimePicker.D.toggle();
                // s toggles between 0 and 1, matching the toggled D control, before the views are
                // refreshed.
                dateTimePicker.s = dateTimePicker.s == 1 ? 0
                        : 1;
                dateTimePicker.p(dateTimePicker.D);
                dateTimePicker.o();
                break;
            }
            case 3: {

                final com.google.android.material.textfield.c_2 textInputLayout = (com.google.android.material.textfield.c_2) target;
                EditText editText = textInputLayout.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    // The text is cleared only when both the EditText and its Editable exist.
                    if (text != null) {
                        text.clear();
                    }
                    textInputLayout.q();
                }

                break;
            }
            case 4: {

                ((h) target).u();
                break;
            }
            case 5: {

                final r_2 textInputLayout = (r_2) target;
                if (textInputLayout.f!= null) {
                    // The selection end is kept so that swapping the transformation method does
                    // not move the cursor; a negative value means there was no selection and it is
                    // not restored.
                    int cursor = textInputLayout.f.getSelectionEnd();
                    if (textInputLayout.f!= null && textInputLayout.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textInputLayout.f.setTransformationMethod(null);
                    } else {
                        textInputLayout.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (cursor >= 0) {
                        textInputLayout.f.setSelection(cursor);
                    }
                    textInputLayout.q();
                }
                break;
            }
            case 6: {
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) target;
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(2, forgotPasswordFragment.emailField.getText().toString()), new ApiResultHandler(1));
                break;
            }
            case 7: {
                LoggedOutFragment loggedOutFragment = (LoggedOutFragment)target;
                // Forgot-password is reachable only after at least one site exists; otherwise a
                // message is shown instead.
                if (AppSession.getSites().size() == 0) {
                    SelnoNorActivity.instance.showMessageRes(R.string.pleaseChooseATransitFirstString);
                } else {
                    String usernameString = loggedOutFragment.usernameEdit.getText().toString();
                    navigator.showScreen(new ForgotPasswordFragment(usernameString), true);
                }
                break;
            }
            case 8: {
                LoggedOnFragment loggedOnFragment = (LoggedOnFragment)target;
                // The spinner is shown and the refresh button hidden until the callback answers.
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
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleRequest(8, RequestScreen.requestValue), new ResultHandler(0, requestScreen));
                break;
            }
            case 11: {
                ChoiceDialog choiceDialog = (ChoiceDialog)target;
                choiceDialog.dismiss();
                break;
            }
            case 12: {
                NoticeSheet noticeSheet = (NoticeSheet)target;
                noticeSheet.dismiss();
                break;
            }
            case 13: {
                ConfirmSheet confirmSheet = (ConfirmSheet)target;
                // getClass acts only as a null check on target; a null sheet throws here before
                // any state changes.
                confirmSheet.getClass();
                // hasEntries is recomputed from entryCount before the stop map opens.
                GlobalState.getTimeSettings().hasEntries = (GlobalState.getTimeSettings().entryCount > 0);
                navigator.showScreen(new TransitStopMapFragment(), true);
                confirmSheet.dismiss();
                break;
            }
            case 14: {
                PickupMapFragment pickupMapFragment = (PickupMapFragment)target;
                pickupMapFragment.addressField.setText("");
                // The marker icon is reset and the reference dropped only when a marker exists;
                // the field is cleared either way.
                if (pickupMapFragment.marker != null) {
                    pickupMapFragment.marker.writeCallback(ImageUtils.iconFromDrawable(SelnoNorActivity.instance, R.drawable.ic_a_loc_pin_new));
                    pickupMapFragment.marker = null;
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
                // The button is hidden before the request and is handed to ResultHandler kind 6.
                imageButton.setVisibility(View.GONE);
                SelnoNorActivity.instance.sendRequestWithCallback(new SimpleGetRequest(3), new ResultHandler(6, imageButton));
                break;
            }
            case 17:
            // kinds 17 and 18 both just dismiss the CancelDialog.
            case 18: {
                CancelDialog cancelDialog = (CancelDialog)target;
                cancelDialog.dismiss();
                break;
            }
            case 19: {
                BoardingFragment boardingFragment = (BoardingFragment)target;
                // The ride must be an ActiveTrip; any other type throws ClassCastException.
                TripRecord trip = (ActiveTrip)boardingFragment.ride;
                try {
                    Bitmap bitmap = BarcodeEncoder.encodeToBitmap(trip.tripInfo.ticketCode);
                    CancelDialog cancelDialog = new CancelDialog(1, bitmap);
                    cancelDialog.show(boardingFragment.getParentFragmentManager(), (String)null);
                } catch (l4.a_2 e) {
                    e.printStackTrace();
                }
                break;
            }
            case 20: {
                TripRecord tripRecord = (TripRecord)target;
                g_2 builder = new g_2(SelnoNorActivity.instance, R.style.DialogNoOutlineButton);
                String title = SelnoNorActivity.instance.getString(R.string.cancelTripString);
                androidx.appcompat.app.c_2 params = (androidx.appcompat.app.c_2) builder.g_3;
                params.d = title;
                params.f = Html.fromHtml("<p>" + SelnoNorActivity.instance.getString(R.string.cancelQueryString) + "</p></span></p>");
                // Same dialog as kind 0, but the confirm action is built from the TripRecord with
                // kind 2, and the dismiss listener uses kind 16.
                builder.i(SelnoNorActivity.instance.getString(R.string.confirmString), new CancelDialogClickListener(2, tripRecord));
                builder.g(SelnoNorActivity.instance.getString(R.string.cancelString), new DismissListener(16));
                builder.c().show();
                break;
            }
            default: {
                // Any unlisted kind treats target as an AuthEditText: the cursor moves to the end,
                // then the click is forwarded to its listener if one is set.
                AuthEditText authEditText = (AuthEditText)target;
                authEditText.setSelection(authEditText.getText().length());
                View.OnClickListener onClickListener = authEditText.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        }
    }
}
