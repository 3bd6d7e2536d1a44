/*
 * A checked exception that carries only a numeric status code and no message.
 */
package app.protocol.errors;

public final class StatusException extends Exception {
    public final int code;

    public StatusException(int statusCode) {
        this.code = statusCode;
    }
}
