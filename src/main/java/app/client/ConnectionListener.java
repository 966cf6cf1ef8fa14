package app.client;

import api.Client;

/**
 * A client that is also told when its result arrives.
 */
public interface ConnectionListener extends Client {
    void onResult();
}
