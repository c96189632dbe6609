package logo;

/**
 * Error 携带
 */
public interface ErrorCarrier {
    /**
     * Lets an exception supply its own error code instead of the generic unknown one.
     */
    ErrorCode getError();
}
