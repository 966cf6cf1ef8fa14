/*
 * A stateless ProxySelector, shared through INSTANCE, that sends every URI straight to its host.
 */
package app.net.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import app.barcode.BarcodeEncoder;

public final class NoProxySelector extends ProxySelector {
	public static final NoProxySelector INSTANCE = new NoProxySelector();

	/**
	 * A null URI is rejected, as the ProxySelector contract requires. Any other URI gets the list
	 * BarcodeEncoder.wrapInList builds from Proxy.NO_PROXY.
	 */
	@Override
	public final List select(URI theUri) {
		if (theUri == null) {
			throw new IllegalArgumentException("uri must not be null");
		} else {
			Proxy noProxy = Proxy.NO_PROXY;
			return BarcodeEncoder.wrapInList(noProxy);
		}
	}

	@Override
	public final void connectFailed(URI theUri, SocketAddress theSockAddress, IOException theException) {
	}
}
