/*
 * Mutable pair of int bounds with value equality. The setters return this for chaining, and
 * offset() builds a new shifted Range. Nothing checks that start is no greater than end.
 */
package com.iflytek.lab.bean;

/**
 * 区域范围类
 */
public class Range {

    public int start;
    public int end;

    public Range() {

    }

    /**
     * 返回将本区域向前偏移指定值后的新区域
     */
    public Range offset(int offsetValue) {
        // The shift subtracts from both bounds and leaves this object unchanged. For example,
        // Range(10,15).offset(4) gives Range(6,11).
        return new Range(this.start - offsetValue, this.end - offsetValue);
    }

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public Range setStart(int start) {
        this.start = start;
        return this;
    }

    public Range setEnd(int end) {
        this.end = end;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Range range = (Range) o;

        if (start != range.start) return false;
        return end == range.end;

    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use only start and end. For example, Range(2,3) hashes
        // to 31*2+3 = 65. The fields are public, so changing them after the Range is put into a
        // hash set or used as a map key moves its bucket.
        int result = start;
        result = 31 * result + end;
        return result;
    }

    @Override
    public String toString() {
        return "Range{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
