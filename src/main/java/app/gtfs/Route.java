/*
 * Builds a route from a list tagged as a route: the id at index 1, the name at index 2 and the
 * stop list at index 3, which becomes a RouteTable keyed by stop token. Routes are equal and hash
 * alike when their ids match, whatever their names.
 */
package app.gtfs;

import app.barcode.BarcodeEncoder;

import identity.EntityId;

import java.util.Objects;

import logging.Log2;

import app.sexp.Atom;
import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

public final class Route
extends BarcodeEncoder
{
	public final EntityId	id;
	public final String name;
	public final RouteTable stops;

	public Route(Node node)
	{
		super(0);
		SexpList spx = BarcodeEncoder.expectList(node, Symbol.selnoNorGtfsRoute);
		int i = 1;

		// The string at index 1 is the route's id, so routes with the same id are equal.
		spx.getStringAt(i++);
		id = new EntityId(spx.getStringAt(i - 1));

		name = Atom.asString(spx.getNode(i++));

		// A stop list that throws while parsing is logged and leaves stops null instead of failing
		// the route.
		Node stopLst = spx.getNode(i++);
		RouteTable t = null;
		try
		{
			t = new RouteTable(stopLst, 1);
		}
		catch(Throwable e)
		{
			Log2.logException("GtfsStopsInfo", e);
		}
		stops = t;
	}

	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || Route.class != o.getClass()) return false;
		Route to = (Route)o;
		return Objects.equals(id, to.id);
	}

	public int hashCode()
	{
		return Objects.hash(id);
	}

	public String toString()
	{
		return name;
	}

}
