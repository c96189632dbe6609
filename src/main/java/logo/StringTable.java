/*
 * Maps an index to the key "_" followed by the index, so getString(54) is "_54" and getString(68)
 * is "_68".
 */
package logo;

/**
 * The SDK's table of hidden strings (the eid request's JSON keys). The table itself can't be had and
 * is not rebuilt: each entry is named by its index alone.
 */
public class StringTable {

    public static String getString(int index) {
        return "_" + index;
    }
}
