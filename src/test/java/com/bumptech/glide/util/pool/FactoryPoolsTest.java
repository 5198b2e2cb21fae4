package com.bumptech.glide.util.pool;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * The pool marks an Item through its verifier, which is how the second test sees the recycled
     * state.
     */
    private static class Item implements FactoryPools.Poolable {
        private final StateVerifier verifier = StateVerifier.newInstance();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void aListPoolHandsBackTheReleasedListEmptied() {
        // The list pool clears lists on release, so a reused list never carries old entries.
        Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("entry");
        pool.release(list);

        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void aPoolableIsMarkedRecycledOnReleaseAndInUseOnAcquire() {
        // A size of 2 is enough because only one item is out at a time.
        Pool<Item> pool = FactoryPools.threadSafe(2, Item::new);
        Item item = pool.acquire();
        item.getVerifier().throwIfRecycled();

        pool.release(item);
        assertThrows(IllegalStateException.class, () -> item.getVerifier().throwIfRecycled());

        // The released item is handed back rather than a new one from Item::new, and it is marked
        // in use again.
        assertSame(item, pool.acquire());
        item.getVerifier().throwIfRecycled();
    }
}
