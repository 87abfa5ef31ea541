/*
 * Shows a keyguard-level dialog with a remote-update button and a two-step progress header for
 * verifying and then updating a package. The constructor inflates the layout and finds the button,
 * the StepView and the hint text. onCreate attaches the layout, draws both steps with states 0 and
 * -1, and sizes the window from the real screen size. initHeadView may be called again to move the
 * steps forward, and setTextHint changes the hint.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrovo.log.Logger;
import com.hikvision.localupdate.R;
import com.hikvision.localupdate.ui.stepview.StepView;
import com.hikvision.localupdate.ui.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteUpgradeDialog extends ProgressDialog{

    private View contentView;
    public RadioGroup radioGroup;
    /**
     * Exposed as a public field; this class looks it up but attaches no listener to it.
     */
    public Button btRemoteUpdate;
    private TextView hint_txt;

    private static final Logger LOGGER = Logger.getLogger("RemoteUpgradeDialog", "Notification");

    private Context  mContext;

    private ArrayList<StepBean> stepsBeanList;

    private StepBean stepBean0;
    private StepBean stepBean1;
    private StepBean stepBean2;

    private StepView stepView;

    public RemoteUpgradeDialog(Context context){
        super(context, R.style.BasicDialog);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.remote_upgrade, null);
        btRemoteUpdate = (Button) contentView.findViewById(R.id.btn_update);
        stepView = (StepView) contentView.findViewById(R.id.stepview);
        hint_txt = (TextView) contentView.findViewById(R.id.hint_txt);
    }

    /**
     * Starts with all three kinds disabled and enables each kind whose package name appears in
     * some path. The checks are independent, so one path can enable more than one button, and no
     * button is checked or focused here.
     */
    private void initRadioGroup(List<String> paths){
        RadioButton rb_apk = (RadioButton)contentView.findViewById(R.id.rb_apk);
        RadioButton rb_ota = (RadioButton)contentView.findViewById(R.id.rb_ota);
        RadioButton rb_rom = (RadioButton)contentView.findViewById(R.id.rb_rom);
        rb_rom.setEnabled(false);
        rb_ota.setEnabled(false);
        rb_apk.setEnabled(false);
        for(String path : paths){
            if(path.contains("update_apk.zip")){
                rb_apk.setEnabled(true);
            }
            // Either OTA name enables the same button, so paths ending in update.zip and in
            // update_signed.zip both enable OTA.
            if(path.contains("update_signed.zip") || path.contains("update.zip")){
                rb_ota.setEnabled(true);
            }
            if(path.contains("MstarUpgrade.bin")){
                rb_rom.setEnabled(true);
            }
        }
    }

    /**
     * setCancelable(false) comes after setCanceledOnTouchOutside(true) because the latter turns
     * cancelable on. In this order the dialog cannot be cancelled by the back key or an outside
     * tap.
     */
    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        setContentView(contentView);
        // The verifying step starts at 0 and the updating step at -1. Unlike the local dialog, no
        // state here hides the radio group.
        initHeadView(0, -1);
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
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
    }

    /**
     * Looks the group up again by id and hides it with INVISIBLE, which keeps its space, then
     * shows the hint text.
     */
    private void setRadioGroupDismiss(){
        RadioGroup radioGroup = (RadioGroup)contentView.findViewById(R.id.rg);
        radioGroup.setVisibility(View.INVISIBLE);
        hint_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new two-entry list on each call, reusing the verifying and updating titles, and
     * re-applies all styling, so both states must be given every time.
     */
    public void initHeadView(int updatePackage,int updateState) {
        stepsBeanList = new ArrayList<>();
        stepBean1 = new StepBean(getContext().getString(R.string.verifying_package), updatePackage);
        stepBean2 = new StepBean(getContext().getString(R.string.updating_title), updateState);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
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

    public void setTextHint(String text){
        hint_txt.setText(text);
    }

}
