/*
 * Process-wide logging switches, plus the directory that log files go in.
 */
package unnamed;

/**
 * 
 * 日志基本配置
 *
 */
public final class LogConfig {

	public static boolean logcatEnabled = true;

	public static boolean fileEnabled = true;

	public static String logDir ;

}
