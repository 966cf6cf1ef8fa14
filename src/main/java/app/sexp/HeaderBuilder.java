package app.sexp;

import app.value.Symbol;

import java.util.ArrayList;

/**
 * Collects items and builds them into a proper list ending in the false symbol, or a dotted list
 * when tail is set.
 */
public final class HeaderBuilder
{
	public final ArrayList items = new ArrayList();
	public Message2 tail;

	public void add(Message2 item)
	{
		items.add(item);
	}

	public Message2 get(int ndx)
	{
		return (Message2)items.get(ndx);
	}

	/**
	 * No items gives the false symbol.
	 */
	public Message2 build()
	{
		Message2 result = (tail == null) ? Symbol.falseValue : tail;
		// Built from the last item back, so the first item ends up at the head.
		for(int i = items.size()-1;i >= 0;i--)
		{
			result = new Pair(get(i), result);
		}
		return result;
	}

	/**
	 * The items of a list; an atom gives no items.
	 */
	public static HeaderBuilder from(Message2 list)
	{
		HeaderBuilder builder = new HeaderBuilder();
		Message2 node = list;
		for(;!node.isAtom();node = node.cdr())
		{
			builder.add(node.car());
		}
		// A list ending in the false symbol is proper and keeps no tail. For an atom passed in,
		// node is the list itself, so no tail is kept.
		if(node != list && node != Symbol.falseValue)
		{
			builder.tail = node;
		}
		return builder;
	}
}
