package com.cyvirel.quick.storage.persist;

/**
 * Holds a value that belongs to the object in memory only: it is never stored with the model.
 */
public class UnSerializable<T> {

    private T mValue;

    public UnSerializable(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
    }
}
