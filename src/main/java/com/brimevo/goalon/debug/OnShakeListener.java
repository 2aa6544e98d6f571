/*
 * Callback interface whose single method, onShake, takes no arguments.
 */
package com.brimevo.goalon.debug;

public interface OnShakeListener {
    void onShake();
}
