/*
 * Hands out ints from two independent counters, each starting at 10001; nextId and next both draw
 * from counter A.
 */
package com.solmero.lender.common.v3;

public final class UniqueIds {
    private static int idSeqA = 10001;
    private static int idSeqB = 10001;

    public static int nextIdA() {
        return idSeqA++;
    }

    public static int nextIdB() {
        return idSeqB++;
    }

    public static int nextId() {
        return nextIdA();
    }

    public static int next() {
        return nextIdA();
    }
}
