/*
 * Formats a log record as its message alone, parameters filled in, with no level, time or line
 * end.
 */
package com.welvinia.dontputithere.support.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class ConsoleFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        return formatMessage(record);
    }
}
