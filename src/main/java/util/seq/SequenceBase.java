package util.seq;

import util.UtilityBase;

/**
 * Holds no members of its own.
 */
public abstract class SequenceBase extends UtilityBase { }
