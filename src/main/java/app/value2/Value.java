package app.value2;

/**
 * Base of the reader's tokens: typed atoms and the structural singletons.
 */
public abstract class Value {
}
