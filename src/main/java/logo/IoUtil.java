/*
 * Closes a stream when there is one and swallows any IOException from closing it.
 */
package logo;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
