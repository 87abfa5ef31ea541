/*
 * Shows the last step of a local update: either it starts the update service for a USB package, or
 * it reports the result of a finished update and offers to delete the package. onAttach reads
 * command and the USB path from the arguments and the flag command from UpdateApplication, and
 * creates the handler. onCreateView binds the buttons, then initView picks the mode, initData
 * fills the step list and starts a 30-tick countdown, and initHeadView passes that list to the
 * StepView. When the countdown ends, deletePackage runs; its message 102 back to the handler
 * finishes the activity, as Cancel also does.
 */
package com.hikvision.localupdate.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.localupdate.R;
import com.hikvision.localupdate.service.UpdateApplication;
import com.hikvision.localupdate.service.UpdateIntentService;
import com.hikvision.localupdate.ui.stepview.StepView;
import com.hikvision.localupdate.ui.stepview.bean.StepBean;
import com.hikvision.localupdate.util.DLog;

import java.io.File;
import java.util.ArrayList;

public class UpdateFragment extends Fragment {
	private TextView delete_package;
	private Button btn_delete_package;
	private Button btn_cancel_delete;
	/**
	 * Ticks left before the package is deleted; reset to 30 in initData.
	 */
	private int count = 30;
	private RkHanlder mHandler;
	/**
	 * Intent action used when starting UpdateIntentService.
	 */
	public final String ACTION = "UpdateFragment";
	private static final String COMMAND_FLAG_SUCCESS = "success";
	private static final String COMMAND_FLAG_UPDATING = "updating";
	private static final String TAG = "LocalUpdate";
	/**
	 * A message code only; the tick delay is the interval below.
	 */
	private static final int AUTO_CLOSE_NOTIFYDIALOG = 10000;// 自动关闭窗口
	private static final int AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL = 1000; // 倒计时间隔1秒
	private int command;
	/**
	 * Package path from the arguments, sent to the update service when command is 3.
	 */
	private String usbPath;
	/**
	 * Package to delete; it is set from flagCommand only outside the command-3 mode, so it stays
	 * null there.
	 */
	private String path;

	private String flagCommand;// 更新指令
	private Context mContext;
	private StepView stepView;
	private StepBean stepBean0;
	private StepBean stepBean1;
	private StepBean stepBean2;
	private ArrayList<StepBean> stepsBeanList;
	private String motherBoardType;

	private void deletePackage(final String path) {
		// Deletes off the main thread, then sends message 102 so the handler finishes the activity
		// on the main thread. Message 102 is sent even when path is null or the file is missing,
		// through the handler of this view, as mHandler is cleared when the fragment goes.
		final Handler handler = mHandler;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				if (path == null) {
					result = "updateFragment deletePackage path is null!";
				} else {
					File file = new File(path);
					if (file.exists()) {
						// The log text depends only on whether the file existed before the delete
						// call.
						file.delete();
						result = "updateFragment deletePackage path succeed!";
					} else {
						result = "updateFragment deletePackage path failed!";
					}
				}
				DLog.d(TAG, result);
				handler.sendEmptyMessage(102);
			}
		}).start();
	}

	private void initData() {
		stepsBeanList = new ArrayList<StepBean>();
		stepBean0 = new StepBean(getString(R.string.checking_package), 1);
		stepBean1 = new StepBean(getString(R.string.verifying_package), 1);

		stepsBeanList.add(stepBean0);
		stepsBeanList.add(stepBean1);
		// stepBean2 is built in initView, so initView must run first or this third entry is null.
		stepsBeanList.add(stepBean2);

		// Reset before starting the countdown so a new view begins again from 30 seconds.
		count = 30;
		mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
		mHandler.sendEmptyMessageDelayed(AUTO_CLOSE_NOTIFYDIALOG, AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL);
	}

	private void initHeadView() {

		stepView.setStepViewTexts(stepsBeanList)// 总步骤
				.setTextSize(14)// 设置字体大小
				.setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(// 设置StepsViewIndicator完成线的颜色
						mContext, R.color.completed_line_color))
				.setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mContext, R.color.uncompleted_text_color))// 设置StepsViewIndicator未完成线的颜色
				.setStepViewComplectedTextColor(ContextCompat.getColor(mContext, R.color.completed_text_color))// 设置StepsView  text完成线的颜色
				.setStepViewUnComplectedTextColor(ContextCompat.getColor(mContext, R.color.uncompleted_text_color))// 设置StepsView  text未完成线的颜色
				.setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mContext, R.drawable.sel_finished))// 设置StepsViewIndicator完成图标
				.setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mContext, R.drawable.default_icon))// 设置StepsViewIndicator默认图标
				.setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mContext, R.drawable.alert_circle));// 设置StepsViewIndicator注意图标
	}

	private void initView() {
		// With command 3 the third step is built with 0, both buttons are hidden and the update
		// service is started with the USB path; path stays null.
		if (command == 3) {
			stepBean2 = new StepBean(getString(R.string.updating_title), 0);
			btn_delete_package.setVisibility(View.INVISIBLE);
			btn_cancel_delete.setVisibility(View.INVISIBLE);
			startIntentService(mContext, usbPath);
		} else {
			// Takes everything after the first '='; for example "x$path=/a/b.zip" gives
			// "/a/b.zip". With no '=', indexOf returns -1 and the whole string is kept.
			path = flagCommand.substring(flagCommand.indexOf('=') + 1);
			stepBean2 = new StepBean(getString(R.string.updating_title), 1);
			// 显示两个按钮
			btn_delete_package.setVisibility(View.VISIBLE);
			btn_cancel_delete.setVisibility(View.VISIBLE);
			// 默认确认选中，添加背景色
			btn_delete_package.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
			btn_delete_package.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The d-pad right key moves focus and the highlight from Delete to
					// Cancel.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
						btn_cancel_delete.requestFocus();
						btn_cancel_delete.findFocus();
						btn_cancel_delete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
						btn_delete_package.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
						return true;
					}
					return false;
				}
			});
			btn_cancel_delete.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The d-pad left key moves focus and the highlight back to Delete.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
						btn_delete_package.requestFocus();
						btn_delete_package.findFocus();
						btn_delete_package.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
						btn_cancel_delete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
						return true;
					}
					return false;
				}
			});
			// A flag starting with "updating" is shown as a failed update; any other flag
			// containing "$path" is shown as a success.
			if (flagCommand != null && flagCommand.contains("$path")) {
				if (flagCommand.startsWith(COMMAND_FLAG_UPDATING)) {
					DLog.i(TAG, "updateFragment update failed");
					delete_package.setText(getString(R.string.update_failed));
				} else {
					DLog.i(TAG, "updateFragment update succeed");
					delete_package.setText(getString(R.string.update_success));
				}
			}
			btn_delete_package.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.i(TAG, "updateFragment click on ok");
					btn_delete_package.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
					btn_cancel_delete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
					// Deletes on a worker thread; the activity closes only when message 102 comes
					// back.
					deletePackage(path);
				}
			});
			btn_cancel_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.i(TAG, "updateFragment click on cancel");
					btn_delete_package.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
					btn_cancel_delete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
					getActivity().finish();
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle b = getArguments();
		command = b.getInt("command");
		flagCommand = UpdateApplication.getFlagCommand();
		usbPath = b.getString("path");
		motherBoardType = b.getString("motherBoardType");
		mHandler = new RkHanlder();

		// Platforms that do not call onAttach(Context) take the context here.
		mContext = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DLog.d(TAG, "updateFragment onCreateView");
		View convertView = inflater.inflate(R.layout.fragment_confirm_layout, container, false);
		stepView = (StepView) convertView.findViewById(R.id.stepview);
		delete_package = (TextView) convertView.findViewById(R.id.update_content);
		btn_delete_package = (Button) convertView.findViewById(R.id.btn_delete_package);
		btn_delete_package.setFocusable(true);
		btn_delete_package.setFocusableInTouchMode(false);
		btn_delete_package.setClickable(true);
		btn_cancel_delete = (Button) convertView.findViewById(R.id.btn_cancel_delete);
		btn_cancel_delete.setFocusable(true);
		btn_cancel_delete.setFocusableInTouchMode(false);
		btn_cancel_delete.setClickable(true);

		// Order matters: initView creates stepBean2, initData adds it to the list and starts the
		// countdown, and initHeadView hands the finished list to the StepView.
		initView();
		initData();
		initHeadView();
		return convertView;
	}

	@Override
	public void onDetach() {
		// Stops the countdown so that no tick runs deletePackage after the fragment has left its
		// activity.
		if (mHandler != null) {
			mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
			mHandler = null;
		}
		super.onDetach();
	}

	/** 开始升级intent相关 */
	private void startIntentService(Context mContext, String path) {
		// An explicit intent: the class picks UpdateIntentService, and the action and the "path"
		// extra travel with it.
		Intent rkupdateintent = new Intent(ACTION);
		rkupdateintent.setClass(mContext, UpdateIntentService.class);
		rkupdateintent.putExtra("path", path);
		mContext.startService(rkupdateintent);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (mHandler != null) {
				// Once hidden, the countdown stops for good; showing the fragment again does not
				// restart it, so no automatic delete follows.
				mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
				mHandler = null;
			}
		}
		super.onHiddenChanged(hidden);
	}

	private class RkHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message clears pending ticks first, so message 102 also ends the countdown
			// before the activity finishes.
			removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
			if (msg.what == AUTO_CLOSE_NOTIFYDIALOG) {
				count--;
				// Trace: ticks 1 to 29 reschedule; the thirtieth brings count to 0 and deletes the
				// package, or only finishes the activity when path is null.
				if (count <= 0) {
					if (getActivity() != null) {
						DLog.i(TAG, "updateFragment 30s is over");
						deletePackage(path);
					}
				} else {
					mHandler.sendEmptyMessageDelayed(AUTO_CLOSE_NOTIFYDIALOG, AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL);
				}
			} else if (msg.what == 102 && getActivity() != null) {
				getActivity().finish();
			}
		}
	}
}
