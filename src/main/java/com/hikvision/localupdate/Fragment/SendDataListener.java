/*
 * Lets a fragment pass a code, package path and intent to its host.
 */
package com.hikvision.localupdate.Fragment;

import android.content.Intent;

public interface SendDataListener {
	public void onProcessResult(int resultCode, String path, Intent data);
}
