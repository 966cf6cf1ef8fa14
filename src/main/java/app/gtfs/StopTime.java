/*
 * Reads one stop from a tagged list: a token at index 2, a name at 3, a geocoded point at 4, a
 * ListInfo at 5 and a flag at 6, while the string at index 1 is read but not used. Equality and
 * hashing use both the id and the token.
 */
package app.gtfs;

import app.barcode.BarcodeEncoder;

import identity.EntityId;

import client.ShortToken;

import java.util.Objects;

import logging.Log2;

import app.model.GeoPoint;

import app.lorrenia.ListInfo;

import app.rider.model.CurrentRideInfo;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

public final class StopTime
extends BarcodeEncoder
{
	public final EntityId		id;
	public final ShortToken	token;
	public final GeoPoint				date;
	public final String				name;
	public final ListInfo					time;
	public final boolean				timepoint;

	public StopTime(Node node)
	{
		super(0);
		SexpList spx = BarcodeEncoder.expectList(node, Symbol.selnoNorGtfsStop);
		int i = 1;

		spx.getStringAt(i++);
		id = new EntityId();

		String tokenStr = spx.getStringAt(i++);
		token = new ShortToken(tokenStr, 2);

		// Atom.asString gives null when the node is a list or a non-string atom.
		name = Atom.asString(spx.getNode(i++));

		date = CurrentRideInfo.parseGeocode(spx.getNode(i++));

		// A ListInfo that throws is logged and leaves time null; the flag after it is still read.
		Node infoLst = spx.getNode(i++);
		ListInfo t = null;
		try
		{
			t = new ListInfo(infoLst, 3);
		}
		catch(Throwable e)
		{
			Log2.logException("GtfsStopTimesInfo", e);
		}
		time = t;
		timepoint = spx.hasValueAt(i++);
	}

	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || StopTime.class != o.getClass()) return false;
		StopTime si = (StopTime)o;
		if(!id.equals(si.id)) return false;
		if(!token.equals(si.token)) return false;
		return true;
	}

	public int hashCode()
	{
		return Objects.hash(id, token);
	}

	public String toString()
	{
		return name;
	}

}
