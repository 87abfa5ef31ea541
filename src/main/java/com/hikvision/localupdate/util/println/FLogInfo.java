/*
 * Holds one queued log entry for the file logger: its level, tag, payload object and a command
 * code, where EXT_COMMAND asks the writer thread to stop. Setters return this so they can be
 * chained, and clear() resets the record to NORMAL_COMMAND with null fields so it can be reused.
 */
package com.hikvision.localupdate.util.println;

public class FLogInfo {
	
	public static final int NORMAL_COMMAND = 1;
	public static final int EXT_COMMAND = 2;

	private int mCommand = 0;
	private String mLevel;
	private String mTag;
	private Object mExternal;

	public FLogInfo() {
		mCommand = NORMAL_COMMAND;
	}

	public FLogInfo(int commadn) {
		mCommand = commadn;
	}

	public void clear() {
		mCommand = NORMAL_COMMAND;
		mLevel = null;
		mTag = null;
		mExternal = null;
	}

	public Object getExternal() {
		return mExternal;
	}

	public String getLevel() {
		return mLevel;
	}

	public String getTag() {
		return mTag;
	}

	public boolean isExit() {
		return mCommand == EXT_COMMAND;
	}
	public FLogInfo setCommand(int command) {
		this.mCommand = command;
		return this;
	}

	public FLogInfo setExternal(Object obj) {
		this.mExternal = obj;
		return this;
	}

	public FLogInfo setLevel(String lv) {
		this.mLevel = lv;
		return this;
	}

	public FLogInfo setTag(String tag) {
		this.mTag = tag;
		return this;
	}
}
