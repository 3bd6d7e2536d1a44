// Stand-in for the obfuscated Sentry task that stops performance collection for a finished transaction.
package io.sentry;

public final class j_2 {
    public final TransactionPerformanceCollector collector;

    public j_2(TransactionPerformanceCollector collector) {
        this.collector = collector;
    }

    public void T(ITransaction transaction) {
        collector.stop(transaction);
    }
}
