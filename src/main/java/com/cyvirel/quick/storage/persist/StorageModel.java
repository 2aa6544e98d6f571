/*
 * A model that knows its key and manager, and restores, saves or cleans itself.
 */
package com.cyvirel.quick.storage.persist;

public interface StorageModel<K extends StorageKey, SELF extends StorageModel> {

    K getKey();

    SELF restore();

    boolean save();

    boolean clean();

    boolean isRestoreStae();

    StorageManager<K, SELF> getStorageManager();


}
