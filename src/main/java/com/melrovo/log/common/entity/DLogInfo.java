/*
 * Holds one log record plus a command that marks it as a normal entry or an exit request. The
 * record carries a level, a tag, an arbitrary payload object, and source details: module, thread,
 * process id and line. Setters return this so a record can be filled in one chain, and JsonFormat
 * reads the level, tag, process id and payload from it.
 */
package com.melrovo.log.common.entity;

import com.melrovo.log.config.DLevel;

public class DLogInfo {

    /**
     * These are the command values. The constructor sets NORMAL_COMMAND, so callers never see the
     * field initializer's 0.
     */
    public static final int NORMAL_COMMAND = 1;
    public static final int EXT_COMMAND = 2;

    private DLevel mLevel;
    private String mTag;
    private Object mExternal;
    private int mCommand = 0;

    private String model;     //日志打印模块
    private String threadName;//线程
    private int processId;    //当前进程ID
    private String line;      //行号


    public DLogInfo() {
        mCommand = NORMAL_COMMAND;
    }

    /**
     * Resets only level, tag and payload. Command, module, thread, process id and line keep their
     * old values, so a reused record must set those again or it carries the previous ones.
     */
    public void clear() {
        mLevel = null;
        mTag = null;
        mExternal = null;
    }

    public int getCommand() {
        return mCommand;
    }

    public Object getExternal() {
        return mExternal;
    }

    public DLevel getLevel() {
        return this.mLevel;
    }

    public String getLine() {
        return line;
    }

    public String getModel() {
        return model;
    }

    public int getProcessId() {
        return processId;
    }

    public String getTag() {
        return mTag;
    }

    public String getThreadName() {
        return threadName;
    }

    /**
     * True only when the command equals EXT_COMMAND. A new record starts as NORMAL_COMMAND, and
     * setCommand accepts any int without checking it.
     */
    public boolean isExit() {
        return mCommand == EXT_COMMAND;
    }

    public DLogInfo setCommand(int command) {
        this.mCommand = command;
        return this;
    }

    public DLogInfo setExternal(Object mExternal) {
        this.mExternal = mExternal;
        return this;
    }

    public DLogInfo setLevel(DLevel level) {
        this.mLevel = level;
        return this;
    }

    public DLogInfo setLine(String line) {
        this.line = line;
        return this;
    }

    public DLogInfo setModel(String model) {
        this.model = model;
        return this;
    }

    public DLogInfo setProcessId(int processId) {
        this.processId = processId;
        return this;
    }

    public DLogInfo setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    public DLogInfo setThreadName(String threadName) {
        this.threadName = threadName;
        return this;
    }
}
