/*
 * The coefficient store of a LinearRow. getCount, getVariableAt and getValueAt address entries by
 * position; the other methods address them by variable. detach says whether removals also unlink
 * the variable from the row.
 */
package app.solver;

public interface RowVariables {
    void addVariable(SolverVariable variable, float value, boolean detach);

    void clear();

    void divideAll(float value);

    float getVariableValue(SolverVariable variable);

    void negate();

    void putVariable(SolverVariable variable, float value);

    float removeVariable(SolverVariable variable, boolean detach);

    float updateFromRow(LinearRow definition, boolean detach);

    boolean hasVariable(SolverVariable variable);

    int getCount();

    SolverVariable getVariableAt(int index);

    float getValueAt(int index);
}
