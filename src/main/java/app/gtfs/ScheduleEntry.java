/*
 * Reads one timed stop on a trip from a tagged list whose fields sit at indexes 1 to 10 in a fixed
 * order, and exposes it as a location token source named after its headsign and label. The time is
 * parsed on its own, so a bad time leaves the entry usable with a null time. Entries are equal
 * when their trip ids match, so two stops on the same trip compare equal.
 */
package app.gtfs;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.barcode.BarcodeEncoder;

import identity.EntityId;

import client.ShortToken;

import java.util.Objects;

import app.trip.LocationTokenSource;

import logging.Log2;

import app.model.TimeOfDay;

import app.rider.model.CurrentRideInfo;

import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

public final class ScheduleEntry
extends BarcodeEncoder
implements LocationTokenSource
{
	public final ShortToken		tripId;
	public final ShortToken		stopToken;
	public final CurrentRideInfo			scheduleTime;
	public final String					headsign;
	public final SelnoNorLocationToken		riderLocationToken;
	public final EntityId		stopId;
	public final boolean					accessible;
	public final String					label;
	public final boolean					pickupOnly;
	public final String					notes;

	public ScheduleEntry(Node node)
	{
		super(0);
		SexpList spx = BarcodeEncoder.expectList(node, Symbol.selnoNorGtfsStopTime);
		int i = 1;

		String token = spx.getStringAt(i++);
		stopToken = new ShortToken(token, 2);

		String tripIdStr = spx.getStringAt(i++);
		tripId = new ShortToken(tripIdStr, 1);

		// A time that throws is logged and leaves scheduleTime null, which getTime passes on as a
		// null time.
		Node timeNode = spx.getNode(i++);

		CurrentRideInfo t = null;
		try
		{
			t = new CurrentRideInfo(timeNode, 3);
		}
		catch(Throwable e)
		{
			Log2.logException("SimpleDateInfo", e);
		}
		scheduleTime = t;

		headsign = spx.getStringAt(i++);

		String locationToken = spx.getStringAt(i++);
		riderLocationToken = new SelnoNorLocationToken(locationToken);

		spx.getStringAt(i++);
		stopId = new EntityId();

		// A flag is true for any value other than the false symbol; a missing index reads as
		// false.
		accessible = spx.hasValueAt(i++);

		label = spx.getStringAt(i++);

		pickupOnly = spx.hasValueAt(i++);

		notes = spx.getStringAt(i++);

		// Logging runs only when a time was parsed, since the cast below needs one.
		if(scheduleTime != null)
		{
			String name = stopToken.value;
			TimeOfDay time = (TimeOfDay)scheduleTime.ride;
			int seconds = time.hour * 60 + time.minute;
			Log2.logMessage("GtfsStopTimeInfo", "stopToken ["+name +"] Time ["+seconds);
		}

	}

	public TimeOfDay getTime()
	{
		if(scheduleTime == null) return null;
		return (TimeOfDay)scheduleTime.ride;
	}

	@Override
	public SelnoNorLocationToken getToken() { return riderLocationToken; }

	/**
	 * Headsign X with label Y gives X(Y); a null part appears as the text null.
	 */
	@Override
	public String getName() { return new StringBuilder().append(headsign).append("(").append(label).append(")").toString(); }

	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || ScheduleEntry.class != o.getClass()) return false;
		ScheduleEntry to = (ScheduleEntry)o;
		return tripId.equals(to.tripId);
	}

	public int hashCode()
	{
		return Objects.hash(tripId);
	}

}
