package com.cyvirel.quick.base_library.utils.config;

/**
 * Digest algorithms for SignatureUtils, named as MessageDigest knows them.
 */
public enum SignatureEnum {
    MD5("MD5");

    private String mAlgorithm;

    SignatureEnum(String algorithm) {
        mAlgorithm = algorithm;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }
}
