/*
 * An unchecked exception that wraps an ErrorCode. Its message is the custom code and the
 * description joined by one space, and getStatus and getError both return the same code.
 */
package logo;

/**
 * A failure that carries its ErrorCode, so ErrorReporter reports that code.
 */
public class StatusRuntimeException extends RuntimeException implements ErrorCarrier {
    private final ErrorCode status;

    public StatusRuntimeException(ErrorCode status) {
        // status is dereferenced to build the message, so it must not be null.
        super(status.getCustomCode() + " " + status.getCustomDesc());
        this.status = status;
    }

    public ErrorCode getStatus() {
        return status;
    }

    @Override
    public ErrorCode getError() {
        return status;
    }
}
