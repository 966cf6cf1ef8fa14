package dialogs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.calneto.selnonor.R;
import com.calneto.selnonor.SelnoNorActivity;

import org.joda.time.LocalTime;

import app.listeners.TripClickListener;
import app.selnonor.state.AddFavouriteRideRequest;
import app.trip.Ride;
import app.ui.actions.ApiResultHandler;

/**
 * Kind 0 saves the given ride as a favourite under a name the rider types; kind 1 shows the given
 * barcode bitmap.
 */
public final class CancelDialog extends DialogFragment {

    public final int kind;

    public final Object value;

    public EditText nameField;

    public CancelDialog(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The platform re-creates the dialog through this constructor; without its ride or barcode it closes at once. */
    public CancelDialog() {
        this(0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (value == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(kind == 0 ? R.layout.d_save_ride : R.layout.d_barcode_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (kind == 0) {
            nameField = view.findViewById(R.id.saveRideNameEditId);
            Button save = view.findViewById(R.id.saveRideSaveButton);
            save.setOnClickListener(v -> saveRide());
            Button cancel = view.findViewById(R.id.saveRideCancelButton);
            cancel.setOnClickListener(new TripClickListener(17, this));
        } else {
            ImageView image = view.findViewById(R.id.barcodeImageId);
            image.setImageBitmap((Bitmap) value);
            Button done = view.findViewById(R.id.barcodeDoneButton);
            done.setOnClickListener(new TripClickListener(18, this));
        }
    }

    /**
     * Sends the ride as a favourite: the riders with the wheelchairs, the escorts, and the time of
     * day when it has one. The reply opens the favourites screen.
     */
    public void saveRide() {
        Ride ride = (Ride) value;
        LocalTime time = ride.dateTimeInfo == null || ride.dateTimeInfo.dateTime == null ? null : ride.dateTimeInfo.dateTime.toLocalTime();
        int direction = ride.direction != null && ride.direction.startsWith("O") ? 2 : 1;
        SelnoNorActivity.instance.sendRequestWithCallback(new AddFavouriteRideRequest(nameField.getText().toString(), "",
                ride.fromLocation.getToken(), ride.toLocation.getToken(), time, ride.riderCount, ride.escortCount,
                direction, ride.wheelchairCount, false), new ApiResultHandler(5));
        dismiss();
    }
}
