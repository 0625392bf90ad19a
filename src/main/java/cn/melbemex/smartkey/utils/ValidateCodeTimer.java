/*
 * Keeps one process-wide countdown that screens can share. startCountDown builds and starts the
 * timer, countDown registers the listener that receives each tick, and cancleCountDown stops the
 * timer and reports 0 to that listener. Both startCountDown and countDown must have been called
 * before cancleCountDown, because it uses both fields directly.
 */
package cn.melbemex.smartkey.utils;

public class ValidateCodeTimer {
    private static ValidateCodeTimer instance;
    CountDownTimer countDownTimer;
    private CountDownListener mCountDownListener;

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object, so the timer and listener survive across screens.
     */
    public static ValidateCodeTimer getInstance() {
        if (instance == null) {
            instance = new ValidateCodeTimer();
        }
        return instance;
    }

    private ValidateCodeTimer() {
    }

    public boolean isRunning() {
         // This is false before the first startCountDown, because no timer exists yet.
         return countDownTimer != null ?  countDownTimer.isRunning() : false;
    }

    public void startCountDown(long time) {
        // Each call builds a new timer and replaces the field, so isRunning and cancleCountDown
        // act on the latest one.
        countDownTimer = new CountDownTimer(time) {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(long timeMillisLeft) {
                // Ticks that arrive before a listener is registered are dropped.
                if (mCountDownListener != null) {
                    mCountDownListener.onCountDown(timeMillisLeft);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    public void countDown(CountDownListener countDownListener) {
        mCountDownListener = countDownListener;
    }

    public void cancleCountDown() {
        countDownTimer.cancel();
        // Reporting 0 lets the listener reset its display as if the countdown had ended.
        mCountDownListener.onCountDown(0);
    }

    public interface CountDownListener {
        void onCountDown(long timeMillisLeft);
    }
}
