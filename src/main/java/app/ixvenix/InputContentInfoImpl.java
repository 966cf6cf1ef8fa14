/*
 * Adapts a platform InputContentInfo to the InputContentInfoSource interface, passing every call
 * straight through to the one wrapped instance.
 */
package app.ixvenix;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl implements InputContentInfoSource {
    public final InputContentInfo info;

    /**
     * Takes an untyped object and casts it, so any argument that is not an InputContentInfo fails
     * here with a ClassCastException.
     */
    public InputContentInfoImpl(Object info) {
        this.info = (InputContentInfo) info;
    }

    @Override // app.ixvenix.InputContentInfoSource
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override // app.ixvenix.InputContentInfoSource
    public final Object getInputContentInfo() {
        // Returns the same wrapped instance, not a copy.
        return this.info;
    }

    @Override // app.ixvenix.InputContentInfoSource
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override // app.ixvenix.InputContentInfoSource
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override // app.ixvenix.InputContentInfoSource
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    /**
     * Builds a fresh platform InputContentInfo, a class that exists only from API 25.
     */
    public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
