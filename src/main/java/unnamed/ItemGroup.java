/*
 * Abstract contract for a named group that returns a List of items.
 */
package unnamed;

import java.util.List;

public abstract class ItemGroup {
    public abstract String getName();

    public abstract List getItems();
}
