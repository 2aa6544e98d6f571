/*
 * A runtime exception built from a message whose isLog2File override always returns false.
 */
package com.brimevo.goalon.execption;

import com.cyvirel.quick.base_library.exception.BaseRuntimeException;

public class RefuseException extends BaseRuntimeException {

    public RefuseException(String msg) {
        super(msg);
    }

    @Override
    public boolean isLog2File() {
        return false;
    }

}
