/*
 * Shows one favourite ride in a dialog: its name, its pickup and dropoff, and a time line, with a
 * book-today button and a delete button. The ride and the ActionListener come in through the
 * constructor. onViewCreated fills in the text and gives the two buttons to DialogClickListener
 * kind 0 and kind 1, which read ride and listener back from this dialog.
 */
package app.favourites;

import actions.ActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calneto.selnonor.SelnoNorActivity;
import com.calneto.selnonor.R;

import app.model.TimeOfDay;

import app.lorrenia.RideInfo;

import app.session.AppSession;

import app.selnonor.state.StateUtils;

import app.trip.LocationTokenSource;

public final class FavouriteRideDialog extends DialogFragment {

    /**
     * These view fields are set in onViewCreated and stay null before it runs.
     */
    public Button bookTodayButton;
    public Button deleteButton;
    public TextView bodyView;

    public final RideInfo ride;
    public final ActionListener listener;
    public TextView titleView;

    public FavouriteRideDialog(RideInfo ride, ActionListener listener) {
        this.ride = ride;
        this.listener = listener;
    }

    /** The platform re-creates the dialog through this constructor; without a ride it closes at once. */
    public FavouriteRideDialog() {
        this(null, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the layout's own title view is the only
        // heading.
        setStyle(1, R.style.Dialog);
        if (this.ride == null) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.d_fav_ride, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleView = (TextView) view.findViewById(R.id.fav_d_title);
        this.bodyView = (TextView) view.findViewById(R.id.fav_d_body);
        this.bookTodayButton = (Button) view.findViewById(R.id.fav_d_book_today);
        this.deleteButton = (Button) view.findViewById(R.id.fav_d_delete);
        if (!AppSession.isSelfServeEnabled()) {
            // 8 is View.GONE, so without self-serve the book button takes no space.
            // DialogClickListener also checks the same flag before it books.
            this.bookTodayButton.setVisibility(8);
        }
        TextView tv = this.titleView;
        RideInfo ride = this.ride;
        tv.setText(ride.primaryToken);
        boolean is_pickup = ride.scheduled;
        int minute_pickup = ride.minSeats;
        StringBuilder sb = new StringBuilder();
        sb.append(SelnoNorActivity.instance.getString(R.string.fromColonString));
        sb.append(((LocationTokenSource) ride.pickup).getName());
        sb.append("\n");
        sb.append(SelnoNorActivity.instance.getString(R.string.toColonString));
        sb.append(ride.dropoff.toString());
        String str = sb.toString();
        StringBuilder pickup_dropoff_time = new StringBuilder();
        // A minSeats of -1 means there is no set time, so the line shows the pickup label followed
        // by the ASAP string.
        if (minute_pickup != -1) {
            // Bit 2 of rideType chooses pickup labels over dropoff ones, and scheduled chooses
            // Before over After. For example, rideType 3 with scheduled true gives the
            // pickup-before label.
            pickup_dropoff_time.append((ride.rideType & 2) != 0 ? is_pickup ? SelnoNorActivity.instance.getString(R.string.pickupBeforeString) + ": " : SelnoNorActivity.instance.getString(R.string.pickupAfterString) + ": " : is_pickup ? SelnoNorActivity.instance.getString(R.string.dropoffBeforeString) + ": " : SelnoNorActivity.instance.getString(R.string.dropoffAfterString) + ": ");
            pickup_dropoff_time.append(TimeOfDay.fromMinuteOfDay(minute_pickup).to12HourString());
        } else {
            StateUtils.appendStringResource(SelnoNorActivity.instance, R.string.pickupString, pickup_dropoff_time, ": ");
            pickup_dropoff_time.append(SelnoNorActivity.instance.getString(R.string.asapString));
        }
        // The body is the from line, then the to line, then the time line, joined by newlines.
        String str2 = str + "\n" + pickup_dropoff_time.toString();
        this.bodyView.setText(str2);
        this.bookTodayButton.setOnClickListener(new DialogClickListener(this, 0));
        this.deleteButton.setOnClickListener(new DialogClickListener(this, 1));
    }
}
