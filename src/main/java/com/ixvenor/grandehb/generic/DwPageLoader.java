/*
 * Tracks paging state: offset counts pages requested through incOffset, and currSize holds the
 * size of the last page loaded. A full page of PAGE_SIZE suggests another may follow; isFirstUsed
 * is true right after the first increment.
 */
package com.ixvenor.grandehb.generic;

/**
 * 分页加载
 */
public class DwPageLoader {

    /**
     * 默认分页大小
     */
    public static final int PAGE_SIZE = 10;

    private int offset = 0;

    private int currSize = PAGE_SIZE;

    public boolean isFirstUsed() {
        return offset == 1;
    }

    public int getOffset() {
        return offset;
    }

    public int incOffset() {
        offset++;
        return offset;
    }

    public int getCurrSize() {
        return currSize;
    }

    public void setCurrSize(int currSize){
        this.currSize=currSize;
    }

    public boolean hasNextPage() {
        return currSize == PAGE_SIZE;
    }
}
