/*
 * Turns a DLogInfo into one line of bracketed text. In order it holds the current time as
 * yyyy-MM-dd HH:mm:ss, the level name, the process id when config.format.displayProcess is set,
 * the tag, and then the payload. The output is bracketed text, not JSON.
 */
package com.melrovo.log.format.json;

import com.melrovo.log.common.entity.DLogInfo;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.format.ILogFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonFormat implements ILogFormat {

    public final SimpleDateFormat LOG_TIMER_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private static String getTime(SimpleDateFormat mTimeFormat) {
        return mTimeFormat.format(new Date());
    }

    @Override
    public String format(DConfig config, DLogInfo logInfo) {
        // A null record gives an empty string. The record must have a level set and config must be
        // non-null, since both are dereferenced below.
        if (logInfo == null) {
            return "";
        }

        //time
        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append(getTime(LOG_TIMER_FORMAT));
        buffer.append("]");

        buffer.append("[");
        buffer.append(logInfo.getLevel().getName());
        buffer.append("]");

        if (config.format.displayProcess) {
            buffer.append("[");
            buffer.append(logInfo.getProcessId());
            buffer.append("]");
        }

        buffer.append("[");
        buffer.append(logInfo.getTag());
        buffer.append("]");

        // The payload is appended through String.valueOf, so a null payload prints as "null"; a
        // null tag likewise shows as [null].
        buffer.append(logInfo.getExternal());
        return buffer.toString();
    }
}
