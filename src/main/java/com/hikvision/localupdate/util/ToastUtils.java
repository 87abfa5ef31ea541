/*
 * Shows short or long toasts, from a resource id or a string, through one shared static Toast. The
 * first call creates it with that call's context, and later calls change its text and duration and
 * show it again. cancelToast hides it but keeps the instance for reuse.
 */
package com.hikvision.localupdate.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	/**
	 * Holds the toast made by the first show call, together with the context it was created with,
	 * for as long as the class stays loaded.
	 */
	private static Toast toast;
	
	public static void cancelToast(){
		if (toast != null) {
		    toast.cancel();
		}
	}
	
	
	public static void showTextLong(Context context, int resId) {
		String text = context.getResources().getString(resId);
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		} 
		toast.show();
	}
	
	public static void showTextLong(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		} 
		toast.show();
	}
	
	public static void showTextShort(Context context, int resId) {
		String text = context.getResources().getString(resId);
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		} 
		toast.show();
	}
	
	public static void showTextShort(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		} 
		toast.show();
	}
}
