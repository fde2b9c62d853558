/*
 * Appends log lines to one file on a dedicated background thread with its own Looper, so callers
 * never wait on disk I/O. The constructor starts WriterThread, blocks until that thread's run has
 * created the WriterHandler, then queues an open request. The write, reopen and close methods only
 * post messages, which the handler runs one at a time in posting order on the writer thread. The
 * file is opened, written and closed only there. After a shutdown message ends the loop, release
 * clears the handler so later posts are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;

class AsyncFileLogger {
	private static volatile AsyncFileLogger instance;

	private WriterThread writerThread;

	private AsyncFileLogger() {
		writerThread = new WriterThread("com.sdkvendor.loggerWriter");
		writerThread.start();
		// Without this wait, getHandler could still return null here, because the handler is
		// assigned inside run on the new thread.
		writerThread.waitReady();
		writerThread.getHandler().requestOpen();
	}

	/**
	 * Double-checked locking on the volatile field builds at most one instance, and with it one
	 * writer thread.
	 */
	public static AsyncFileLogger getInstance() {
		if (instance == null) {
			synchronized (AsyncFileLogger.class) {
				if (instance == null) {
					instance = new AsyncFileLogger();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns at once. When the handler is null after shutdown, the message is silently dropped.
	 */
	protected void write(String msg) {
		WriterHandler handler =  writerThread.getHandler();
		if (handler != null) {
			handler.requestWrite(msg);
		}
	}

	/**
	 * False before the loop starts, after it ends, or when the last open left the writers null.
	 */
	protected boolean isReady(){

		if(writerThread == null)
		{
			return false;
		}

		if(!writerThread.ready)
		{
			return false;
		}

		if(writerThread.fileWriter == null)
		{
			return false;
		}

		if(writerThread.bufferedWriter == null)
		{
			return false;
		}

		return true;
	}

	/**
	 * Repeated calls are harmless, because openLogFile first closes any current writer and then
	 * reopens the same file.
	 */
	protected void reopen(){

		WriterHandler handler =  writerThread.getHandler();
		if (handler != null) {
			handler.requestOpen();
		}
	}

	protected void close() {
		WriterHandler handler =  writerThread.getHandler();
		if (handler != null) {
			handler.requestShutdown();
		}
	}

	private static class WriterHandler extends Handler {

		/**
		 * If the thread object has been collected, handleMessage ignores every message.
		 */
		private WeakReference<WriterThread> threadRef;

		WriterHandler(WriterThread thread) {
			threadRef = new WeakReference<>(thread);
		}

		void requestOpen() {
			sendMessage(obtainMessage(Event.OPEN_FILE));
		}

		void requestWrite(String msg) {
			sendMessage(obtainMessage(Event.WRITE_MESSAGE, 0, 0, msg));
		}

		void requestShutdown() {
			sendMessage(obtainMessage(Event.SHUTDOWN));
		}

		@Override
		public void handleMessage(Message msg) {
			WriterThread fileWriter = threadRef.get();
			if (fileWriter == null) {
				return;
			}
			// Codes other than the three Event values are ignored.
			switch (msg.what) {
				case Event.OPEN_FILE:
					fileWriter.openLogFile();
					break;
				case Event.WRITE_MESSAGE:
					fileWriter.write((String) msg.obj);
					break;
				case Event.SHUTDOWN:
					fileWriter.shutdown();
					break;
			}
		}

	}

	private static interface Event {
		/**
		 * 打开日志文件
		 */
		public static final int OPEN_FILE = 0;
		/**
		 * 写操作
		 */
		public static final int WRITE_MESSAGE = 1;
		/**
		 * 关闭线程
		 */
		public static final int SHUTDOWN = 2;

	}

	private static class WriterThread extends Thread {
		private final Object lock = new Object();
		private WriterHandler handler;
		private FileWriter fileWriter;
		private BufferedWriter bufferedWriter;
		private boolean ready = false;

		WriterThread(String name) {
			super(name);
		}

		/**
		 * Rotation: when the file is larger than 1024 * 1024 * 3 = 3,145,728 bytes, it is deleted
		 * and recreated empty. Otherwise it is opened in append mode.
		 */
		private void openLogFile() {
			try {
				// The fields are cleared before close, so if close throws, write finds a null
				// writer and skips rather than using the old one.
				if (bufferedWriter != null) {
					BufferedWriter old = bufferedWriter;
					bufferedWriter = null;
					fileWriter = null;
					old.close();
				}
				File dir = new File(LogConfig.logDir);

				if(!dir.exists()){
					dir.mkdir();
				}
				// If the directory can't be created, both writers stay null and write is a no-op
				// until the next open.
				if(!dir.exists()){
					return;
				}

				File file = new File(dir, "sdkvendor");
				if (file.exists()) {
					if (file.length() > 1024 * 1024 * 3) {
						file.delete();
						file.createNewFile();
					}
				} else {
					file.createNewFile();
				}
				fileWriter = new FileWriter(file, true);
				bufferedWriter = new BufferedWriter(fileWriter);
			} catch (IOException e) {
				e.printStackTrace();
				fileWriter = null;
			}

		}


		/**
		 * Runs on the writer thread after the loop ends. Clearing handler first makes later write
		 * and close calls drop their messages.
		 */
		private void release() {
			handler = null;
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private void waitReady() {
			synchronized(lock) {
				// The loop re-checks ready to guard against spurious wakeups. Interrupts are
				// swallowed and the wait goes on.
				while (!ready) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}

		/**
		 * Runs from handleMessage, so myLooper is the writer thread's loop. Messages still queued
		 * behind SHUTDOWN are not processed.
		 */
		private void shutdown() {
			Looper looper = Looper.myLooper();
			if (looper != null) {
				looper.quit();
			}
		}

		/**
		 * Flushing after every line makes each line reach the file on its own. An IOException
		 * loses only that line.
		 */
		private void write(String message) {
			try {
				if (bufferedWriter != null) {
					bufferedWriter.write(message);
					bufferedWriter.newLine();
					bufferedWriter.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		WriterHandler getHandler() {
			return handler;
		}

		@Override
		public void run() {
			Looper.prepare();
			handler = new WriterHandler(this);
			synchronized(lock){
				/* handler is set, wake up waitReady() */
				ready = true;
				lock.notify();
			}
			// Blocks here until shutdown quits the loop, so release runs on this same thread.
			Looper.loop();
			release();
			ready = false;
		}

	}
}
