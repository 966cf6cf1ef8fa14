/*
 * Either a success that keeps the given list, or, with no arguments, a failure holding a new empty
 * list.
 */
package app.result;

import java.util.ArrayList;
import java.util.List;

public final class ItemsResult extends Result
{
    public final List items;

    public ItemsResult(List items)
    {
        super(true);
        this.items = items;
    }

    public ItemsResult()
    {
        super(false);
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
    }
}
