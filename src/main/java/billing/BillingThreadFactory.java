/*
 * Creates named threads in one of two modes set by the constructor. The no-argument form wraps the
 * platform default factory and renames its threads PlayBillingLibrary-N, while the String form
 * builds threads named AdWorker(name) #N. Each instance numbers its threads from 1 with an
 * AtomicInteger, so concurrent calls still get distinct numbers.
 */
package billing;

import common.Durations;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final int mode;

    /**
     * Holds a ThreadFactory in mode 0 and the name String in mode 1; newThread casts it according
     * to mode.
     */
    public final Object delegate;
    public final AtomicInteger threadCounter;

    public BillingThreadFactory() {
        mode = 0;
        delegate = Executors.defaultThreadFactory();
        threadCounter = new AtomicInteger(1);
    }

    public BillingThreadFactory(String name) {
        mode = 1;
        delegate = name;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Mode 0 wraps the default factory; any other mode creates numbered ad worker threads.
        if (mode != 0) {
            int threadNumber = threadCounter.getAndIncrement();
            String name = (String) delegate;
            // The 12 equals the combined length of the literals AdWorker( and ) #, so the builder
            // is presized for the whole name; for example, name pool and thread 3 give
            // AdWorker(pool) #3.
            String threadName = new StringBuilder(Durations.capacityFor(12,
                    String.valueOf(threadNumber).length(),
                    name
            )).append("AdWorker(")
                    .append(name)
                    .append(") #")
                    .append(threadNumber)
                    .toString();
            return new Thread(r, threadName);
        }

        Thread thread = ((ThreadFactory)this.delegate).newThread(r);
        int threadID = this.threadCounter.getAndIncrement();
        thread.setName("PlayBillingLibrary-" + threadID);

        return thread;
    }
}
