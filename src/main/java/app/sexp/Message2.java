package app.sexp;

import app.error.ProtocolException;
import app.value.BaseValue;
import app.value.Symbol;
import app.value2.AbsentValue;
import app.value2.EmptyValue;
import app.value2.KindedValue;
import app.value2.NullValue;
import app.value2.TypedValue2;
import app.value2.UnknownValue;
import app.value2.Value;

import java.io.Serializable;
import java.util.Stack;

/**
 * Base of every protocol value: atoms (BaseValue) and cons cells (Pair). Holds the reader and the
 * writer of the wire form: atoms are "<len><tag><text>" (e.g. "3:car", "2%42"), lists are their
 * items in parentheses with no separators, and a dotted end is written after a ".".
 */
public abstract class Message2
implements Serializable
{
	// Reader tokens: "(" is UnknownValue, ")" EmptyValue, "." NullValue, end of text AbsentValue.

	public Message2 car()
	{
		// Atoms have no head or rest. Both give the false symbol, so walks over cdr stop on it.
		return Symbol.falseValue;
	}

	public Message2 cdr()
	{
		return Symbol.falseValue;
	}

	public boolean isAtom()
	{
		return true;
	}

	public boolean isLiteral()
	{
		return false;
	}

	public Message2 toBaseValue()
	{
		return car();
	}

	public Message2 toDefaultValue()
	{
		return cdr();
	}

	public boolean isNil()
	{
		return this == Symbol.falseValue;
	}

	/**
	 * The head symbol of a list, else null.
	 */
	public Symbol getSymbol()
	{
		Message2 head = car();
		return (!isAtom() && head instanceof Symbol) ? (Symbol)head : null;
	}

	public String asText()
	{
		return rawText();
	}

	public String asString() { return asText(); }

	abstract public String rawText();

	public String listText()
	{
		return rawText();
	}

	public String formattedText()
	{
		return rawText();
	}

	/**
	 * Log text: a list as "(a b c)", an atom as its raw text.
	 */
	public String toLogString() { return toText(); }

	public String getText() { return rawText(); }

	public String toText()
	{
		return listText();
	}

	/**
	 * Atoms become an Atom node, lists a SexpList.
	 */
	public Node getContent() { return toTree(); }

	public Node toTree()
	{
		if(isAtom()) return new Atom((BaseValue)this);
		return SexpList.parse(this);
	}

	public String serialize() { return toWireForm(); }

	/**
	 * The wire form; atoms override it, a function value writes its side symbol.
	 */
	public String toWireForm()
	{
		if(isAtom()) return asText();

		StringBuilder sb = new StringBuilder("(");
		Message2 node = this;
		for(;!node.isAtom();node = node.cdr())
		{
			sb.append(node.car().toWireForm());
		}
		// A list ending on the false symbol is closed at once; any other end is written dotted.
		// E.g. items "1:a", "1:b" with tail "1:c" give "(1:a1:b.1:c)".
		if(node != Symbol.falseValue)
		{
			sb.append('.').append(node.toWireForm());
		}
		return sb.append(')').toString();
	}

	/**
	 * Reads one message in wire form; symbols come back as the interned instances. Malformed text
	 * throws ProtocolException.
	 */
	public static Message2 parse(String text)
	{
		Stack frames = new Stack();
		// at is an array so readToken can move the read position for the caller.
		int[] at = {0};
		while(true)
		{
			Value token = readToken(text, at);
			Message2 item;
			if(token == AbsentValue.INSTANCE)
			{
				throw new ProtocolException(frames.empty() ? "Empty message" : "List not closed");
			}
			else if(token == UnknownValue.INSTANCE)
			{
				// Each "(" starts a frame whose builder gathers items until the matching ")".
				ReadResult frame = new ReadResult();
				frame.builder = new HeaderBuilder();
				frames.push(frame);
				continue;
			}
			else if(token == NullValue.INSTANCE)
			{
				// value marks a dot seen in this list
				if(frames.empty() || ((ReadResult)frames.peek()).value || ((ReadResult)frames.peek()).builder.items.isEmpty())
					throw new ProtocolException("Misplaced dot at " + at[0]);
				((ReadResult)frames.peek()).value = true;
				continue;
			}
			else if(token == EmptyValue.INSTANCE)
			{
				if(frames.empty())
					throw new ProtocolException("Unbalanced ) at " + at[0]);
				ReadResult frame = (ReadResult)frames.pop();
				// A dot with nothing after it, as in "(1:a.)", is refused here.
				if(frame.value && frame.builder.tail == null)
					throw new ProtocolException("Nothing after the dot at " + at[0]);
				item = frame.builder.build();
			}
			else
			{
				item = ((TypedValue2)token).toValue();
			}

			// A finished item with no open list is the whole message. Anything but whitespace
			// after it is refused.
			if(frames.empty())
			{
				if(readToken(text, at) != AbsentValue.INSTANCE)
					throw new ProtocolException("Text after the message at " + at[0]);
				return item;
			}
			ReadResult frame = (ReadResult)frames.peek();
			// Before the dot, items go into the list. A dot needs at least one item before it, and
			// after it exactly one item may come as the tail.
			if(!frame.value)
			{
				frame.builder.add(item);
			}
			else if(frame.builder.tail == null)
			{
				frame.builder.tail = item;
			}
			else
			{
				throw new ProtocolException("More than one item after the dot at " + at[0]);
			}
		}
	}

	private static Value readToken(String text, int[] at)
	{
		int i = at[0];
		while(i < text.length() && Character.isWhitespace(text.charAt(i))) i++;
		// Points just past a one-character token; an atom moves it to its end below.
		at[0] = i + 1;
		if(i >= text.length())
		{
			// At the end, at stays at the text length, so repeated reads keep giving AbsentValue.
			at[0] = i;
			return AbsentValue.INSTANCE;
		}
		char c = text.charAt(i);
		if(c == '(') return UnknownValue.INSTANCE;
		if(c == ')') return EmptyValue.INSTANCE;
		if(c == '.') return NullValue.INSTANCE;

		int start = i;
		while(i < text.length() && Character.isDigit(text.charAt(i))) i++;
		// An atom needs a length prefix and then a tag. E.g. "3:car" has length 3, tag ':' and
		// body "car".
		if(i == start || i >= text.length())
			throw new ProtocolException("Expecting an atom at " + start);
		try
		{
			// The length counts the body's characters, which start right after the tag. For "2%42"
			// read from 0, i is 1 and end is 1 + 1 + 2 = 4. Only digits are parsed, so the length
			// is never negative. A length too large for int is reported as a bad number.
			int end = i + 1 + Integer.parseInt(text.substring(start, i));
			if(end > text.length())
				throw new ProtocolException("Atom runs past the end at " + start);
			String body = text.substring(i + 1, end);
			at[0] = end;
			switch(text.charAt(i))
			{
				case '%': return new app.value2.IntValue(Integer.parseInt(body));
				case '!': return new app.value2.LongValue(Long.parseLong(body));
				case '#': return new app.value2.DoubleValue(Double.parseDouble(body));
				// Tags '|', '$' and ':' all give text, told apart by kind 0, 1 or 2.
				case '|': return new KindedValue(body, 0);
				case '$': return new KindedValue(body, 1);
				case ':': return new KindedValue(body, 2);
			}
		}
		catch(NumberFormatException e)
		{
			throw new ProtocolException("Bad number at " + start);
		}
		throw new ProtocolException("Unknown atom tag [" + text.charAt(i) + "] at " + start);
	}
}
