/*
 * Holds one process-wide timestamp that other code reads and writes directly.
 */
package com;

public class CommonAbc {
    /**
     * 最近一次视频广告关闭的时间
     */
    public static long showTime = 0;
}
