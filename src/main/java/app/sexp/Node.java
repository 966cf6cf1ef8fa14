package app.sexp;

import java.io.Serializable;

/**
 * A parsed tree node that can turn back into a message.
 */
abstract public class Node
implements Serializable
{
	abstract public Message2 getSexp();

}
