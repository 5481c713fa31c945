/*
 * Formats seconds as minutes and seconds, for example 125 gives "2分5秒" and 45 gives "45秒".
 */
package app.util;

public class TimeUtils {
    public static String formatDuration(long duration) {
        long fen = duration / 60;
        long miao = duration % 60;
        return (fen > 0 ? fen + "分" : "") + miao + "秒";
    }


}
