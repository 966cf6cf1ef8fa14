package app.request;

import app.result.Result;

// Callback that receives the result of a request
public interface ResponseCallback {
	public abstract void onResult(Result result);
}
