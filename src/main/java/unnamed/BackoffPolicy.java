/*
 * Computes retry delays that grow exponentially. Each duration() call multiplies the minimum delay
 * by factor raised to the current attempt count and then increments that count. It optionally
 * shifts the result by random jitter and caps it at maxDelay. reset() restarts the sequence, and
 * the setters return this so they can be chained.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BackoffPolicy {

    private long minDelay = 100;
    private long maxDelay = 10000;
    private int factor = 2;
    private double jitter;
    private int attempts;

    public long duration(){
        // BigInteger keeps factor^attempts from overflowing before the cap applies. For example,
        // min 100, factor 2 and attempts 3 gives 100*8 = 800, and attempts becomes 4.
        BigInteger duration = BigInteger.valueOf(this.minDelay).multiply(
                BigInteger.valueOf(this.factor).pow(this.attempts++));

        if (this.jitter != 0) {
            double rand = Math.random();
            // The deviation is rand*jitter*duration, truncated toward zero, so it never exceeds
            // jitter times the base duration.
            BigInteger deviation = BigDecimal.valueOf(rand).multiply(BigDecimal.valueOf(this.jitter)).multiply(new BigDecimal(duration)).toBigInteger();
            // The parity of the first decimal digit of the same rand picks the direction. rand
            // 0.37 gives digit 3, which is odd, so the deviation is added.
            duration = (((int) Math.floor(rand * 10)) & 1) == 0 ? duration.subtract(deviation) : duration.add(deviation);
        }
        // With the defaults, attempt 7 yields 12800, which is clamped to 10000.
        return duration.min(BigInteger.valueOf(this.maxDelay)).longValue();
    }

    public int getAttempts(){
        return this.attempts;
    }
    public void reset() {
        this.attempts = 0;
    }

    public BackoffPolicy setFactor(int factor) {
        this.factor = factor;
        return this;
    }

    public BackoffPolicy setJitter(double jitter) {
        this.jitter = jitter;
        return this;
    }

    public BackoffPolicy setMax(long maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public BackoffPolicy setMin(long minDelay) {
        this.minDelay = minDelay;
        return this;
    }
}
