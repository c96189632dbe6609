/*
 * Turns an Exception into an ErrorCode and hands it to Countly for queuing. Any Exception thrown
 * on the way is caught and logged, so a reporting failure does not reach the caller as an
 * Exception.
 */
package logo;

/**
 * 错误报告
 */
public class ErrorReporter {

    private ErrorReporter() {

    }

    public static ErrorReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 只有单例所持有，所以线程安全
     */
    static class InstanceHolder {
        public static ErrorReporter instance = new ErrorReporter();
    }

    public void reportError(Exception e) {
        try {
            // Starts from UNKNOWN_ERROR after reset() and attaches the stack trace. An
            // ErrorCarrier supplies its own code instead, and no stack trace is added.
            ErrorCode error = ErrorCode.UNKNOWN_ERROR.reset();
            if (e instanceof ErrorCarrier) {
                error = ((ErrorCarrier) e).getError();
            } else {
                error.withStackTrace(e);
            }

            Countly.getInstance().reportError(error);
        } catch (Exception ex) {
            AppLog.log("ErrorReport", ex);
        }
    }
}
