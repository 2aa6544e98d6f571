package com.cyvirel.quick.storage.test.storage_model;

import java.io.Serializable;

/**
 * Held by TestSPObjModel, so it is serialized with it.
 */
public class Student implements Serializable {

    private static final long serialVersionUID = 1L;
}
