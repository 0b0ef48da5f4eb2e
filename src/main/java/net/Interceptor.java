/*
 * A single-method hook that gets each answer's raw JSON text together with its parsed bean.
 */
package net;

/**
 * Sees each answer, as text and as parsed bean, before it is delivered; false drops it.
 */
public interface Interceptor<T> {
    boolean interceptor(String finalJson, T baseBean);
}
