/*
 * Forwards java.util.logging records to Log4j loggers that share the record's logger name,
 * creating each Log4j logger once and caching it by name in a concurrent map. Each record is
 * formatted first, then sent with its throwable at a Log4j level that matches its JUL level. Flush
 * and close do nothing. The handler also flips a shared static flag after each record while
 * NbtConfig.enabled is set.
 */
package com.welvinia.dontputithere.support.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.welvinia.dontputithere.namemap.NbtConfig;

public class Log4jConsoleHandler extends ConsoleHandler {

	private Map<String, Logger> loggers = new ConcurrentHashMap<>();
	private Formatter formatter = new ConsoleFormatter();
	public static boolean reentrant = false;
	@Override
	public void publish(final LogRecord record) {
		// String.valueOf turns a null logger name into "null", because ConcurrentHashMap does not
		// accept null keys.
		final Logger logger = getLogger(String.valueOf(record.getLoggerName()));

		final boolean reentrant1 = reentrant;

		final Throwable thrown = record.getThrown();

		final Level level = record.getLevel();

		final String message = formatter.format(record);

		if (level == Level.SEVERE) {
			logger.error(message, thrown);
		} else if (level == Level.WARNING) {
			logger.warn(message, thrown);
		} else if (level == Level.INFO) {
			logger.info(message, thrown);
		} else if (level == Level.CONFIG) {
			logger.debug(message, thrown);
		} else {
			// FINE, FINER, FINEST and any other level not matched above all go to trace.
			logger.trace(message, thrown);
		}
		// The flag is flipped from the value read before logging, so it changes once for each
		// record published.
		if (NbtConfig.enabled) reentrant = !reentrant1;
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() throws SecurityException {
	}

	private Logger getLogger(final String loggerName) {
		Logger logger = loggers.get(loggerName);
		// The check and the put are separate steps, so two threads that miss at the same time may
		// both call LogManager, and the later put wins.
		if (logger == null) {
			logger = LogManager.getLogger(loggerName);
			loggers.put(loggerName, logger);
		}
		return logger;
	}
}
