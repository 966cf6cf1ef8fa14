/*
 * An empty abstract base type with no members; SequenceUtil extends it.
 */
package util.seq;

public abstract class SequenceBase { }
