/*
 * A checked exception that carries a numeric code, with an optional message or cause.
 */
package app.protocol.errors;

import java.nio.charset.CharacterCodingException;

public class ProtocolException extends Exception {

    public final int code;

    public ProtocolException(int code) {
        this.code = code;
    }

    public ProtocolException(int code, String format) {
        super(format);
        this.code = code;
    }

    public ProtocolException(CharacterCodingException exc) {
        super(exc);
        // Character coding failures always get code 1007 and keep the original exception as the
        // cause.
        this.code = 1007;
    }
}
