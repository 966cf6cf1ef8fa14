/*
 * Declares the one factory step of a Play services client builder. Subclasses build an Api.Client
 * from the context, looper, client settings, an untyped options object and the connection and
 * failure callbacks.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api.BaseClientBuilder;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;

public abstract class AbstractClientBuilder extends BaseClientBuilder {
    public abstract Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object arg, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener);
}
