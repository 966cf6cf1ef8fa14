package app.odt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.calneto.selnonor.R;

import app.listeners.TripClickListener;

/**
 * Asks once more before the account is removed. Confirming sends the remove request with the
 * password in requestValue; ResultHandler 0 closes the dialog on the reply.
 */
public final class RequestScreen extends DialogFragment {

    /**
     * This field is static, so the password is shared by every instance. The no-argument
     * constructor, used on re-creation, leaves the last value in place.
     */
    public static String requestValue;

    public RequestScreen() {
    }

    public RequestScreen(String password) {
        requestValue = password;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.d_delete_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button confirm = view.findViewById(R.id.deleteAccountConfirmButton);
        confirm.setOnClickListener(new TripClickListener(10, this));
        Button cancel = view.findViewById(R.id.deleteAccountCancelButton);
        // Cancel only closes the dialog; no request is sent.
        cancel.setOnClickListener(v -> dismiss());
    }
}
