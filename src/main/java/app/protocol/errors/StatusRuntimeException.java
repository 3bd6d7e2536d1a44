/*
 * An unchecked exception that carries a numeric code and no message.
 */
package app.protocol.errors;

public final class StatusRuntimeException extends RuntimeException {
    public final int code;

    public StatusRuntimeException(int code) {
        this.code = code;
    }

    public StatusRuntimeException() {
        // With no argument, the code defaults to 0.
        this.code = 0;
    }
}
