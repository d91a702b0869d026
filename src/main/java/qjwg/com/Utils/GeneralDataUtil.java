/*
 * Returns the current epoch time in milliseconds as a decimal string.
 */
package qjwg.com.Utils;

/**
 * 通用数据类
 */

public class GeneralDataUtil {
    /**
     * 获取系统的当前精确时间
     */
    public static String GetCurrentTimeMillis(){
        return Long.toString(System.currentTimeMillis());
    }
}
