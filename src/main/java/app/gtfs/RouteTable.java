/*
 * Parses a tagged list of either routes or stops into a map: mode 1 reads stops keyed by token,
 * and any other mode reads routes keyed by id. Entries that throw while parsing are logged and
 * skipped, so the map holds only the ones that parsed.
 */
package app.gtfs;

import app.account.AccountSettings;

import app.barcode.BarcodeEncoder;

import java.util.HashMap;
import java.util.LinkedHashMap;

import logging.Log2;

import app.sexp.Node;
import app.sexp.SexpList;

import app.value.Symbol;

public final class RouteTable
extends BarcodeEncoder
{
	public final HashMap entries;

	public RouteTable(Node node, int v)
	{
		super(0);
		SexpList spx;
		int i;

		switch(v)
		{
		default:
			entries = new HashMap();
			spx = BarcodeEncoder.expectList(node, Symbol.selnoNorGtfsRoutes);
			i = 1;

			// Index 1 is skipped and index 2 goes through AccountSettings.parse, whose result is
			// not kept; routes start at index 3.
			spx.getStringAt(i++);

			AccountSettings.parse(spx.getNode(i++));

			for(int n=i;n < spx.items.size();n++)
			{
				Node stopsNode= spx.getNode(n);
				Route info = null;
				try
				{
					info = new Route(stopsNode);
				}
				catch(Throwable e)
				{
					Log2.logException("GtfsRouteInfo", e);
				}
				if(info != null)
					entries.put(info.id, info);
			}
			break;

		case 1:
			// Kept in the order the server lists the route's stops.
			entries = new LinkedHashMap();
			spx = BarcodeEncoder.expectList(node, Symbol.selnoNorGtfsStops);
			for(i = 1;i < spx.items.size();i++)
			{
				Node stopsNode = spx.getNode(i);
				StopTime info = null;
				try
				{
					info = new StopTime(stopsNode);
				}
				catch(Throwable e)
				{
					Log2.logException("GtfsStopInfo", e);
				}
				// A repeated token replaces the earlier stop but keeps that stop's first position
				// in the order.
				if(info != null)
					entries.put(info.token, info);
			}
			break;
		}
	}

}
