/*
 * Reads, saves and removes models by key, or removes all.
 */
package com.cyvirel.quick.storage.persist;

public interface StorageManager<K extends StorageKey, M extends StorageModel> {
    M get(K key);

    boolean save(K key, M model);

    boolean clean(K key);

    boolean cleanAll();
}
