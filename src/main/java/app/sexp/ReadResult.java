/*
 * Pairs a HeaderBuilder with a boolean flag, both public and mutable.
 */
package app.sexp;

public final class ReadResult
{
	public HeaderBuilder builder;
	public boolean		value;
}
