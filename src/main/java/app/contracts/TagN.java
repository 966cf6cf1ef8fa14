package app.contracts;

import app.core.BaseContract;

/**
 * Marker interface with no methods. It only adds the BaseContract type.
 */
public interface TagN
extends BaseContract
{}
