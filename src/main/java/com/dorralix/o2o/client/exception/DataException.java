package com.dorralix.o2o.client.exception;

/**
 * An error the server reported in its reply: a non-zero code and the message for the user.
 */
public class DataException extends RuntimeException {

    private final int code;
    private final String message;

    public DataException(int code, String message) {
        // The exception's own message is "code,message", e.g. 5 and "busy" give "5,busy";
        // message() returns only the text.
        super(code + "," + message);
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
