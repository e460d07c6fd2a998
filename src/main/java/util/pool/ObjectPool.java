/*
 * A fixed-capacity pool that works as a stack over an array. release pushes an instance at index
 * size, and acquire pops the last one and clears its slot. A duplicate release fails with an
 * exception; a release into a full pool returns false.
 */
package util.pool;

import java.io.Serializable;

public class ObjectPool {

    public final Serializable elements;

    public int size;

    public ObjectPool(int maxPoolSize) {
        // A zero or negative capacity fails at construction. Size starts at 0, so the pool starts
        // empty.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.elements = new Object[maxPoolSize];
    }

    public ObjectPool(String value, int count) {
        this.size = count;
        this.elements = value;
    }

    public Object acquire() {
        if (size > 0) {
            // Last in, first out: after releasing a and then b, acquire returns b.
            final int lastPooledIndex = size - 1;
            Object instance = ((Object[]) elements)[lastPooledIndex];
            ((Object[]) elements)[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    public boolean release(Object instance) {
        // Duplicates are found by identity, not equals, with a linear scan over the pooled slots.
        if (findInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        // When the pool is full the instance is not stored, and the caller gets false.
        if (size < ((Object[]) elements).length) {
            ((Object[]) elements)[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    private boolean findInPool(Object instance) {
        for (int i = 0; i < size; i++) {
            if (((Object[]) elements)[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
