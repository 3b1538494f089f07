/* Stand-in for AndEngine's GenericPool: hands out recycled items, and allocates a new one when none is left. */
package org.andengine.util.adt.pool;

import java.util.ArrayList;

public abstract class GenericPool<T> {
    private final ArrayList<T> mAvailableItems = new ArrayList<T>();

    protected abstract T onAllocatePoolItem();

    public synchronized T obtainPoolItem() {
        if (this.mAvailableItems.isEmpty()) {
            return this.onAllocatePoolItem();
        }
        return this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
    }

    public synchronized void recyclePoolItem(final T pItem) {
        if (pItem == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        this.mAvailableItems.add(pItem);
    }
}
