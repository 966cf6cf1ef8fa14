package app.sexp;

import java.io.Serializable;

/**
 * A parsed tree node that can turn back into a message.
 */
abstract public class Node
implements Serializable
{
	abstract public Message2 getSexp();

	/**
	 * The text with every line starting with the indent.
	 */
	public String indentedText(String indent)
	{
		return indent + toString().replace("\n", "\n" + indent);
	}

}
