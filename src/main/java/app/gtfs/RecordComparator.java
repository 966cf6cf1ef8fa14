/*
 * Orders objects of one of five record types, chosen once by kind: schedule entries by time of
 * day, special values by start time, routes by name, byte arrays by length then content, and any
 * other kind as transit endpoints by name. Both arguments must be of the type the kind selects, or
 * the cast throws ClassCastException.
 */
package app.gtfs;

import java.util.Comparator;

import app.model.TimeOfDay;

import app.lorrenia.TransitEndpoint;

import app.trip.SpecialValues;

public final class RecordComparator
implements Comparator
{
	public final int kind;

	public RecordComparator(int kind)
	{
		this.kind = kind;
	}

	public int compare(Object o1, Object o2)
	{
		switch(kind)
		{
		case 0:
			ScheduleEntry e1 = (ScheduleEntry)o1;
			ScheduleEntry e2 = (ScheduleEntry)o2;
			TimeOfDay t = e1.getTime();
			// Only hour and minute take part, as minutes since midnight, so 9:05 becomes 545.
			int t1 = t.hour * 60 + t.minute;
			t = e2.getTime();
			int t2 = t.hour * 60 + t.minute;
			return Integer.compare(t1, t2);
		case 1:
			SpecialValues g1 = (SpecialValues)o1;
			SpecialValues g2 = (SpecialValues)o2;
			long time1 = g1.start.getMillis();
			long time2 = g2.start.getMillis();

			return time1 < time2 ? -1 : time1 > time2 ? 1 : 0;

		case 2:
			Route		r1 = (Route) o1;
			Route		r2 = (Route) o2;
			return r1.name.compareToIgnoreCase(r2.name);
		case 3:
			byte[] b1 = (byte[])o1;
			byte[] b2 = (byte[])o2;

			// Shorter arrays sort first whatever their content; equal lengths compare the first
			// differing byte as a signed value, so 0x7F sorts after 0x80.
			if(b1.length == b2.length)
			{
				for(int i = 0;i < b1.length;++i)
				{
					if(b1[i] != b2[i])
					{
						return b1[i] - b2[i];
					}
				}
				return 0;
			}
			else
			{
				return b1.length - b2.length;
			}
		default:
			TransitEndpoint s1 = (TransitEndpoint) o1;
			TransitEndpoint s2 = (TransitEndpoint) o2;
			return s1.name.compareToIgnoreCase(s2.name);
		}
	}	// compare
}
