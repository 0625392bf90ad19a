/*
 * Abstract one-second countdown driven by a Handler. start() fixes a deadline of now plus the
 * duration and posts a RUN message. Each RUN message recomputes the time left from the clock,
 * calls onTick or onFinish, and reposts itself a second later. onPause only sets a flag; the next
 * tick sees it, records when the pause began and stops reposting. onResume moves the deadline back
 * by the paused span and restarts ticking.
 */
package cn.melbemex.smartkey.utils;

import android.os.Handler;
import android.os.Message;

/**
 * @ClassName:CountDownTimer
 * @Description 倒计时时间控件
 */
public abstract class CountDownTimer {

    /**
     * RUN also serves as the handler message code, so cancel's removeMessages(RUN) targets it.
     */
    public static final int RUN = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 4;

    private int currState;
    /**
     * Length of the last pause in milliseconds, added to the deadline on resume.
     */
    private long mPauseTime;
    /**
     * 倒计时结束的时间点（毫秒）
     */
    private long mStopTimeInFuture;
    /**
     * Recorded when the handler notices the pause, not when onPause is called, so the time before
     * that next tick counts as running time.
     */
    private long mPauseStartTime;
    private final long mMillisInFuture;

    private boolean isPause;//用户控制是否暂停

    /**
     * @param millisInFuture 倒计时总时长（毫秒）
     */
    public CountDownTimer(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * Example: with a 60000 ms total and 45000 ms left, 15000 is used. Before start the deadline
     * is 0, so the time left clamps to 0 and the whole duration is reported as used.
     */
    public long getUsedTime() {
        return mMillisInFuture - getTimeLeft();
    }

    /**
     * 取消倒计时
     */
    public final void cancel() {
        // Queued RUN messages are dropped, so no further onTick or onFinish follows.
        isPause = true;
        currState = STOP;
        mHandler.removeMessages(RUN);
    }

    public int getCurrentState() {
        return currState;
    }

    public long getCountDownTime() {
        return mMillisInFuture;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisLeft);

    /**
     * 调用方法开始倒计时
     */
    public void start() {
        // A zero or negative duration calls onFinish at once, posts nothing, skips onStart and
        // leaves currState unchanged.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStopTimeInFuture = System.currentTimeMillis() + mMillisInFuture;
            // The first tick is only queued; when start is called on the handler's thread,
            // currState is set and onStart runs before that tick.
            mHandler.sendEmptyMessage(RUN);
            currState = RUN;
            onStart();
        }
    }

    public abstract void onStart();

    /**
     * Turns false as soon as onPause or cancel runs, even while a tick is still queued.
     */
    public boolean isRunning() {
        return !isPause;
    }

    public void onPause() {
        // Only sets the flag; the pending tick still calls onTick once before it records the
        // pause.
        if (!isPause) {
            isPause = true;
        }
    }

    public void onResume() {
        if (isPause) {
            isPause = false;
            // Not paused yet: the tick that would handle the pause is still pending and runs on.
            if (currState == RUN) {
                return;
            }
            currState = RUN;
            // Example: the pause is noticed at 10000 ms and resume comes at 13000 ms, so the
            // deadline moves 3000 ms later.
            mPauseTime = System.currentTimeMillis() - mPauseStartTime;
            mStopTimeInFuture += mPauseTime;
            mHandler.sendEmptyMessage(RUN);
        }
    }

    public long getTimeLeft() {
        // Computed from the wall clock each time, so a change to the system clock changes the
        // remaining time.
        long millisLeft = mStopTimeInFuture - System.currentTimeMillis();
        if (millisLeft < 0) {
            millisLeft = 0;
        }
        return millisLeft;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * timer, so all ticks and callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Locks on the timer object; the other methods take no lock, so the locking only
            // orders ticks among themselves.
            synchronized (CountDownTimer.this) {
                switch (msg.what) {
                    case RUN:
                        final long timeLeft = getTimeLeft();
                        // At zero, onFinish runs, nothing is reposted and currState keeps its
                        // value.
                        if (timeLeft <= 0) {
                            onFinish();
                            return;
                        } else {
                            onTick(timeLeft);
                        }

                        if (isPause) {
                            currState = PAUSE;
                            mPauseStartTime = System.currentTimeMillis();
                            return;
                        }
                        // Each tick comes one second after the previous one was handled, not at
                        // fixed points before the deadline, but the value passed to onTick is
                        // always re-read from the clock.
                        sendEmptyMessageDelayed(RUN, 1000);
                        break;
                }
            }
        }
    };
}
