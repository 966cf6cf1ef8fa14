/*
 * Successful result with its own ArrayList copy of the list; a null list throws.
 */
package app.result;

import java.util.ArrayList;
import java.util.List;

public final class ListResult extends Result
{
public final ArrayList items;

public ListResult(List list)
{
    super(true);
    ArrayList itemList = new ArrayList();
    this.items = itemList;
    itemList.addAll(list);
}
}
