/*
 * Literal values whose serialize supplies the wire form and whose text comes from rawText; base
 * and default conversions yield Symbol.errorValue.
 */
package app.value;

import app.sexp.Message2;

public abstract class BaseValue extends Message2 {
	
	@Override
	public final boolean isLiteral() {
		return true;
	}
	
	@Override
	public final Message2 toBaseValue() {
		return Symbol.errorValue;
	}

	@Override
	public final Message2 toDefaultValue() {
		return Symbol.errorValue;
	}

	@Override
	public String serialize() { return super.toWireForm(); }

	/**
	 * Subclasses override serialize, so this delegation makes their tagged form the wire form.
	 */
	@Override
	public String toWireForm() { return serialize(); }

	@Override
	public String asText() {
		return rawText();
	}
	
}
