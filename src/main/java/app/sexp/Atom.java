package app.sexp;

import app.value.BaseValue;
import app.value.IntValue;
import app.value.StringValue;
import app.value.Symbol;

public final class Atom
extends Node
{
	public static final Atom EMPTY = new Atom();
	public final BaseValue value;

	public Atom(BaseValue value)
	{
		this.value = value;
	}

	public Atom()
	{
		this.value = Symbol.falseValue;
	}

	/**
	 * Returns this node value
	 */
	@Override
	public Message2 getSexp()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return value.rawText();
	}

	/**
	 * Given an node, returns the String value it represents, else null
	 */
	public static String asString(Node node)
	{
		// A non-Atom, non-list node would throw ClassCastException; a null node also throws.
		if(node instanceof SexpList) return null;

		Atom p = (Atom)node;
		BaseValue baseValue = p.value;
		if(!(baseValue instanceof StringValue)) return null;

		return ((StringValue)baseValue).text;
	}

	/**
	 * Given an node, returns the Integer value it represents, else null
	 */
	public static Integer	asInteger(Node node)
	{
		if(node instanceof SexpList) return null;

		Atom p = (Atom)node;
		BaseValue baseValue = p.value;
		if(!(baseValue instanceof IntValue)) return null;

		return ((IntValue)baseValue).value;
	}


}
