/*
 * Supplies one fixed app version number; getVersion always returns 1.
 */
package app.util;

// 全局版本号
public final class AppVersion {

    public static int getVersion() {
        return 1;
    }
}
