/*
 * Wraps an androidx Pool with a factory and a resetter. FactoryPool.acquire takes a pooled object,
 * or creates one when the pool is empty. release resets the object before handing it back to the
 * backing pool. Objects implementing Poolable have their StateVerifier flag set on release and
 * cleared on acquire. newListPool builds a synchronized pool of ArrayLists that are cleared on
 * release, and newPool builds one for Poolable types with a no-op resetter.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class Pools {

    /**
     * size is the most idle lists SynchronizedPool keeps; androidx rejects a size of zero or less
     * with IllegalArgumentException.
     */
    public static <T> Pool<List<T>> newListPool(int size) {
        return createPool(
                new SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                }, new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    public static <T> Pool<List<T>> newDefaultListPool() {
        return newListPool(20);
    }

    /**
     * Only these two helpers require Poolable; the three-argument createPool accepts any type.
     */
    public static <T extends Poolable> Pool<T> newPool(int size, Factory<T> factory) {
        return createPool(new SynchronizedPool<T>(size), factory);
    }

    public static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, Pools.<T>emptyResetter());
    }

    public static <T> Pool<T> createPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    /**
     * One shared no-op instance that emptyResetter hands out for every element type.
     */
    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the backing pool means it is empty, so a fresh object comes from the
            // factory.
            if (result == null) {
                result = factory.create();
                // The creation is logged only when verbose logging is enabled for the
                // "FactoryPools" tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setReleased(true);
            }
            // The object is reset and flagged as released before pool.release is called, even if
            // the backing pool then refuses it because it is full, in which case false is
            // returned.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * The unchecked cast works for any T because reset never reads its argument.
     */
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }
}
