/*
 * Implements ILogFormat by returning an empty string, whatever the config and record.
 */
package com.melrovo.log.format.android;

import com.melrovo.log.common.entity.DLogInfo;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.format.ILogFormat;

public class AndroidFormat implements ILogFormat {

    @Override
    public String format(DConfig config, DLogInfo logContent) {
        return "";
    }
}
