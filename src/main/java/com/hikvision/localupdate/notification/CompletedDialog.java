/*
 * Shows a keyguard-level dialog that marks an upgrade as finished, with a one-step StepView
 * header, a close button and a hint line. The constructor inflates the layout and finds its views.
 * onCreate, which the framework runs when the dialog is first shown, attaches that layout, draws
 * the step and sizes the window from the real screen size. initHeadView and setTextHint may be
 * called later to change the step's state or the hint text.
 */
package com.hikvision.localupdate.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrovo.log.Logger;
import com.hikvision.localupdate.R;
import com.hikvision.localupdate.ui.stepview.StepView;
import com.hikvision.localupdate.ui.stepview.bean.StepBean;

import java.util.ArrayList;

public class CompletedDialog extends ProgressDialog {

    /**
     * Inflated once in the constructor, so the view lookups and setTextHint work before the dialog
     * has been created.
     */
    private View contentView;

    private static final Logger LOGGER = Logger.getLogger("RemoteUpgradeDialog", "Notification");

    private Context mContext;

    public Button btClose;

    private TextView hint_txt;

    private ArrayList<StepBean> stepsBeanList;

    private StepView stepView;
    private StepBean stepBean;

    public CompletedDialog(Context context) {
        super(context, R.style.BasicDialog);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.upgrade_complete, null);
        btClose = (Button) contentView.findViewById(R.id.btn_close);
        btClose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
        stepView = (StepView) contentView.findViewById(R.id.stepview);
        hint_txt = (TextView) contentView.findViewById(R.id.hint_txt);
    }

    private void initView() {
        // Order matters here: setCanceledOnTouchOutside(true) also turns cancelable on, so
        // setCancelable(false) must come after it. With this order neither the back key nor an
        // outside tap cancels the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        setContentView(contentView);
        initHeadView(0);
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point screenSize = new Point();
        display.getRealSize(screenSize);

        //兼容所有屏幕横向和竖向
        if (screenSize.x > screenSize.y) {
            lp.height = (int) (screenSize.y * 0.45);
            lp.width = (int) (screenSize.x * 0.45);
        } else {
            lp.height = (int) (screenSize.y * 0.26);
            lp.width = (int) (screenSize.x * 0.8);
        }
        // A transparent window background means only the inflated layout's own drawing shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a fresh one-entry list on every call and re-applies text size, colours and icons, so
     * calling it again with another state redraws the single step rather than adding a second one.
     */
    public void initHeadView(int completeState) {
        stepsBeanList = new ArrayList<>();
        stepBean = new StepBean(getContext().getString(R.string.upgrade_complete), completeState);
        stepsBeanList.add(stepBean);
        stepView.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(14)//显示文字
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mContext, R.color.completed_line_color))//StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mContext, R.color.uncompleted_text_color))//StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mContext, R.color.completed_text_color))//StepsView text完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mContext, R.color.uncompleted_text_color))//StepsView text未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mContext, R.drawable.sel_finished))//StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mContext, R.drawable.default_icon))//StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mContext, R.drawable.alert_circle));//StepsViewIndicator AttentionIcon
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Writes straight into the inflated TextView, so it works whether or not the dialog is
     * showing.
     */
    public void setTextHint(String text){
        hint_txt.setText(text);
    }

}
