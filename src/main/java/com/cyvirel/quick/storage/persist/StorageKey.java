/*
 * Keys passed to StorageManager expose a typed selection value.
 */
package com.cyvirel.quick.storage.persist;

public interface StorageKey<V> {
    V getSelectionKey();
}
