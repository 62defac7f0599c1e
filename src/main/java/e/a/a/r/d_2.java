package e.a.a.r;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2<T, Y> {
    /**
     * The third argument selects access order, so iteration starts at the least recently used
     * entry, which m() evicts first.
     */
    private final LinkedHashMap<T, Y> a = new LinkedHashMap<T, Y>(100, 0.75f, true);
    private int b;
    private int c = 0;

    public d_2(int size) {
        this.b = size;
    }

    private void f() {
        m(b);
    }

    /**
     * Clears all items from the cache.
     */
    public void d() {
        // A limit of zero evicts every item, calling j() for each.
        m(0);
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key to check.
     */
    public Y g(T key) {
        return a.get(key);
    }

    /**
     * Returns the sum of the sizes of all items in the cache.
     */
    public int h() {
        return c;
    }

    /**
     * Adds the given key value pair to the cache and returns any previous value for the given key
     * that may have been evicted.
     *
     * @param key   The key to add the value for.
     * @param value The value to associate with the given key.
     */
    public Y b(T key, Y value) {
        // An item as large as the whole budget is never stored and goes straight to the eviction
        // callback; any entry already under the key stays.
        if (i(value) >= b) {
            j(key, value);
            return null;
        }

        final Y result = a.put(key, value);
        if (value != null) {
            c += i(value);
        }
        if (result != null) {
            c -= i(result);
        }
        // Trim only after the bookkeeping, so a replaced value is already subtracted and cannot
        // cause an extra eviction.
        f();
        return result;
    }

    /**
     * Removes the item at the given key, returns the removed item or null if no such item exists.
     *
     * @param key The key to remove.
     */
    public Y e(T key) {
        final Y value = a.remove(key);
        if (value != null) {
            c -= i(value);
        }
        return value;
    }

    /**
     * Removes least recently used items from the cache until the current size is no greater than
     * the given size.
     *
     * @param size The size the cache should not exceed.
     */
    protected void m(int size) {
        // Stops as soon as the total fits, so one large item can evict several small ones.
        while (c > size) {
            final Map.Entry<T, Y> last = a.entrySet().iterator().next();
            final Y toRemove = last.getValue();
            c -= i(toRemove);
            final T key = last.getKey();
            a.remove(key);
            j(key, toRemove);
        }
    }

    /**
     * Returns the size of the given item.
     */
    protected int i(Y item) {
        // The default counts entries, so the constructor size is an item count; with size 3, a
        // fourth put evicts the oldest.
        return 1;
    }

    /**
     * A callback called whenever an item is evicted from the cache. Subclasses can override.
     *
     * @param key   The key of the evicted item.
     * @param value The evicted value.
     */
    protected void j(T key, Y value) {
        // optional override
    }
}
