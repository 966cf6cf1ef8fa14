package app.value2;

import app.value.BaseValue;
import app.value.StateValue;
import app.value.StringValue;
import app.value.Symbol;

import java.util.Hashtable;

/**
 * Text value whose kind picks the conversion: 0 gives a state, 1 gives a string, anything else
 * gives a symbol.
 */
public final class KindedValue extends TypedValue2 {

    public final String text;
    public final int kind;

    public KindedValue(String text, int kind) {
        super();
        this.kind = kind;
        this.text = text;
    }

    public BaseValue toValue() {
        // State and symbol results come from shared caches, so equal text yields the same
        // instance, and null text maps to the empty state or the false symbol.
        switch (kind) {
            case 0: {
                StateValue state;
                if (text == null) {
                    state = StateValue.EMPTY;
                } else {
                    Hashtable cache = StateValue.REGISTRY;
                    state = (StateValue) cache.get(text);
                    if (state == null) {
                        state = new StateValue(text);
                        cache.put(text, state);
                    }
                }
                return state;
            }
            case 1:
                return StringValue.of(text);
            default: {
                Symbol symbol;
                if (text == null) {
                    symbol = Symbol.falseValue;
                } else {
                    // symbol names carry '_' in place of spaces and double quotes
                    String name = text.replace(' ', '_').replace('"', '_');
                    // The cache is keyed by the rewritten name, so "a b" and "a_b" resolve to the
                    // same symbol.
                    Hashtable cache = Symbol.symbolTable;
                    symbol = (Symbol) cache.get(name);
                    if (symbol == null) {
                        symbol = new Symbol(name);
                        cache.put(name, symbol);
                    }
                }
                return symbol;
            }
        }
    }
}
