/*
 * Holds a list as an editable array of nodes plus an atom tail for a dotted end, converting to and
 * from the Pair chain form of messages. parse and addSexp turn pair chains into nested SexpLists,
 * getSexp rebuilds the chain from the back, and the indexed getters return null or false for
 * missing or false items.
 */
package app.sexp;

import data.ValueFormatException;

import java.util.ArrayList;

import app.model.IntTriple;

import com.wireoptional.opt.mobile.model.ids.SelnoNorLocationToken;

import app.error.ProtocolException;

import app.value.BaseValue;
import app.value.DoubleValue;
import app.value.IntValue;
import app.value.LongValue;
import app.value.StringValue;
import app.value.Symbol;

public final class SexpList
extends Node
{
	public final ArrayList	items;
	/**
	 * Atom.EMPTY, which holds the false symbol, marks a proper list; any other atom becomes the
	 * final cdr.
	 */
	public Atom tail;

	public SexpList()
	{
		items = new ArrayList();
		tail = Atom.EMPTY;
	}

	/**
	 * Converts a message to a node tree: atoms become Atom nodes, nested
	 * lists are converted recursively and a dotted end becomes the tail.
	 */
	static public SexpList parse(Message2 expr)
	{
		if(expr instanceof BaseValue)
		{
			throw new ProtocolException("No a list");
		}

		SexpList list = new SexpList();

		Message2 msg = expr;
		for(;msg instanceof Pair;msg = ((Pair)msg).cdr)
		{
			Pair p = ((Pair)msg);
			Message2 car = p.car;

			if(car instanceof BaseValue)
			{
				list.addNode(new Atom((BaseValue)car));
			}
			else
			{
				list.addNode(parse(car));
			}
		}
		// An end other than the false symbol is a dotted tail, so (a b . c) leaves items a and b
		// with tail c.
		if(msg != Symbol.falseValue)
		{
			list.tail = new Atom((BaseValue)msg);
		}
		return list;
	}


	/**
	 * Returns this node value
	 */
	@Override
	public Message2 getSexp()
	{
		// An empty list is the false symbol even when tail is set, since the tail only exists as
		// the last cdr.
		if(items.size() == 0)
			return Symbol.falseValue;

		Message2 result = null;
		Message2 current = tail.value;

		// Building from the last item forward lets each new Pair take the already built rest as
		// its cdr: items a and b with tail c give Pair(a, Pair(b, c)).
		for(int i = items.size()-1;i >= 0;i--)
		{
			Node node = getNodeOrEmpty(i);
			Message2 car = node.getSexp();
			result = new Pair(car, current);
			current = result;
		}

		return result;
	}

	public Message2 toMessage()
	{
		return getSexp();
	}

	public Message2 build()
	{
		return getSexp();
	}

	public boolean hasValueAt(int ndx)
	{
		Node node = getNodeOrEmpty(ndx);
		// A missing index reads through Atom.EMPTY as the false symbol, so it counts as no value.
		return !(node.getSexp() == Symbol.falseValue);
	}

	public void addNode(Node node)
	{
		items.add(node);
	}

	public void addInteger(int num)
	{
		addSexp(new IntValue(num));
	}

	public void addDate(IntTriple date)
	{
		HeaderBuilder sxp = new HeaderBuilder();
		sxp.add(Symbol.date);
		// Packs the three parts as decimal digits: 12, 3 and 4 become 120304, sent in a list
		// headed by the date symbol.
		int val = date.primary * 10000;
		val += date.secondary * 100;
		val += date.tertiary;
		sxp.add(new IntValue(val));
		addSexp(sxp.build());
	}

	public void addNamedValue(SelnoNorLocationToken named)
	{
		if(named == null)
		{
			addSexp(Symbol.falseValue);
			return;
		}

		addString(named.name);
	}

	public void addString(String text)
	{
		addSexp(StringValue.of(text));
	}

	public void addSexp(Message2 msg)
	{
		// A pair chain is stored as a nested SexpList of its cars, with a non-false atom end moved
		// into that list's tail.
		if(msg instanceof Pair) // or if is a list
		{
			SexpList list = new SexpList();
			Message2 current = msg;
			while(!current.isAtom())
			{
				list.addSexp(current.car());
				current = current.cdr();
			}

			if(current != Symbol.falseValue)
			{
				if(current instanceof Pair)
				{
					list.addSexp(current);
				}
				else
				{
					// It's a BaseValue, so assign it to the tail
					list.tail = new Atom((BaseValue) current);
				}
			}

			items.add(list);
		}
		else
		{
			items.add(new Atom((BaseValue)msg));
		}
	}

	public Node getNode(int ndx)
	{
		// Unlike getNodeOrEmpty, a negative index also returns Atom.EMPTY instead of reaching the
		// list.
		if(ndx < items.size() && ndx >= 0)
		{
			return (Node)items.get(ndx);
		}
		return Atom.EMPTY;
	}

	public Node getNodeOrEmpty(int ndx)
	{
		if(ndx < items.size())
		{
			return (Node)items.get(ndx);
		}
		else
		{
			return Atom.EMPTY;
		}
	}


	public Integer getIntegerAt(int ndx)
	{
		Node node = getNodeOrEmpty(ndx);
		Message2 item = node.getSexp();
		if(item == Symbol.falseValue || !(item instanceof IntValue))
		{
			return null;
		}
		return ((IntValue)item).value;
	}

	public Long getLongAt(int ndx)
	{
		Node node = getNodeOrEmpty(ndx);
		Message2 item = node.getSexp();
		if(item == Symbol.falseValue)
		{
			return null;
		}
		else
		if(item instanceof LongValue)
		{
			return ((LongValue)item).value;
		}
		return null;
	}

	public Message2 getSexpAt(int ndx)
	{
		Node node = getNodeOrEmpty(ndx);
		return node.getSexp();
	}

	public String getStringAt(int ndx)
	{
		Node node = getNodeOrEmpty(ndx);
		Message2 p = node.getSexp();
		if(p == Symbol.falseValue)
		{
			return null;
		}

		if(p instanceof StringValue == false)
		{
			return null;
		}

		return ((StringValue)p).text;
	}


	public String getFirstString()
	{
		Node p = getNodeOrEmpty(0);
		if(p.getSexp() == Symbol.falseValue) return null;
		// A missing or false first item gives null, but a present item that is not a string
		// throws.
		String s = getStringAt(0);
		if(s == null)
			throw new ValueFormatException("Can't get a string");
		return s;
	}


	/**
	 * Mixed string: atoms on one line, nested lists indented on their own lines.
	 */
	@Override
	public String toString()
	{
		StringBuffer strb = new StringBuffer("(");
		boolean atomMode = true;
		// Atoms join the first line with spaces until the first nested list; from then on each
		// atom and list goes on its own indented line.
		for(int i = 0;i < items.size();++i)
		{
			Message2 msg = getSexpAt(i);
			if(msg.isAtom())
			{
				if(atomMode)
				{
					if(i != 0)
					{
						strb.append(" ");
					}
					strb.append(msg.listText());
				}
				else
				{
					strb.append("    ").append(msg.listText()).append("\n");
				}
			}
			else
			{
				if(atomMode)
				{
					strb.append("\n");
				}
				strb.append(msg.toTree().indentedText("    ")).append("\n");
				atomMode = false;
			}
		}
		if(atomMode == false)
		{
			strb.append("");
		}
		return strb.append(")").toString();
	}


	public SexpList(Object... args)
	{
		items = new ArrayList();
		tail = Atom.EMPTY;
		
		// Each argument becomes one item: null and false become the false symbol, true the true
		// symbol, bytes and shorts IntValue, floats DoubleValue, characters and any other object
		// its string, and a SexpList is added as it is.
		for (Object arg : args)
		{
			if (arg == null)
			{
				addSexp(Symbol.falseValue);
			}
			else if (arg instanceof Message2)
			{
				addSexp((Message2) arg);
			}
			else if (arg instanceof Integer)
			{
				addSexp(new IntValue((Integer) arg));
			}
			else if (arg instanceof Double)
			{
				addSexp(new DoubleValue((Double) arg));
			}
			else if (arg instanceof Boolean)
			{
				addSexp(((Boolean) arg) ? Symbol.trueValue : Symbol.falseValue);
			}
			else if (arg instanceof Long)
			{
				addSexp(new LongValue((Long) arg));
			}
			else if (arg instanceof Byte)
			{
				addSexp(new IntValue(((Byte) arg).intValue()));
			}
			else if (arg instanceof Short)
			{
				addSexp(new IntValue(((Short) arg).intValue()));
			}
			else if (arg instanceof Float)
			{
				addSexp(new DoubleValue(((Float) arg).doubleValue()));
			}
			else if (arg instanceof Character)
			{
				addSexp(StringValue.of(arg.toString()));
			}
			else if (arg instanceof SexpList)
			{
				addNode((SexpList)arg);
			}
			else
			{
				addString(arg.toString());
			}
		}
	}
}
