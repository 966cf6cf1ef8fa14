/*
 * Holds one shared, reassignable p2_2 slot and one fixed p2_2 built from three nulls.
 */
package app.functions;

import androidx.appcompat.widget.p2_2;

public abstract class ToolbarDefaults {
    public static p2_2 current;

    public static final p2_2 EMPTY = new p2_2(null, null, null);

}
