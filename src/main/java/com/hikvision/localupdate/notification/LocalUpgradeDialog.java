/*
 * Presents a dialog for choosing among local upgrade packages (APK, OTA or ROM) and then tracks a
 * three-step progress header. The constructor inflates the layout, finds the buttons and marks the
 * radio buttons from the given package paths, so the choice is set before the dialog is shown.
 * onCreate later attaches the layout, draws the header with states 0, -1 and -1, and sizes the
 * window. Callers move the header forward through initHeadView, and a second-step state of 0 swaps
 * the radio group for the hint text.
 */
package com.hikvision.localupdate.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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

/**
 * 本地升级对话窗口（有 APK包、OTA包、Rom包可供选择）
 */
public class LocalUpgradeDialog extends ProgressDialog {

    private View contentView;
    public RadioGroup radioGroup;
    public Button btCancel;
    public Button btConfirm;
    public Button btClose;

    public TextView hint_txt;

    private List<String> packagePaths;

    private static final Logger LOGGER = Logger.getLogger("RemoteUpgradeDialog", "Notification");

    private Context mContext;

    private ArrayList<StepBean> stepsBeanList;

    private StepBean stepBean0;
    private StepBean stepBean1;
    private StepBean stepBean2;

    private int winType = 0;

    private StepView stepView;

    /**
     * 应该先初始化，然后再在需要显示的时候显示
     * @param context
     */
    public LocalUpgradeDialog(Context context,List<String> paths) {
        super(context, R.style.BasicDialog);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.local_upgrade, null);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.rg);
        btConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btClose = (Button) contentView.findViewById(R.id.btn_close);
        btConfirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
        btClose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
        initRadioGroup(paths);
        stepView = (StepView) contentView.findViewById(R.id.stepview);
        hint_txt = (TextView) contentView.findViewById(R.id.hint_txt);
    }

    /**
     * For each path, only the first matching name counts, tested in the order APK, OTA, then ROM.
     * The matching button is focused and checked.
     */
    private void initRadioGroup(List<String> paths) {
        RadioButton rb_apk = (RadioButton) contentView.findViewById(R.id.rb_apk);
        RadioButton rb_ota = (RadioButton) contentView.findViewById(R.id.rb_ota);
        RadioButton rb_rom = (RadioButton) contentView.findViewById(R.id.rb_rom);
        Drawable choiceMark = mContext.getResources().getDrawable(R.mipmap.choice_n);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so a 40x40 box is set
        // once here. The same drawable object is then shared by every button that receives it.
        choiceMark.setBounds(0, 0, 40, 40);
        // Bit 0x1 stands for APK, 0x2 for OTA and 0x4 for ROM. Each matched path subtracts its
        // bit, so the bits still set mark kinds with no package.
        int enabled = 0x7;//111
        for (String path : paths) {
            if (path.contains("update_apk.zip")) {
                rb_apk.requestFocus();
                // RadioButton.toggle only ever checks, and checking a button inside a RadioGroup
                // unchecks the others. The last matched path therefore decides which button ends
                // up checked.
                rb_apk.toggle();
                enabled = enabled - 0x1;
            } else if (path.contains("update_signed.zip") || path.contains("update.zip")) {
                rb_ota.requestFocus();
                rb_ota.toggle();
                enabled = enabled - 0x2;
            } else if (path.contains("MstarUpgrade.bin")) {
                enabled = enabled - 0x4;
                rb_rom.requestFocus();
                rb_rom.toggle();
            }
        }
        // Each kind left without a package is disabled and given the choice mark. ROM's mark is
        // set after the switch, so the cases that include ROM break and the others return. For
        // example, paths for OTA and ROM alone give 7-2-4=1, which disables only APK. A value of 7
        // (no name matched) or 0 (all three present) changes nothing.
        switch (enabled) {
            case 0x1:
                rb_apk.setEnabled(false);
                rb_apk.setCompoundDrawables(choiceMark, null, null, null);
                return;
            case 0x2:
                rb_ota.setEnabled(false);
                rb_ota.setCompoundDrawables(choiceMark, null, null, null);
                return;
            case 0x4:
                rb_rom.setEnabled(false);
                break;
            case 0x3:
                rb_apk.setEnabled(false);
                rb_ota.setEnabled(false);
                rb_apk.setCompoundDrawables(choiceMark, null, null, null);
                rb_ota.setCompoundDrawables(choiceMark, null, null, null);
                return;
            case 0x5:
                rb_apk.setEnabled(false);
                rb_rom.setEnabled(false);
                rb_apk.setCompoundDrawables(choiceMark, null, null, null);
                break;
            case 0x6:
                rb_ota.setEnabled(false);
                rb_rom.setEnabled(false);
                rb_ota.setCompoundDrawables(choiceMark, null, null, null);
                break;
            default:
                return;
        }
        rb_rom.setCompoundDrawables(choiceMark, null, null, null);
    }

    /**
     * setCancelable(false) must follow setCanceledOnTouchOutside(true), because the latter turns
     * cancelable back on. In this order neither the back key nor outside taps cancel the dialog.
     */
    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        setContentView(contentView);
        // The second step's -1 keeps the radio group visible, since only 0 hides it.
        initHeadView(0, -1, -1);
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
     * Uses INVISIBLE rather than GONE, so the group keeps its space in the layout while the hint
     * text is shown.
     */
    private void setRadioGroupDismiss(){
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg);
        radioGroup.setVisibility(View.INVISIBLE);
        hint_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new three-entry list from the three states and re-styles the StepView, so
     * callers must pass the state of every step each time. A second argument of 0 also hides the
     * package choice for good, since nothing here makes the group visible again.
     */
    public void initHeadView(int checkAPK,int updatePackage,int updateState) {
        stepsBeanList = new ArrayList<>();
        stepBean0 = new StepBean(getContext().getString(R.string.checking_package), checkAPK);
        stepBean1 = new StepBean(getContext().getString(R.string.verifying_package), updatePackage);
        stepBean2 = new StepBean(getContext().getString(R.string.updating_title), updateState);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        if(updatePackage == 0){
            setRadioGroupDismiss();
        }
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
