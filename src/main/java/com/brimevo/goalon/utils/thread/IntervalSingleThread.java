/*
 * A worker thread that runs queued IntervalRunnable tasks one at a time, waiting mDelayTime before
 * taking each task. Callers start the thread, append tasks from any thread, and call quit to stop
 * it. The queue holds at most 50 pending tasks.
 */
package com.brimevo.goalon.utils.thread;

import android.os.SystemClock;

import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.LogUtils;

import java.util.concurrent.ArrayBlockingQueue;

public class IntervalSingleThread<T extends IntervalRunnable> extends Thread {

    public String TAG = getClass().getName();

    private long mDelayTime;
    private final ArrayBlockingQueue<T> mRunnableQueue = new ArrayBlockingQueue<>(50);
    /**
     * Starts true and turns false only inside run, so tasks appended before the thread has begun
     * running are dropped. It is volatile because quit and appendRunnable read or write it from
     * other threads.
     */
    private volatile boolean isQuit = true;
    private boolean isPause = false;

    public IntervalSingleThread(long delayTime) {
        this.mDelayTime = delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
    }

    public IntervalSingleThread appendRunnable(T runnable) {
        if (!isQuit) {
            // ArrayBlockingQueue.add throws IllegalStateException once 50 tasks are waiting.
            mRunnableQueue.add(runnable);
        }
        return this;
    }

    public IntervalSingleThread appendRunnable(T runnable, long delayTime) {
        if (!isQuit) {
            // The new delay is shared, so it applies before every later task, not only this one.
            setDelayTime(delayTime);
            mRunnableQueue.add(runnable);
        }
        return this;
    }

    @Override
    public void run() {
        isQuit = false;
        Thread.currentThread().setName("Interval-Thread-" + hashCode());
        Log.d(TAG, "%s--start!", Thread.currentThread().getName());
        T runnable = null;
        while (true) {
            try {
                // short delays busy-wait, longer ones sleep
                if (mDelayTime > 0 && mDelayTime < 1000) {
                    long start = SystemClock.elapsedRealtime();
                    while (true) {
                        if (SystemClock.elapsedRealtime() - start >= mDelayTime) {
                            break;
                        }
                    }
                } else if (mDelayTime >= 1000) {
                    Thread.sleep(mDelayTime);
                }
                runnable = mRunnableQueue.take();
                try {
                    runnable.run();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            } catch (InterruptedException e) {
                // quit sets isQuit before interrupting, so this branch ends the thread and drops
                // pending tasks. Any other interrupt is ignored and the loop goes on.
                if (isQuit) {
                    mRunnableQueue.clear();
                    Log.d(TAG, "%s--finished!", Thread.currentThread().getName());
                    return;
                }
            }
        }
    }

    private synchronized void pause() throws InterruptedException {
        pause(0L);
    }

    private synchronized void pause(long timeout) throws InterruptedException {
        isPause = true;
        Log.w(TAG, "Thread on pause!");
        wait(timeout);
    }

    private synchronized void goOn() {
        goOn(0L);
    }

    private synchronized void goOn(long delayTime) {
        isPause = false;
        Log.w(TAG, "Thread will be notify!delay time=%s", mDelayTime);
        this.mDelayTime = delayTime;
        notify();
    }

    public void quit() {
        isQuit = true;
        interrupt();
    }

    public boolean isQuit() {
        return isQuit;
    }
}
