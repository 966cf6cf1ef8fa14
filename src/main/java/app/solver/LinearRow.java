/*
 * Represents one solver equation: an optional pivot variable, a float constant, and coefficients
 * held in a RowVariables list. The TripDataStore constructor makes that list an
 * ArrayLinkedVariables. The setters build a row from variables and setPivot solves it for one
 * variable. substituteVariable and updateFromRow fold known values or other rows' definitions into
 * it, moving terms into the constant.
 */
package app.solver;

import storage.TripDataStore;

import app.selnonor.state.StateUtils;

import java.util.ArrayList;

public class LinearRow {
    public boolean isSimple;
    public SolverVariable pivot;
    public float constant;
    public ArrayList variables;
    public RowVariables rowVariables;

    /**
     * Puts coefficient 1 on the variable from the first getVariable(strength) call and -1 on the
     * one from the second. If both calls return the same variable, the second put overwrites the
     * first.
     */
    public final void addError(ErrorSource errorSource, int strength) {
        RowVariables rowVariables = this.rowVariables;
        rowVariables.putVariable(errorSource.getVariable(strength), 1.0F);
        rowVariables = this.rowVariables;
        rowVariables.putVariable(errorSource.getVariable(strength), -1.0F);
    }

    // Sets the row to -first + second + term, all signs flipped for a negative amount.
    public final void setDifferenceWithAddedTerm(SolverVariable first, SolverVariable second, SolverVariable term, int amount) {
        // An amount of 0 leaves constant as it was. For amount -5, constant becomes 5 and the
        // terms are written as first minus second minus term.
        boolean negated = false;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                negated = true;
            }
            this.constant = amount;
        }

        if (!negated) {
            this.rowVariables.putVariable(first, -1.0F);
            this.rowVariables.putVariable(second, 1.0F);
            this.rowVariables.putVariable(term, 1.0F);
            return;
        }

        this.rowVariables.putVariable(first, 1.0F);
        this.rowVariables.putVariable(second, -1.0F);
        this.rowVariables.putVariable(term, -1.0F);
    }

    // Sets the row to -first + second - term, all signs flipped for a negative amount.
    public final void setDifferenceWithSubtractedTerm(SolverVariable first, SolverVariable second, SolverVariable term, int amount) {
        // Signs are handled as in the added-term setter. Amount 3 gives constant 3 with -first +
        // second - term; amount -3 gives constant 3 with first - second + term.
        boolean negated = false;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                negated = true;
            }
            this.constant = amount;
        }

        if (!negated) {
            this.rowVariables.putVariable(first, -1.0F);
            this.rowVariables.putVariable(second, 1.0F);
            this.rowVariables.putVariable(term, -1.0F);
            return;
        }

        this.rowVariables.putVariable(first, 1.0F);
        this.rowVariables.putVariable(second, -1.0F);
        this.rowVariables.putVariable(term, 1.0F);
    }

    public LinearRow(TripDataStore theDataStore) {
        this.pivot = null;
        this.constant = 0.0F;
        this.variables = new ArrayList<>();
        this.isSimple = false;
        this.rowVariables = new ArrayLinkedVariables(this, theDataStore);
    }

    @Override
    public String toString() {
        // A row with no pivot prints 0 on the left. For example, pivot x, constant 0 and
        // coefficients -1 for a and 2 for b give "x = - a + 2.0 b", and a row with no terms ends
        // in 0.0.
        String result = StateUtils.concat2(this.pivot == null ? "0" : "" + this.pivot, " = ");
        boolean hasTerm = false;
        if (this.constant != 0.0F) {
            result = result + this.constant;
            hasTerm = true;
        }

        int count = this.rowVariables.getCount();
        for(int i = 0; i < count; ++i) {
            SolverVariable variable = this.rowVariables.getVariableAt(i);
            if (variable != null) {
                float value = this.rowVariables.getValueAt(i);
                if (value != 0.0F) {
                    String name = variable.toString();
                    if (!hasTerm) {
                        if (value < 0.0F) {
                            result = StateUtils.concat2(result, "- ");
                            value *= -1.0F;
                        }
                    } else if (value > 0.0F) {
                        result = StateUtils.concat2(result, " + ");
                    } else {
                        result = StateUtils.concat2(result, " - ");
                        value *= -1.0F;
                    }

                    if (value == 1.0F) {
                        result = StateUtils.concat2(result, name);
                    } else {
                        result = result + value + " " + name;
                    }

                    hasTerm = true;
                }
            }
        }

        return !hasTerm ? StateUtils.concat2(result, "0.0") : result;
    }

    /**
     * Any old pivot goes back into the list with coefficient -1; then the new pivot is taken out
     * and the row is divided by its negated coefficient. If the list held 2·p, amount is -2, so
     * the constant and every remaining coefficient are divided by -2. A coefficient of -1 gives
     * amount 1 and skips the division.
     */
    public final void setPivot(SolverVariable newPivot) {
        SolverVariable oldPivot = this.pivot;
        if (oldPivot != null) {
            RowVariables rowVariables = this.rowVariables;
            rowVariables.putVariable(oldPivot, -1.0F);
            this.pivot = null;
        }

        float amount = this.rowVariables.removeVariable(newPivot, true) * -1.0F;
        this.pivot = newPivot;
        if (amount == 1.0F) {
            return;
        }

        this.constant /= amount;
        this.rowVariables.divideAll(amount);
    }

    /**
     * Only variables with a final value are replaced. A coefficient of 3 with computedValue 4 adds
     * 12 to the constant and drops the term.
     */
    public final void substituteVariable(SolverVariable variable, boolean detach) {
        if (variable.isFinalValue) {
            float value = this.rowVariables.getVariableValue(variable);
            float constant = this.constant;
            this.constant = variable.computedValue * value + constant;
            this.rowVariables.removeVariable(variable, detach);
            if (detach) {
                variable.removeFromRow(this);
            }
        }
    }

    // Returns the variable of type 3 or 4 with the most negative value, skipping excluded ones.
    public final SolverVariable getPivotCandidate(boolean[] excluded, SolverVariable ignored) {
        int count = this.rowVariables.getCount();
        SolverVariable candidate = null;
        float lowest = 0.0F;

        for(int i = 0; i < count; ++i) {
            float value = this.rowVariables.getValueAt(i);
            if (value < 0.0F) {
                SolverVariable variable = this.rowVariables.getVariableAt(i);
                if ((excluded == null || !excluded[variable.id]) && variable != ignored) {
                    int type = variable.type;
                    // The strict comparison keeps the first of equal minima. With no qualifying
                    // negative coefficient, the result is null.
                    if ((type == 3 || type == 4) && value < lowest) {
                        lowest = value;
                        candidate = variable;
                    }
                }
            }
        }

        return candidate;
    }

    /**
     * excluded is indexed by variable id; a null array excludes nothing.
     */
    public SolverVariable pickPivot(boolean[] excluded) {
        return this.getPivotCandidate(excluded, null);
    }

    /**
     * The list substitution returns the pivot's old coefficient, which also scales definition's
     * constant: a coefficient of 2 and a definition constant of 5 add 10 here.
     */
    public void updateFromRow(LinearRow definition, boolean detach) {
        float factor = this.rowVariables.updateFromRow(definition, detach);
        float constant = this.constant;
        this.constant = definition.constant * factor + constant;
        if (detach) {
            definition.pivot.removeFromRow(this);
        }
    }

    /**
     * Leaves every field at its default, rowVariables included, for subclasses such as
     * PooledLinearRow that set them.
     */
    public LinearRow() {
    }
}
