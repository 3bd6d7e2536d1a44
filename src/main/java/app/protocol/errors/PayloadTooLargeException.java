/*
 * A ProtocolException with the fixed code 1009 that also carries a size limit.
 */
package app.protocol.errors;

public final class PayloadTooLargeException extends ProtocolException {

    public final int limit;

    public PayloadTooLargeException(String format, int limit) {
        super(1009, format);
        this.limit = limit;
    }

    public PayloadTooLargeException(String format) {
        // When no limit is given, it defaults to Integer.MAX_VALUE.
        this(format, Integer.MAX_VALUE);
    }

    public PayloadTooLargeException(int limit) {
        // Carries no message, only the code and the limit.
        super(1009);
        this.limit = limit;
    }
}
