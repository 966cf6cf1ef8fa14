/*
 * Offers rich content that an input method commits through commitContent to an
 * OnCommitContentListener first. The call reaches the wrapped InputConnection only when that
 * listener returns false, so the listener can consume the content.
 */
package app.ixvenix;

import app.refresh.RefreshListener;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final OnCommitContentListener commitCallback;

    public CommitContentConnection(InputConnection inputConnection, OnCommitContentListener refreshListener) {
        // Passing false makes the wrapper non-mutable, so its target connection stays fixed.
        super(inputConnection, false);
        this.commitCallback = refreshListener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat rideActionListener;
        // Below API 25, or when no info is given, the listener receives null instead of a compat
        // wrapper, while the raw info still goes to the fallback call.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            rideActionListener = null;
        } else {
            rideActionListener = InputContentInfoCompat.wrap(inputContentInfo);
        }
        if (this.commitCallback.onCommitContent(rideActionListener, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
