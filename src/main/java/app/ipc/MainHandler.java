/*
 * Handler subclass whose constructors pass their Looper, and optionally a Callback, to Handler, so
 * messages are dispatched on that looper's thread.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

	public MainHandler(Looper looper) {

		super(looper);

	}
	
	public MainHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}
	
	public MainHandler(Looper looper, int k) {
		super(looper);

		switch (k) {

		case 1: {
			looper = Looper.getMainLooper();
			break;
		}

		default: {
			looper = Looper.getMainLooper();

		}
		}
	}

}
