/*
 * Holds four text fields alongside an integer offset and scale that start at 0 and 1.
 */
package com.jd.idcard.entity;

public class CardFieldHolder {

    public String textFirst;
    public String textSecond;
    public String textThird;
    public String textFourth;

    private int offset = 0;
    private int scale = 1;

    public int getOffset() {
        return offset;
    }

    public void setOffsetAndScale(int offset, int scale) {
        this.offset = offset;
        this.scale = scale;
        // Only a zero/zero pair resets scale to 1; a zero scale with a nonzero offset is kept as
        // given.
        if (offset == 0 && scale == 0) {
            this.scale = 1;
        }
    }

    public int getScale() {
        return scale;
    }
}
