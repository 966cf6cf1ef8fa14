/*
 * Holds one cons cell of the message tree and prints chains of cells in three styles without
 * recursion, each by popping print tokens from an explicit stack, so deep nesting cannot overflow
 * the call stack. listText prints list notation, using pushTokens to lay out a whole chain at
 * once, while formattedText and rawText print every cell in dotted form and differ only in which
 * text they take from atoms.
 */
package app.sexp;

import java.util.Stack;

import token.CloseParen;
import token.Dot;
import token.OpenParen;
import token.Space;
import token.Token;
import token.ValueToken;

import app.value.Symbol;

public final class Pair
extends Message2
{
	public final Message2 car;
	public final Message2 cdr;

	/**
	 * A null part becomes the false symbol, which the printers and SexpList treat as the end of a
	 * list, so a null cdr ends the list.
	 */
	public Pair(Message2 car, Message2 cdr)
	{
		if(car == null)
			this.car = Symbol.falseValue;
		else
			this.car = car;

		if(cdr == null)
			this.cdr = Symbol.falseValue;
		else
			this.cdr = cdr;
	}

	@Override
	public Message2 car()
	{
		return car;
	}

	@Override
	public Message2 cdr()
	{
		return cdr;
	}

	@Override
	public boolean isAtom()
	{
		return false;
	}


	/**
	 * Walks a proper (or dotted) list iteratively using an explicit stack
	 * of print tokens rather than native recursion.
	 */
	@Override
	public String listText()
	{
		StringBuffer sb = new StringBuffer();
		Stack stk = new Stack();
		pushTokens(stk, this);
		while(!stk.empty())
		{
			Token tk = (Token)stk.pop();
			if(tk instanceof CloseParen)
			{
				sb.append(")");
			}
			else if(tk instanceof Space)
			{
				sb.append(" ");
			}
			else if(tk instanceof OpenParen)
			{
				sb.append("(");
			}
			else if(tk instanceof Dot)
			{
				sb.append(".");
			}
			else
			{
				Message2 node = ((ValueToken)tk).value;
				// A nested list is expanded onto the top of the same stack, so its tokens print
				// before the rest of the outer list resumes.
				if(node instanceof Pair)
				{
					pushTokens(stk, (Pair)node);
				}
				else
				{
					sb.append(node.rawText());
				}
			}
		}
		return sb.toString();
	}


	@Override
	public String formattedText()
	{
		StringBuffer sexp = new StringBuffer();
		Stack stck = new Stack();
		CloseParen _rpar = CloseParen.INSTANCE;
		// Tokens are pushed in reverse so they pop as open paren, car, dot, cdr, close paren; car
		// a with cdr the cell of b and c prints as (a . (b . c)).
		stck.push(_rpar);

		stck.push(new ValueToken(cdr));	// cdr
		Dot _dot = Dot.INSTANCE;
		stck.push(_dot);
		stck.push(new ValueToken(car));  // car

		OpenParen _lpar = OpenParen.INSTANCE;
		stck.push(_lpar);

		while(stck.empty() == false)
		{
			Token tk = (Token)stck.pop();
			if(tk instanceof CloseParen)
			{
				sexp.append(")");
				continue;
			}
			if(tk instanceof OpenParen)
			{
				sexp.append("(");
				continue;
			}
			if(tk instanceof Dot)
			{
				sexp.append(" . ");
				continue;
			}
			Message2 node = ((ValueToken)tk).value;
			if(node instanceof Pair)
			{
				stck.push(_rpar);
				Pair nodePr = ((Pair)node);
				stck.push(new ValueToken(nodePr.cdr));

				stck.push(_dot);
				stck.push(new ValueToken(nodePr.car));

				stck.push(_lpar);
			}
			else
			{
				// Atoms print with their formatted text here, whereas rawText uses their raw text.
				sexp.append(node.formattedText());
			}
		}
		return sexp.toString();
	}


	@Override
	public String rawText()
	{
		StringBuffer sexp = new StringBuffer();
		Stack stck = new Stack();
		CloseParen _rpar = CloseParen.INSTANCE;
		stck.push(_rpar);

		stck.push(new ValueToken(cdr));	// cdr
		Dot _dot = Dot.INSTANCE;
		stck.push(_dot);
		stck.push(new ValueToken(car));  // car

		OpenParen _lpar = OpenParen.INSTANCE;
		stck.push(_lpar);
		while(stck.empty() == false)
		{
			Token tk = (Token)stck.pop();
			if(tk instanceof CloseParen)
			{
				sexp.append(")");
				continue;
			}
			if(tk instanceof OpenParen)
			{
				sexp.append("(");
				continue;
			}
			if(tk instanceof Dot)
			{
				sexp.append(" . ");
				continue;
			}
			Message2 node = ((ValueToken)tk).value;
			if(node instanceof Pair)
			{
				stck.push(_rpar);
				Pair nodePr = ((Pair)node);
				stck.push(new ValueToken(nodePr.cdr));

				stck.push(_dot);
				stck.push(new ValueToken(nodePr.car));

				stck.push(_lpar);
			}
			else
			{
				sexp.append(node.rawText());
			}
		}
		return sexp.toString();
	}

	/**
	 * Pushes the print tokens of a list onto the given stack so that they
	 * pop off in printing order.
	 */
	public static void pushTokens(Stack tokens, Pair lst)
	{
		// assuming lst is a Pair
		Stack walk = new Stack();
		OpenParen _lpar = OpenParen.INSTANCE;
		walk.push(_lpar);
		walk.push(new ValueToken(lst.car));  // car

		Dot _dot = Dot.INSTANCE;
		Message2 node = lst.cdr;
		while(node instanceof Pair)
		{
			walk.push(Space.INSTANCE);
			Pair pr = ((Pair)node);
			node = pr.car;
			walk.push(new ValueToken(node));	// car
			node = pr.cdr; // cdr
		}

		// Any end other than the false symbol is printed after a dot, so the chain of a and b
		// ending in c prints as (a b . c).
		if(node != Symbol.falseValue)
		{
			walk.push(Space.INSTANCE);
			walk.push(_dot);
			walk.push(Space.INSTANCE);
			walk.push(new ValueToken(node));	// cdr
		}

		CloseParen _rpar = CloseParen.INSTANCE;
		walk.push(_rpar);

		// walk holds tokens in print order; popping it into tokens reverses them so the first
		// token ends on top and pops first.
		while(walk.isEmpty() == false)
		{
			tokens.push((Token)walk.pop());
		}
	}

}
