/*
 * Verifies a local update package on a background thread and reports the result to the host
 * activity. On attach it reads the package path and board type from its arguments, creates the
 * handler, and starts VerifyThread. That thread runs verifyPackage and posts a success or failure
 * message back to the handler. Zip packages get a signature check through the board-specific or
 * platform RecoverySystem; other packages are checked by copying /secret next to the package and
 * checking each copied file. On success the host's SendDataListener receives the path; on failure
 * an alert text and a cancel button appear.
 */
package com.hikvision.localupdate.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RecoverySystem;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.localupdate.R;
import com.hikvision.localupdate.service.RecoverySystem_3288;
import com.hikvision.localupdate.service.UpdateActivity;
import com.hikvision.localupdate.ui.stepview.StepView;
import com.hikvision.localupdate.ui.stepview.bean.StepBean;
import com.hikvision.localupdate.util.DLog;
import com.hikvision.localupdate.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be an UpdateActivity that also implements SendDataListener, because
 * onAttach casts getActivity() to both types.
 */
public class VertifingFragment extends Fragment implements UpdateActivity.FragmentBackListener{
    private static final String TAG = "LocalUpdate";
    private static final int VERIFY_FAILED = 0;
    private static final int VERIFY_SUCCEED = 1;
    private ArrayList<StepBean> stepsBeanList;
    private VerifyThread verifyThread;
    private StepView stepView;
    private SendDataListener mLisnter;
    private String path;
    private String motherBoardType;
    private long exitTime = 0;
    private RkHanlder mHandler;
    private Button cancel_verify ;
    private TextView verify_alert ;
    private int requestCode = 3;
    private Context mContext;
    private StepBean stepBean0,stepBean1,stepBean2;

    /**
     * Entries collected by getAllFiles from /secret; the list is only appended to, never cleared,
     * by the code here.
     */
    private List<EntityFile> files = new ArrayList<>();
    /**
     * Number of entries that passed in the current pass of vertifyCopy; it is reset at the start
     * of each pass.
     */
    private     int  count = 0 ;
    boolean copySuccess = false ;
    /**
     * Runs the verification off the main thread and hands the outcome to mHandler, so the UI
     * thread is not blocked while a package is read.
     */
    class VerifyThread extends Thread{
	    @Override
	    public void run() {
            Message msg = new Message() ;
		    if(verifyPackage()){
			    // If the fragment has been detached during verification, nothing is posted.
			    if(getActivity() == null){
				    return;
			    }
			    msg.what = VERIFY_SUCCEED;
		    }else{
			    if(getActivity() == null){
				    return;
			    }
			    msg.what = VERIFY_FAILED;
		    }
		    mHandler.sendMessage(msg);
	    }
    }


    /**
     * Deletes depth first, children before their parent, because File.delete fails on a non-empty
     * directory. It returns false at the first child that cannot be deleted and leaves the rest in
     * place.
     */
    private static boolean deleteDir(File dir){
	    if (dir.isDirectory()){
		    String[] chidren = dir.list();
		    for (int i = 0; i < chidren.length; i++){
			    boolean success = deleteDir(new File(dir, chidren[i]));
			    if (!success){
				    return false;
			    }
		    }
	    }
	    return dir.delete();
    }
    /**
     * Copies one file through a 5 KB buffer. IOExceptions are printed and swallowed, so callers
     * cannot tell whether the copy succeeded.
     */
    private static void fileCopy(String src,String dest){
        int len =0;
        FileOutputStream  fileOutputStream = null ;
        FileInputStream fileInputStream = null ;
        BufferedInputStream  bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null ;


        try {

        	  File destFile = new File(dest);
	        // An existing destination is deleted; the FileOutputStream below then creates it again
	        // as a new file.
	        if(destFile.exists()){
		        destFile.delete();
	        }else{
        	      destFile.createNewFile();
	        }

            fileInputStream = new FileInputStream(new File(src));
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            fileOutputStream = new FileOutputStream(destFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte next[] = new byte[1024*5];
            while((len=bufferedInputStream.read(next))!=-1){
                bufferedOutputStream.write(next,0,len);
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
	        e.printStackTrace();
        }finally {
	        try {
		        // The buffered wrappers are closed before the raw streams they wrap, so buffered
		        // output is flushed before the file handle is released.
		        if(bufferedInputStream!=null){
			        bufferedInputStream.close();
		        }
		        if(bufferedOutputStream!=null){
			        bufferedOutputStream.close();
		        }
		        if(fileOutputStream!=null){
			        fileOutputStream.close();
		        }
		        if(fileInputStream!=null){
			        fileInputStream.close();
		        }
	        } catch (IOException e) {
		        e.printStackTrace();
	        }
        }
    }

    /**
     * 遍历文件夹，并将文件和文件夹放入files，
     */
    private void getAllFiles(File root){
	    File files[] = root.listFiles();
	    if(files!=null){
		    for(File f : files){
			    EntityFile entityFile = null ;
			    // Any entry whose name contains "git" anywhere is skipped, whether it is a file or
			    // a directory.
			    if(!f.getName().contains("git")){
			        if(f.isDirectory()){
				        entityFile = new EntityFile();
				        entityFile.setName(f.getName());
				        entityFile.setPath(f.getAbsolutePath());
			        	entityFile.setDir(true);


					    // Only the directory's direct non-directory children are recorded; deeper
					    // levels are not walked.
					    File childs[] = f.listFiles() ;
					    if(childs != null){
						    for(File child : childs){
							    if(!child.isDirectory()){
								    entityFile.addSubFile(child.getAbsolutePath());
							    }
						    }
					    }
				    }else{
				        entityFile = new EntityFile();
				        entityFile.setName(f.getName());
				        entityFile.setPath(f.getAbsolutePath());
			        }
			        this.files.add(entityFile);
			    }

		    }
	    }

    }
    /**
     * Builds the three-step header: checking the package, verifying it, and updating. Each step is
     * given its own state value. It must run after stepView is found in onCreateView.
     */
    private void initHeadView(){
        stepsBeanList = new ArrayList<>();
            stepBean0 = new StepBean(getString(R.string.checking_package), 1);
            stepBean1 = new StepBean(getString(R.string.verifying_package), 0);
            stepBean2 = new StepBean(getString(R.string.updating_title), -1);

	    stepsBeanList.add(stepBean0);
	    stepsBeanList.add(stepBean1);
	    stepsBeanList.add(stepBean2);

        stepView
                .setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(14)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mContext,R.color.completed_line_color))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mContext,R.color.uncompleted_text_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mContext,R.color.completed_text_color))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mContext,R.color.uncompleted_text_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mContext,R.drawable.sel_finished))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mContext,R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mContext,R.drawable.alert_circle));//设置StepsViewIndicator AttentionIcon

    }

    /**
     * true 代表验证成功；
     * false 代表验证失败；
     * @return
     */
    private boolean verifyPackage() {
	    DLog.i(TAG,"vertifingFragment start verifing package");

        boolean result = false;
        // Any board type containing "3288" uses the board-specific RecoverySystem_3288; every
        // other board uses android.os.RecoverySystem.
        if(motherBoardType.contains("3288")){
	        /**
	         * verify package locally
	         */
	        if(path.endsWith("zip")){
		        try {
			        // verifyPackage returns nothing and throws on a bad signature, so result
			        // becomes true only when no exception is thrown. No progress listener and no
			        // certificate file are passed.
			        RecoverySystem_3288.verifyPackage(new File(path), null,null);
			        result = true;
		        } catch (GeneralSecurityException e) {
			        DLog.e(TAG, "vertifingFragment  verifyPackage failed" + e);
		        } catch (IOException e) {
			        DLog.e(TAG, "vertifingFragment verifyPackage failed" + e);
		        }
	        }else{
		        /**
		         * if the package is not a zip, verify image files
		         */
		        result = verifyImageFiles();
	        }
        }else{
	        /**
	         * verify package locally
	         */
	        if(path.endsWith("zip")){
		        try {
			        RecoverySystem.verifyPackage(new File(path), null,null);
			        result = true;
		        } catch (GeneralSecurityException e) {
			        DLog.e(TAG, "vertifingFragment verifyPackage failed" + e);
		        } catch (IOException e) {
			        DLog.e(TAG, "vertifingFragment verifyPackage failed" + e);
		        }
	        }else{

		        /**
		         * if the package is not a zip, verify image files
		         */
		        result = verifyImageFiles();
	        }

        }

        return result ;

    }

    private boolean verifyImageFiles(){
	    // For example, path "/mnt/usb/update/boot.img" gives rootPath "/mnt/usb/update". /secret
	    // is then copied to "/mnt/usb/update/secret", replacing any earlier copy.
	    String rootPath = new File(path).getParent();
	    DLog.i("LocalUpdate","vertifingFragment start copySecret");

	    copySecret("/secret",rootPath + "/secret",true);
	    return vertifyCopy(rootPath);
    }

    /**
     * rootPath  upgrade image directory
     * @param rootPath
     * @return
     */
    private boolean vertifyCopy(String rootPath){
	    /**
	     * 获取所有的/secret文件目录，并放入files中
	     */
	    getAllFiles(new File("/secret"));

	    copySuccess  = false ;
	    int couter = 0 ;
	    // Runs at most three passes and stops at the first pass in which every entry passes.
	    while ((!copySuccess)&&(couter < 3)){
            count = 0 ;
            for(int i = 0 ; i < files.size() ; i++){
        	    /**
        	     *  files.get(i)  不是文件夹时，在rootPath中寻找
        	     *  如果存在，并校验正确，则判定成功
        	     */
		        if(!files.get(i).isDir()){
            	    if(!VerificationFile.checkFile(rootPath + files.get(i).getPath(),files.get(i).getPath())){
            		    files.get(i).setComplete(false);
            		    // A failing file is marked incomplete and skipped, so it is not counted in
            		    // this pass.
            		    continue ;
		            }
		        }else{
        	    	/**
        	    	 * files.get(i)  是文件夹时，判断文件夹里面的所有文件是否校验成功；
			         * 是，则判定成功，否，则判定失败
			         */
		        	List<String> subFiles = files.get(i).getSubFiles();

		        	// A directory with no recorded subfiles skips this check and is counted as
		        	// complete.
		        	if(null != subFiles && subFiles.size() > 0){
				        int verified = 0 ;
		        		for(int j = 0 ; j < subFiles.size() ; j++){
		        			// A subfile whose path contains ".db" counts as verified even if
		        			// checkFile fails. For example, three subfiles with one failing ".db"
		        			// file still give verified 3 and pass.
		        			if(VerificationFile.checkFile(rootPath + subFiles.get(j),subFiles.get(j)) || subFiles.get(j).contains(".db")){
					            verified ++ ;
				            }
				        }
		        		if(verified != subFiles.size()){
					        continue;
				        }

			        }
		        }
        	    files.get(i).setComplete(true);
        	    count ++;
            }
		    /**
		     *  如果count等于files.size，则代表/secret下的所有文件和文件夹都校验通过
		     */
		    if(count == files.size()){
		        copySuccess = true ;
		        break;
	        }
		    couter ++ ;
	    }

	    DLog.i("LocalUpdate","vertifingFragment copySuccess: "+ copySuccess);

        return copySuccess ;
    }

    /**
     * Recursively mirrors src into dest. Only the top-level call passes isDel true, so an old dest
     * tree is wiped once and the nested calls copy into freshly made subdirectories.
     */
    public	 void  copySecret(String src,String dest,boolean isDel){
	    File[] currentFiles;
	    File rootFile = new File(src);
	    currentFiles = rootFile.listFiles();
	    File targetDir =new File(dest);
	    if(targetDir.exists()&& isDel){
		    deleteDir(targetDir);
	    }

	    // The mkdirs result is only logged; copying is attempted even if the directory could not
	    // be created.
	    boolean rs = targetDir.mkdirs();
	    Log.i("LogicalProcess",targetDir.getAbsolutePath()+":"+rs);
	    if (currentFiles != null && currentFiles.length >0){
		    for (File f : currentFiles) {
			    if (f.isFile()) {// 判断是否文件
				    fileCopy(f.getPath(),dest+"/"+f.getName());
			    } else if (f.isDirectory()) {
				    copySecret(f.getPath(),dest + "/" +f.getName(),false);
			    }
		    }
	    }
    }

    /**
     * Created in onAttach on the main thread, so with the no-argument Handler constructor
     * handleMessage runs on the main thread and can touch the views.
     */
    private class RkHanlder extends Handler{
	    @Override
	    public void handleMessage(Message msg) {
		    if (getActivity() == null) {
			    return;
		    }
		    if (msg.what == VERIFY_FAILED) {
		    	DLog.e(TAG, "vertifingFragment verify_failed");
			    verify_alert.setText(getString(R.string.IFIA_title));
			    cancel_verify.setVisibility(View.VISIBLE);
			    cancel_verify.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hov));
		    }
		    if (msg.what == VERIFY_SUCCEED) {
			    DLog.i(TAG, "vertifingFragment verify_succeed");
			    // Hands the verified path to the host with requestCode 3 and an empty Intent, so
			    // the host can go on to the next step.
			    mLisnter.onProcessResult(requestCode, path, new Intent());
		    }
	    }
    }
    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
	    DLog.i(TAG, "vertifingFragment onAttach");

        // The arguments must hold "path" and "motherBoardType"; verifyPackage calls methods on
        // both, so a missing one fails there.
        Bundle bundel = getArguments();
	    path = bundel.getString("path");
        motherBoardType = bundel.getString("motherBoardType");
	    this.mContext = activity;
        mLisnter = (SendDataListener) getActivity();
        mHandler = new RkHanlder();
        ((UpdateActivity)getActivity()).setBackListener(this);
        verifyThread =  new VerifyThread();
        verifyThread.start();
     }

    @Override
    public void onAttach(Context context) {
	    // In android.app.Fragment this super call is what invokes onAttach(Activity) when the host
	    // is an activity, so removing it would stop verification from starting.
	    super.onAttach(context);
	    this.mContext =context ;
    }

    @Override
    public void onBackForward() {
        // This gives a double-press exit. Since exitTime starts at 0, the first press always shows
        // the toast and records the time; a second press within 600 ms finishes the activity.
        if( System.currentTimeMillis() - exitTime>600){
	        ToastUtils.showTextShort(mContext,R.string.exit);
	        exitTime = System.currentTimeMillis();
        }else{
            this.getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    DLog.i(TAG, "vertifingFragment onCreateView");

        View view = inflater.inflate(R.layout.fragment_vertifing_layout,container,false);
	    stepView = (StepView) view.findViewById(R.id.stepview);
	    cancel_verify = (Button)view.findViewById(R.id.but_cancel_vertify);
	    verify_alert = (TextView)view.findViewById(R.id.alert_verify);
        // The cancel button stays hidden until the handler reports a failure.
        cancel_verify.setVisibility(View.INVISIBLE);
        cancel_verify.setFocusable(true);
        cancel_verify.setFocusableInTouchMode(false);
        cancel_verify.setClickable(true);
        cancel_verify.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
		        DLog.i(TAG, "vertifingFragment click on cancel");
		        getActivity().finish();
	        }
        });
        cancel_verify.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                cancel_verify.requestFocus();
                cancel_verify.findFocus();
                // Returning false lets the key event continue to normal handling after focus is
                // pulled to the button.
                return false;
            }
        });
        initHeadView();
        return view;
    }



    @Override
    public void onDetach() {
    	DLog.d(TAG, "vertifingFragment onDetach");
        // This only sets the interrupt flag on the worker; the getActivity checks in run are what
        // stop a result from being posted after detach.
        verifyThread.interrupt();
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }
}
