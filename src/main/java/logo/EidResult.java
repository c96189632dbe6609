/*
 * Holds a parsed eid response. Its defaults, -1 and "", are what EidParser leaves in place for
 * missing fields.
 */
package logo;

/**
 * An eid server answer: its status code (0 is success) and the eid it gave.
 */
public class EidResult {
    public int code = -1;
    public String eid = "";
}
