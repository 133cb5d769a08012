package app.retry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import env.Environment;
import util.Clock;

/** Implements resilient retry logic with exponential backoff and jitter. */
public final class RetryPolicy {
    /**
     * Cap on any retryable delay: 30 minutes, or 1,800,000 ms.
     */
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);

    public final Clock clock;

    public int failureCount;
    public long retryAfterMillis;

    /**
     * The first construction creates the shared Environment and Clock; later instances reuse them,
     * so every RetryPolicy holds the same Clock.
     */
    public RetryPolicy() {
        if (Environment.instance == null) {
            // reading a static of Clock makes sure that class is initialized first
            Pattern pattern = Clock.PATTERN;
            Environment.instance = new Environment();
        }
        Environment environment = Environment.instance;
        if (Clock.instance == null) {
            Clock.instance = new Clock(environment);
        }
        clock = Clock.instance;
    }

    /**
     * Determines if a task can be retried immediately based on previous execution results.
     *
     * @return true if retry is allowed, false otherwise
     */
    public synchronized boolean canRetry() {
        // reset() clears only failureCount, so an older retryAfterMillis is ignored here once the
        // failures are cleared.
        if (failureCount == 0) {
            return true;
        }

        long now = System.currentTimeMillis();
        // Strictly after: a call at exactly retryAfterMillis is still refused.
        return now > retryAfterMillis;
    }

    /**
     * Computes the delay before the next retry attempt based on the given HTTP status code and
     * current failure count. Uses exponential backoff with jitter for transient server errors:
     *
     * <ul>
     *   <li>For 5xx or 429, calculates backoff as {@code 2^failureCount + jitter}, up to {@link
     *       #MAX_BACKOFF_MILLIS} (30 minutes).
     *   <li>For non-retryable statuses (e.g., 200, 401), returns {@link #DAY_MILLIS} (24 hours).
     * </ul>
     *
     * @param statusCode HTTP status code from the last attempt
     * @return delay in milliseconds before next retry
     */
    public synchronized long computeDelay(int statusCode) {
        // Only 429 and 5xx back off; any other status waits a full day.
        boolean isRetryable = statusCode == 429 || (statusCode >= 500 && statusCode < 600);
        if (!isRetryable) {
            return DAY_MILLIS;
        }

        // Base is 2^failureCount milliseconds. With failureCount 3 it is 8 ms plus 0–999 ms of
        // jitter. The 1,800,000 ms cap is first reached at failureCount 21 (2,097,152).
        double base = Math.pow(2, failureCount);
        long jitter = (long) (Math.random() * 1_000);
        long delay = (long) Math.min(base + jitter, MAX_BACKOFF_MILLIS);

        return delay;
    }

    public synchronized void reset() {
        failureCount = 0;
    }

    /**
     * Records the result of an HTTP request, updates failure state, and schedules the next retry if
     * applicable.
     *
     * <p>This method updates the internal retry state based on the HTTP status code:
     *
     * <ul>
     *   <li>If the status is 2xx, 401, or 404, the retry state is reset via {@link #reset()}.
     *   <li>If the status is transient (e.g. 5xx or 429), increments the failure count and computes
     *       a delay using exponential backoff and jitter via {@link #computeDelay(int)}.
     *   <li>If the status is non-retriable (e.g. other 4xx), schedules retry after 24 hours.
     * </ul>
     *
     * <p>The {@code retryAfterMillis} timestamp is set based on the current time plus the computed
     * delay.
     *
     * @param statusCode HTTP status code from the request
     */
    public synchronized void recordResult(int statusCode) {
        // A success, 401 or 404 clears the failure count and leaves retryAfterMillis as it was.
        boolean shouldReset = (statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404;

        if (shouldReset) {
            reset();
            return;
        }

        // This is incremented before computeDelay, so the first failure already uses 2^1.
        failureCount++;
        long delay = computeDelay(statusCode);
        long now = System.currentTimeMillis();
        retryAfterMillis = now + delay;
    }


}
