package binder;

import android.os.Binder;

import com.wireoptional.opt.mobile.services.RequestService;

/**
 * Local binder handing the bound RequestService to its clients.
 */
public final class RequestServiceBinder extends Binder {
    /**
     * Clients get the running service itself, which works only within one process.
     */
    public final RequestService service;

    public RequestServiceBinder(RequestService service) {
        this.service = service;
    }
}
