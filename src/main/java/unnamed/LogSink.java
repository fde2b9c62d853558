/*
 * Receives each output line with log type, tag, message and throwable.
 */
package unnamed;

/**
 * 打印每行的输出
 */

public interface LogSink {
    void log(int logType, String tag, String msg, Throwable t);
}
