/*
 * Shows the first screen of a local update, asking the user to confirm the package whose path it
 * reads from UpdateApplication, and closes its activity after about 30 seconds if nothing is
 * chosen. onAttach reads the arguments, creates the handler and queues a VERIFICATE_COMPLETE
 * message. onCreateView binds the views, starts the one-second countdown and builds the three-step
 * header and the buttons. The handler then runs updateView, which highlights OK and wires d-pad
 * navigation, or finishes the activity when no path is known. OK hands requestCode and the path to
 * the host through SendDataListener; Cancel finishes the activity.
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
import com.hikvision.localupdate.ui.stepview.StepView;
import com.hikvision.localupdate.ui.stepview.bean.StepBean;
import com.hikvision.localupdate.util.DLog;

import java.util.ArrayList;
import java.util.List;

public class FindPkgFragment extends Fragment {
	private Button btn_ok;
	private Button btn_cancel;
	private TextView hintText;
	private String path;// 补丁路径
	private static final String TAG = "LocalUpdate";
	private static final int AUTO_CLOSE_NOTIFYDIALOG = 1000; // 自动关闭对话框的类型
	private static final int AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL = 1000; // 倒计时间隔1秒
	private static final int VERIFICATE_COMPLETE = 1; // 校验完毕的消息
	/**
	 * Ticks left before the activity is closed; each AUTO_CLOSE_NOTIFYDIALOG message takes one
	 * off, so 30 ticks at 1000 ms give about 30 s.
	 */
	private int count = 30;
	private RkHanlder mHandler;
	private StepView stepView;
	private StepBean stepBean0;
	private StepBean stepBean1;
	private StepBean stepBean2;
	private List<StepBean> stepsBeanList;
	private String motherBoardType;
	private int requestCode;
	private Context mContext;

	/**
	 * The first step is built with 1 and the other two with -1; list order is the order in which
	 * the StepView shows them.
	 */
	private void initHeadView() {
		stepsBeanList = new ArrayList<StepBean>();
		stepBean0 = new StepBean(getString(R.string.checking_package), 1);
		stepBean1 = new StepBean(getString(R.string.verifying_package), -1);
		stepBean2 = new StepBean(getString(R.string.updating_title), -1);

		stepsBeanList.add(stepBean0);
		stepsBeanList.add(stepBean1);
		stepsBeanList.add(stepBean2);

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

	/**
	 * Buttons take focus from the d-pad but not in touch mode, so the nor/hov backgrounds are
	 * swapped by hand to show which button is selected.
	 */
	private void initView() {
		btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
		// 设置所有按钮默认可切换焦点，且不可触摸
		btn_ok.setFocusable(true);
		btn_ok.setFocusableInTouchMode(false);
		btn_ok.setClickable(true);
		btn_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
		btn_cancel.setFocusable(true);
		btn_cancel.setFocusableInTouchMode(false);
		btn_cancel.setClickable(true);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while no package path is known; otherwise passes requestCode as the
				// first argument and an empty Intent to the host activity.
				if (path != null) {
					DLog.i(TAG, "findPkgFragment click on ok");
					btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
					btn_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
					mLisnter.onProcessResult(requestCode, path, new Intent());
				}
			}

		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLog.i(TAG, "findPkgFragment click on cancel");
				btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
				btn_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
				getActivity().finish();
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DLog.i(TAG, "findPkgFragment onAttach");
		// Arguments must be set before attach: b is used with no null check, and requestCode and
		// motherBoardType come from it.
		Bundle b = getArguments();
		motherBoardType = b.getString("motherBoardType");
		requestCode = b.getInt("requestCode");
		// Platforms that do not call onAttach(Context) take the context here.
		mContext = activity;
		path = UpdateApplication.getPath();
		// The host activity must implement SendDataListener, or this cast throws
		// ClassCastException.
		mLisnter = (SendDataListener) getActivity();
		// Created here, bound to the main thread's looper; the message below is queued rather than
		// handled at once, and updateView relies on onCreateView having bound the views before it
		// is handled.
		mHandler = new RkHanlder();
		Message message = new Message();
		message.what = VERIFICATE_COMPLETE;
		mHandler.sendMessage(message);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View convertView = inflater.inflate(R.layout.fragment_vertify_layout, container, false);
		DLog.i(TAG, "findPkgFragment onCreateView");
		btn_ok = (Button) convertView.findViewById(R.id.btn_update);
		btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel_update);
		hintText = (TextView) convertView.findViewById(R.id.hint_txt);
		stepView = (StepView) convertView.findViewById(R.id.stepview);
		// Clearing any pending tick first keeps a second view creation from running two countdowns
		// at once.
		mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
		mHandler.sendEmptyMessageDelayed(AUTO_CLOSE_NOTIFYDIALOG, AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL);
		initHeadView();
		initView();
		return convertView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (mHandler != null) {
				// Once hidden, the countdown stops and the handler is dropped; showing the
				// fragment again does not restart it.
				mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
				mHandler = null;
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeMessages(AUTO_CLOSE_NOTIFYDIALOG);
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Host activity that receives the OK result; set in onAttach(Activity).
	 */
	private SendDataListener mLisnter;

	@Override
	public void onDetach() {
		DLog.d(TAG, "findPkgFragment onDetach");
		super.onDetach();
	}

	private void updateView() {
		if (path != null) {
			hintText.setText(getString(R.string.system_update));
			// OK starts focused and highlighted, so it is the default choice.
			btn_ok.requestFocus();
			btn_ok.findFocus();
			btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
			btn_ok.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The d-pad right key moves focus and the highlight from OK to
					// Cancel. Other keys return false so normal handling, such as the click, still
					// runs.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
						btn_cancel.requestFocus();
						btn_cancel.findFocus();
						btn_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
						btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
						return true;
					}
					return false;
				}
			});
			btn_cancel.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The d-pad left key moves focus and the highlight back to OK.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
						btn_ok.requestFocus();
						btn_ok.findFocus();
						btn_ok.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
						btn_cancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.nor));
						return true;
					}
					return false;
				}
			});
		} else {
			DLog.e(TAG, "findPkgFragment path is null");
			// Without a package there is nothing to confirm, so the screen closes.
			getActivity().finish();
		}
	}

	/**
	 * Runs on the main looper; both message kinds arrive here, the countdown ticks and the one-off
	 * verify message.
	 */
	private class RkHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Drops queued copies of the same message so that a tick sent twice counts once.
			removeMessages(msg.what);
			if (msg.what == AUTO_CLOSE_NOTIFYDIALOG) {
				// Trace: the first tick leaves 29; the thirtieth leaves 0 and finishes the
				// activity if the fragment is still attached.
				count--;
				if (count <= 0) {
					if (getActivity() != null) {
						DLog.i(TAG, "findPkgFragment 30s is over");
						getActivity().finish();
					}
				} else {
					mHandler.sendEmptyMessageDelayed(AUTO_CLOSE_NOTIFYDIALOG, AUTO_CLOSE_NOTIFYDIALOG_TIME_INTERVAL);
				}
			}
			if (msg.what == VERIFICATE_COMPLETE) {
				updateView();
			}

		}
	}
}
