/*
 * An Api.Client that also takes a no-argument onResult callback.
 */
package app.client;

import com.google.android.gms.common.api.Api.Client;

public interface ConnectionListener extends Client {
    void onResult();
}
