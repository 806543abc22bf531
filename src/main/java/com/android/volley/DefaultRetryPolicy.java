/*
 * Tracks one request's attempt count and timeout across retries. Each call to retry grows the
 * timeout by the multiplier and rethrows the given error once the count passes the maximum. The
 * state is mutable, so each request needs its own instance.
 */
package com.android.volley;

/**
 * Default retry policy for requests.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of attempts. */
    private final int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @throws VolleyError the error itself when no attempt remains
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // The increase is timeout times multiplier, added to the timeout and truncated to int.
        // From 2500 ms, multiplier 1 gives 5000 and 0.5 gives 3750. The timeout grows even on the
        // call that then throws.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        // With maxNumRetries 1, the first call sets the count to 1 and returns, and the second
        // sets it to 2 and throws. A request therefore gets at most maxNumRetries + 1 attempts.
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw error;
        }
    }
}
