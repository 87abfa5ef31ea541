package com.melrovo.log.format;

import com.melrovo.log.common.entity.DLogInfo;
import com.melrovo.log.config.DConfig;

/**
 * Turns one log record into the line written to the log file.
 */
public interface ILogFormat {
    String format(DConfig config, DLogInfo logInfo);
}
