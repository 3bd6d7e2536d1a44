// Stand-in for the Facebook SDK lambda that orders instrument reports.
package app.crash;

import com.facebook.internal.instrument.InstrumentData;

import java.util.Comparator;

public final class CrashReportComparator implements Comparator<InstrumentData> {
    public CrashReportComparator(int kind) {}

    @Override
    public int compare(InstrumentData a, InstrumentData b) {
        return a.compareTo(b);
    }
}
