/*
 * Marker type for tasks queued on IntervalSingleThread; it adds nothing to Runnable.
 */
package com.brimevo.goalon.utils.thread;

public interface IntervalRunnable extends Runnable {
}
