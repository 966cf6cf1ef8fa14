/*
 * Stores one solver row's coefficients as a singly linked list spread over three parallel arrays.
 * Slot i holds a variable id, its float coefficient and the slot of the next entry, and head
 * points at the first entry in ascending id order. Variables are looked up by id in the pool's
 * variables array. Adding, overwriting and removing entries also updates each variable's
 * usageInRowCount and its row membership through addToRow and removeFromRow. The arrays start at 8
 * slots and double when no slot is free.
 */
package app.solver;

import storage.TripDataStore;

import app.selnonor.state.StateUtils;

import java.util.Arrays;

public final class ArrayLinkedVariables implements RowVariables {
    public final LinearRow row;
    public final TripDataStore variablePool;
    /**
     * Slot of the first entry, or -1 when the list is empty.
     */
    public int head;
    /**
     * Last slot handed out in sequence. New entries normally go to tail + 1 until isFull is set;
     * after that, tail points at the most recently freed slot.
     */
    public int tail;
    /**
     * Number of linked entries. Every traversal stops after this many steps as well as at a next
     * index of -1.
     */
    public int size;
    /**
     * Matches the array length and is doubled whenever the arrays grow.
     */
    public int capacity;
    public boolean isFull;
    /**
     * For each slot, the slot of the next entry in id order, or -1 at the end of the list.
     */
    public int[] nextIndexes;
    public int[] variableIds;
    public float[] values;

    {
        this.size = 0;
        this.capacity = 8;
        this.variableIds = new int[this.capacity];
        this.nextIndexes = new int[this.capacity];
        this.values = new float[this.capacity];
        this.head = -1;
        this.tail = -1;
        this.isFull = false;
    }

    public ArrayLinkedVariables(LinearRow theRow, TripDataStore thePool) {
        this.row = theRow;
        this.variablePool = thePool;
    }

    /**
     * Detaches every listed variable from the row, then resets the indices. The arrays keep their
     * old contents, and usageInRowCount is not decremented here.
     */
    @Override
    public final void clear() {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            int variableId = this.variableIds[i];
            SolverVariable[] variables = (SolverVariable[])this.variablePool.variables;
            SolverVariable sv = variables[variableId];
            // A null pool entry is skipped because there is nothing to detach.
            if (sv != null) {
                LinearRow row = this.row;
                sv.removeFromRow(row);
            }

            i = this.nextIndexes[i];
        }

        this.head = -1;
        this.tail = -1;
        this.isFull = false;
        this.size = 0;
    }

    @Override
    public final boolean hasVariable(SolverVariable theVariable) {
        // A linear walk comparing ids; it does not stop early on the sorted order.
        if (this.head != -1) {
            int size = this.size;
            int iCount = 0;

            for(int i = this.head; i != -1 && iCount < size; ++iCount) {
                if (this.variableIds[i] == theVariable.id) {
                    return true;
                }

                i = this.nextIndexes[i];
            }
        }

        return false;
    }

    @Override
    public final int getCount() {
        return this.size;
    }

    /**
     * The index counts entries in list order, which is ascending variable id, not array slots. An
     * index at or past size returns 0.
     */
    @Override
    public final float getValueAt(int theTargetIndex) {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            if (iCount == theTargetIndex) {
                return this.values[i];
            }

            i = this.nextIndexes[i];
        }

        return 0.0F;
    }

    /**
     * The index is counted the same way as in getValueAt; out of range returns null.
     */
    @Override
    public final SolverVariable getVariableAt(int theTargetIndex) {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            if (iCount == theTargetIndex) {
                int variableId = this.variableIds[i];
                SolverVariable[] variables = (SolverVariable[])this.variablePool.variables;
                SolverVariable variable = variables[variableId];
                return variable;
            }

            i = this.nextIndexes[i];
        }

        return null;
    }

    /**
     * An absent variable reads as 0, the same as a zero coefficient. In updateFromRow a missing
     * pivot therefore gives factor 0, and addVariable then ignores every product.
     */
    @Override
    public final float getVariableValue(SolverVariable theVariable) {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            if (this.variableIds[i] == theVariable.id) {
                return this.values[i];
            }

            i = this.nextIndexes[i];
        }

        return 0.0F;
    }

    /**
     * Flips the sign of every coefficient in place; ids and links are unchanged.
     */
    @Override
    public final void negate() {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            float[] values = this.values;
            values[i] *= -1.0F;
            i = this.nextIndexes[i];
        }

    }

    /**
     * Divides each coefficient by the same value. setPivot uses it to scale the row by the negated
     * pivot coefficient.
     */
    @Override
    public final void divideAll(float theValue) {
        int size = this.size;
        int iCount = 0;

        for(int i = this.head; i != -1 && iCount < size; ++iCount) {
            float[] values = this.values;
            values[i] /= theValue;
            i = this.nextIndexes[i];
        }

    }

    // Entries form a linked list through nextIndexes, kept sorted by variable id.
    @Override
    public final void addVariable(SolverVariable variable, float value, boolean detach) {
        // Contributions strictly between -0.001 and 0.001 are dropped without touching the list,
        // so values that small never create an entry.
        if (!(value > -0.001F) || !(value < 0.001F)) {
            int current = this.head;
            LinearRow row = this.row;
            // The first entry of an empty list takes slot 0, whatever tail holds.
            if (current == -1) {
                this.head = 0;
                this.values[0] = value;
                this.variableIds[0] = variable.id;
                this.nextIndexes[0] = -1;
                ++variable.usageInRowCount;
                variable.addToRow(row);
                ++this.size;
                if (!this.isFull) {
                    ++this.tail;
                    if (this.tail >= this.variableIds.length) {
                        this.isFull = true;
                        this.tail = this.variableIds.length - 1;
                    }
                }
            } else {
                int counter = 0;
                int previous = -1;

                // Walks the sorted list. previous ends at the last entry with a smaller id, which
                // is where a new entry will be linked; for ids 2, 5 and 9 and a new id 7, previous
                // stops at the entry for 5.
                for (; current != -1 && counter < this.size; current = this.nextIndexes[current], ++counter) {
                    int currentId = this.variableIds[current];
                    int variableId = variable.id;
                    if (currentId == variableId) {
                        float[] values = this.values;
                        // An existing entry accumulates the value. A sum within 0.001 of zero is
                        // snapped to 0 and the entry is unlinked: for example, 0.5 plus -0.4995
                        // gives 0.0005, which becomes 0.
                        float newValue = values[current] + value;
                        if (newValue > -0.001F && newValue < 0.001F) {
                            newValue = 0.0F;
                        }

                        values[current] = newValue;
                        if (newValue == 0.0F) {
                            if (current == this.head) {
                                this.head = this.nextIndexes[current];
                            } else {
                                this.nextIndexes[previous] = this.nextIndexes[current];
                            }

                            // detach decides whether the variable also drops its reference to this
                            // row; usageInRowCount is decremented either way.
                            if (detach) {
                                variable.removeFromRow(row);
                            }

                            // Once the arrays are full, the freed slot becomes tail so the next
                            // insertion can reuse it.
                            if (this.isFull) {
                                this.tail = current;
                            }

                            --variable.usageInRowCount;
                            --this.size;
                        }
                        return;
                    }

                    if (currentId < variableId) {
                        previous = current;
                    }
                }

                // Pick a free slot: after the tail, else the first unused one, else grow the arrays.
                int slot = this.tail;
                // Example: with entries in slots 0 to 2 and isFull false, tail is 2, so the new
                // entry goes to slot 3.
                int nextSlot = slot + 1;
                if (this.isFull) {
                    if (this.variableIds[slot] != -1) {
                        slot = this.variableIds.length;
                    }
                } else {
                    slot = nextSlot;
                }

                // The arrays are scanned only when the sequential slot is past the end but fewer
                // than length entries are in use. A slot holding id -1 counts as unused.
                if (slot >= this.variableIds.length && this.size < this.variableIds.length) {
                    for(int index = 0; index < this.variableIds.length; ++index) {
                        if (this.variableIds[index] == -1) {
                            slot = index;
                            break;
                        }
                    }
                }

                // Growing doubles the capacity, 8 to 16 the first time, and the new entry takes
                // the first new slot, 8. tail is set to 7 so the increment below moves it to 8.
                if (slot >= this.variableIds.length) {
                    slot = this.variableIds.length;
                    this.capacity *= 2;
                    this.isFull = false;
                    this.tail = slot - 1;
                    this.values = Arrays.copyOf(this.values, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndexes = Arrays.copyOf(this.nextIndexes, this.capacity);
                }

                this.variableIds[slot] = variable.id;
                this.values[slot] = value;
                // Linking after previous keeps ids ascending. With no smaller id, the entry
                // becomes the new head.
                if (previous != -1) {
                    this.nextIndexes[slot] = this.nextIndexes[previous];
                    this.nextIndexes[previous] = slot;
                } else {
                    this.nextIndexes[slot] = this.head;
                    this.head = slot;
                }

                ++variable.usageInRowCount;
                variable.addToRow(row);
                ++this.size;
                if (!this.isFull) {
                    ++this.tail;
                }

                // When sequential filling reaches the end of the arrays, tail is clamped to the
                // last slot and isFull is set.
                if (this.tail >= this.variableIds.length) {
                    this.isFull = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
        }
    }

    @Override
    public final void putVariable(SolverVariable variable, float value) {
        // Putting exactly 0 removes the variable and detaches it from the row. addVariable, by
        // contrast, ignores small values.
        if (value == 0.0F) {
            this.removeVariable(variable, true);
        } else {
            int current = this.head;
            LinearRow row = this.row;
            if (current == -1) {
                this.head = 0;
                this.values[0] = value;
                this.variableIds[0] = variable.id;
                this.nextIndexes[0] = -1;
                ++variable.usageInRowCount;
                variable.addToRow(row);
                ++this.size;
                if (!this.isFull) {
                    ++this.tail;
                    if (this.tail >= this.variableIds.length) {
                        this.isFull = true;
                        this.tail = this.variableIds.length - 1;
                    }
                }
            } else {
                int counter = 0;
                int previous = -1;

                for (; current != -1 && counter < this.size; current = this.nextIndexes[current], ++counter) {
                    int currentId = this.variableIds[current];
                    int variableId = variable.id;
                    // An existing entry is overwritten, not summed, and its usage count and row
                    // membership stay as they are.
                    if (currentId == variableId) {
                        this.values[current] = value;
                        return;
                    }

                    if (currentId < variableId) {
                        previous = current;
                    }
                }

                // Pick a free slot: after the tail, else the first unused one, else grow the arrays.
                int slot = this.tail;
                int nextSlot = slot + 1;
                if (this.isFull) {
                    if (this.variableIds[slot] != -1) {
                        slot = this.variableIds.length;
                    }
                } else {
                    slot = nextSlot;
                }

                if (slot >= this.variableIds.length && this.size < this.variableIds.length) {
                    for(int index = 0; index < this.variableIds.length; ++index) {
                        if (this.variableIds[index] == -1) {
                            slot = index;
                            break;
                        }
                    }
                }

                if (slot >= this.variableIds.length) {
                    slot = this.variableIds.length;
                    this.capacity *= 2;
                    this.isFull = false;
                    this.tail = slot - 1;
                    this.values = Arrays.copyOf(this.values, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndexes = Arrays.copyOf(this.nextIndexes, this.capacity);
                }

                this.variableIds[slot] = variable.id;
                this.values[slot] = value;
                if (previous != -1) {
                    this.nextIndexes[slot] = this.nextIndexes[previous];
                    this.nextIndexes[previous] = slot;
                } else {
                    this.nextIndexes[slot] = this.head;
                    this.head = slot;
                }

                ++variable.usageInRowCount;
                variable.addToRow(row);
                ++this.size;
                if (!this.isFull) {
                    ++this.tail;
                }

                // Unlike addVariable, a full count of entries also marks the arrays full, even if
                // tail has not reached the end.
                if (this.size >= this.variableIds.length) {
                    this.isFull = true;
                }

                if (this.tail >= this.variableIds.length) {
                    this.isFull = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when the variable is absent.
     * The slot's id is set to -1 so the free-slot scan in addVariable and putVariable can reuse
     * it.
     */
    @Override
    public final float removeVariable(SolverVariable variable, boolean detach) {
        int current = this.head;
        if (current != -1) {
            int counter = 0;
            int previous = -1;

            while(current != -1 && counter < this.size) {
                if (this.variableIds[current] == variable.id) {
                    if (current == this.head) {
                        this.head = this.nextIndexes[current];
                    } else {
                        this.nextIndexes[previous] = this.nextIndexes[current];
                    }

                    if (detach) {
                        LinearRow row = this.row;
                        variable.removeFromRow(row);
                    }

                    --variable.usageInRowCount;
                    --this.size;
                    this.variableIds[current] = -1;
                    if (this.isFull) {
                        this.tail = current;
                    }

                    return this.values[current];
                }

                previous = current;
                current = this.nextIndexes[current];
                ++counter;
            }
        }

        return 0.0F;
    }

    /**
     * Substitutes definition into this list. The coefficient f of definition's pivot is read and
     * the pivot removed; then each term of definition is added, scaled by f, and merged with
     * existing entries. If this list holds 2·p and p's row holds 1·x and -3·y, the result gains
     * 2·x and -6·y. f is returned so LinearRow can scale its constant the same way.
     */
    @Override
    public final float updateFromRow(LinearRow definition, boolean detach) {
        float factor = this.getVariableValue(definition.pivot);
        this.removeVariable(definition.pivot, detach);
        RowVariables definitionVariables = definition.rowVariables;
        int count = definitionVariables.getCount();

        for(int i = 0; i < count; ++i) {
            SolverVariable variable = definitionVariables.getVariableAt(i);
            float value = definitionVariables.getVariableValue(variable);
            this.addVariable(variable, value * factor, detach);
        }

        return factor;
    }

    /**
     * Each entry is written as " -> value : variable" in list order, so an empty list gives an
     * empty string.
     */
    @Override
    public final String toString() {
        String result = "";
        int current = this.head;
        int counter = 0;

        while(current != -1 && counter < this.size) {
            String prefix = StateUtils.concat2(result, " -> ") + this.values[current] + " : ";
            result = prefix + ((SolverVariable[])this.variablePool.variables)[this.variableIds[current]];
            current = this.nextIndexes[current];
            ++counter;
        }

        return result;
    }
}
