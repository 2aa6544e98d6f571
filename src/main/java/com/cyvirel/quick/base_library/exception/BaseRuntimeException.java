package com.cyvirel.quick.base_library.exception;

/**
 * Base of the library's unchecked exceptions. The file logging flag is on unless a caller or
 * subclass turns it off.
 */
public class BaseRuntimeException extends RuntimeException {

    private boolean mLog2File = true;

    public BaseRuntimeException(String msg) {
        super(msg);
    }

    public boolean isLog2File() {
        return mLog2File;
    }

    public BaseRuntimeException setLog2File(boolean log2File) {
        mLog2File = log2File;
        return this;
    }
}
