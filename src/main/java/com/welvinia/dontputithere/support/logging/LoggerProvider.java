package com.welvinia.dontputithere.support.logging;

import java.util.logging.Logger;

public class LoggerProvider {

    // The named logger, writing through Log4j instead of its parents' handlers
    public static Logger getLogger(String name) {
        Logger logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Log4jConsoleHandler());
        return logger;
    }
}
