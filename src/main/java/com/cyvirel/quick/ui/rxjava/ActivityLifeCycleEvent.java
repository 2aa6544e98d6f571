package com.cyvirel.quick.ui.rxjava;

/**
 * Lifecycle events emitted by BaseActivity and BaseFragment on their mLifecycleSubject.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
