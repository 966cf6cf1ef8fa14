/*
 * Handles button clicks by kind on one target object. Kind 6 reads the typed password from a
 * DeleteAccountFragment and opens a RequestScreen with it. Every other kind encodes the current
 * trip's barcode from an AlightingFragment and shows it in a CancelDialog.
 */
package androidx.appcompat.app;

import android.view.View;

import app.alighting.AlightingFragment;
import app.odt.trip.TripRecord;
import app.odt.ui.DeleteAccountFragment;
import app.odt.ui.RequestScreen;
import app.util.BarcodeEncoder;

import dialogs.CancelDialog;

import logging.Log2;

/**
 * Button listener of two screens: kind 6 asks to confirm the account removal with the typed
 * password, kind 8 shows the alighting barcode.
 */
public final class a_2 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                DeleteAccountFragment fragment = (DeleteAccountFragment) target;
                String password = String.valueOf(fragment.passwordField.getText());
                new RequestScreen(password).show(fragment.getParentFragmentManager(), null);
                break;
            }
            // Any kind other than 6 is treated as the alighting screen, so target must be an
            // AlightingFragment.
            default: {
                AlightingFragment fragment = (AlightingFragment) target;
                TripRecord trip = (TripRecord) fragment.currentTrip;
                // An encoding failure is logged and no dialog opens, so the click shows nothing.
                try {
                    new CancelDialog(1, BarcodeEncoder.encode(trip.tripInfo.barcode)).show(fragment.getParentFragmentManager(), null);
                } catch (Exception e) {
                    Log2.error("Alighting", "Can't draw the barcode", e);
                }
                break;
            }
        }
    }
}
