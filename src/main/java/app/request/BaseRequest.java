/*
 * Base for outgoing requests. Each instance takes the next number from a process-wide counter and
 * saves it under "REQ_SEQ" in the app preferences. buildRequest wraps the subclass opcode with a
 * header carrying that number, the build time, fixed response flags, an empty state, the locale
 * and the app build. Subclasses supply the opcode, the service name and the response parsing.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calneto.selnonor.SelnoNorActivity;

import app.sexp.HeaderBuilder;
import app.sexp.Message2;
import app.sexp.SexpList;
import app.value.LongValue;
import app.value.StateValue;
import app.value.Symbol;

import java.util.Locale;

import app.prefs.PrefsHelper;

public abstract class BaseRequest {
	/**
	 * Shared by all subclasses; each constructor reads it and then increments it.
	 */
	public static long nextSequence;
	public final long sequence;

	public BaseRequest() {
		// Post-increment: with nextSequence at 5, this request gets 5 and the counter moves to 6.
		sequence = nextSequence++;

		// Needs SelnoNorActivity.instance to be set. The stored value is the sequence just issued,
		// not the next one.
		SharedPreferences prefs = PrefsHelper.getPrefs(SelnoNorActivity.instance.getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("REQ_SEQ", sequence);
		editor.apply();
	}

	public abstract Symbol getOpcode();

	public final SexpList buildRequest() {
		SexpList request = new SexpList();
		request.addSexp(getOpcode());

		// header
		SexpList headers = new SexpList();
		headers.addSexp(Symbol.header);
		headers.addSexp(new LongValue(sequence));
		// The timestamp is taken when buildRequest runs, not when the object was created, so
		// building twice gives two different times.
		long userTime = System.currentTimeMillis();
		headers.addSexp(new LongValue(userTime));

		HeaderBuilder responseHeaders = new HeaderBuilder();
		responseHeaders.add(Symbol.eventGps);
		responseHeaders.add(Symbol.falseValue);

		headers.addSexp(responseHeaders.build());
		headers.addSexp(StateValue.EMPTY);
		// Example: "en_US"; with no country the text ends in "_".
		headers.addString(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());  // language country
		Context context = SelnoNorActivity.instance;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo pkgInfo = manager.getPackageInfo(context.getPackageName(), 0);
			// A versionCode of 42 gives "A42". If the package lookup fails, the header falls back
			// to "A0000".
			headers.addString("A" + pkgInfo.versionCode);  // build
		} catch (PackageManager.NameNotFoundException e) {
			headers.addString("A0000");
		}
		request.addNode(headers);

		return request;
	}

	public abstract Message2 parseResponse();

	public abstract String getServiceName();
}
