/*
 * Holds one file-system entry as a mutable bean: its name, its path, whether it is a directory, a
 * completion flag, and the paths of its sub-files.
 */
package com.hikvision.localupdate.Fragment;

import java.util.ArrayList;
import java.util.List;

public class EntityFile {
	private boolean isComplete = false;
	private boolean isDir = false;
	private String name;
	private String path;
	/**
	 * Starts empty so addSubFile works without setSubFiles; after setSubFiles, appends go into the
	 * list the caller passed.
	 */
	private List<String> subFiles = new ArrayList<String>();

	public void addSubFile(String path) {
		subFiles.add(path);
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public List<String> getSubFiles() {
		return subFiles;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isDir() {
		return isDir;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSubFiles(List<String> subFiles) {
		this.subFiles = subFiles;
	}

}
