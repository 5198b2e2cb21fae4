package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of utilities for creating {@link androidx.core.util.Pools.Pool}s.
 */
public final class FactoryPools {
  /**
   * Shared no-op resetter; being stateless, one instance serves every type parameter through an
   * unchecked cast.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * Used for Poolable types that need no cleanup on release; only the recycled flag on their
   * verifier is toggled.
   */
  private static <T extends Poolable> Pool<T> build(Pool<T> result, Factory<T> factory) {
    return build(result, factory, FactoryPools.<T>getEmptyResetter());
  }

  /**
   * Wraps a pool, a factory and a resetter in a {@link Pool} that creates items on demand
   * and resets them on release.
   *
   * @param pool
   *          The pool to wrap.
   * @param factory
   *          The factory that will produce new items.
   * @param resetter
   *          The resetter applied to items returned to the pool.
   * @param <T>
   *          The type of item that will be managed by the pool.
   */
  @NonNull
  private static <T> Pool<T> build(@NonNull Pool<T> pool, @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * The cast is sound because the empty resetter never touches its argument, so its type does not
   * matter.
   */
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getEmptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * A pool that will generate new items from a factory if there are no items already in the pool.
   *
   * @param <T>
   *          The type of item the pool will manage.
   */
  private static final class FactoryPool<T> implements Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it is empty, so a fresh item is made instead of
      // failing.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      // Items are marked in use on every acquire, whether reused or newly created.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T object) {
      // The recycled flag is set before resetting, so the verifier reports the item as recycled
      // even when the backing pool is full and drops it.
      if (object instanceof Poolable) {
        ((Poolable) object).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(object);
      // Returns false when the backing pool is full; the item was still reset and marked recycled,
      // and is simply discarded.
      return pool.release(object);
    }
  }

  /**
   * Returns a new thread safe pool with the given maximum size using the given factory to create
   * new instances as necessary, if no instance is already available.
   */
  @NonNull
  public static <T extends Poolable> Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Same as {@link #threadSafeList(int)} with a maximum size of 20.
   */
  @NonNull
  public static <T> Pool<List<T>> threadSafeList() {
    return threadSafeList(20 /* maxSize */);
  }

  /**
   * Create a {@link Pool} that maintains a pool of {@link java.util.List}
   * instances. Lists are cleared when they are returned to the pool.
   */
  @NonNull
  public static <T> Pool<List<T>> threadSafeList(int maxSize) {
    // Lists are cleared on release so a reacquired list is always empty; the cleared list keeps
    // the capacity it had already grown.
    return build(new Pools.SynchronizedPool<List<T>>(maxSize),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * A factory used to create new objects for a pool.
   *
   * @param <T>
   *          The type of object that will be created.
   */
  public interface Factory<T> {
    @NonNull
    T create();
  }

  /**
   * An interface to perform resetting on objects that are returned to the pool.
   *
   * @param <T>
   *          The type of object that needs to be reset.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * An object that exposes a {@link StateVerifier}, which the pool marks as recycled
   * or in use.
   */
  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }
}
