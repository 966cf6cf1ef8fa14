package app.client;

import android.content.Context;
import android.os.Looper;

import api.Client;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import common.ClientSettings;

import util.Chronology;

public abstract class AbstractClientBuilder extends Chronology {
    /**
     * Subclasses build the client; arg carries whatever options object the caller passed.
     */
    public abstract Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object arg, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener onConnectionFailedListener);
}
