/*
 * Shows a non-cancelable prompt for a game update, then reports download progress inside the same
 * dialog. showUpdateDialog must run first: it looks up every child view, fills in the title, text
 * and package size, wires the buttons and shows the dialog. The setters for progress, loaded size,
 * speed, confirm label and progress-area visibility write to those views, so calling them earlier
 * fails on null fields.
 */
package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 描述：游戏更新下载提示栏
 */
public class JoloGameUpdateDialog extends Dialog{
    private TextView gameSizeTV,contentTV,loadMSizeTV,netSpeedTV;
    private Context ctx;
    private String sureTag,loadSize,totalSize,netSpeed;
    /**
     * Kept across calls, so each showUpdateDialog puts the bar back at the last value passed to
     * setProgress.
     */
    private int progress;
    private boolean isShow;
    private ProgressBar mProgressBar;
    private TextView mProgressTv,sureTV,titleTV;
    private RelativeLayout mProgressLL;
    private ImageView cancelBtn;

    public JoloGameUpdateDialog(Context context) {
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_game_update_dlg"));
        // The application context is used for the resource-id lookups in showUpdateDialog.
        this.ctx = context.getApplicationContext();
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Shows or removes the progress area. showUpdateDialog never changes this flag, so it reflects
     * only the last call here.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        if (isShow){
            mProgressLL.setVisibility(View.VISIBLE);
        }else {
            mProgressLL.setVisibility(View.GONE);
        }
    }


    public String getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
        netSpeedTV.setText(netSpeed);
    }

    public String getSureTag() {
        return sureTag;
    }

    public void setSureTag(String sureTag) {
        this.sureTag = sureTag;
        sureTV.setText(sureTag);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // For example, 45 shows "45%" and fills the bar to 45.
        mProgressTv.setText(progress+"%");
        mProgressBar.setProgress(progress);
    }

    public String getLoadSize() {
        return loadSize;
    }

    public void setLoadSize(String loadSize) {
        this.loadSize = loadSize;
        loadMSizeTV.setText(loadSize);
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        // Only stored; no view shows this value.
        this.totalSize = totalSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside do not close the dialog, so closing is left to code
        // such as dismissConfirmDlg.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void showUpdateDialog(String cancel,String title,String content,String gameSize,String sure, View.OnClickListener onClickListener) {
        titleTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_title_tv"));
        contentTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_content_tv"));
        gameSizeTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_game_size_tv"));
        sureTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_sure_tv"));
        loadMSizeTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_loadsize_tv"));
        netSpeedTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "update_progress_netspeed_tv"));
        cancelBtn = (ImageView)findViewById(ResourceUtil.getIdResIDByName(ctx,"close_btn") );
        mProgressTv = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx,"update_progress_tv") );
        mProgressBar = (ProgressBar)findViewById(ResourceUtil.getIdResIDByName(ctx,"update_progress_bar") );
        mProgressLL = (RelativeLayout)findViewById(ResourceUtil.getIdResIDByName(ctx,"update_progress_ll") );
        // The sure and cancel strings are stored as view tags, so one shared listener can tell the
        // two buttons apart by reading getTag.
        sureTV.setTag(sure);
        // The loaded-size text starts at zero over the total, for example "0/12M" for a gameSize
        // of "12M".
        loadMSizeTV.setText("0/"+gameSize);
        // A null or empty cancel hides the close button, which leaves only the confirm action.
        if (TextUtils.isEmpty(cancel)){
            cancelBtn.setVisibility(View.GONE);
        }else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setTag(cancel);
        }
        if (null != onClickListener) {
            sureTV.setOnClickListener(onClickListener);
            cancelBtn.setOnClickListener(onClickListener);
        }else{
            // When no listener is given, both buttons get a handler that does nothing.
            View.OnClickListener defaultListener = new View.OnClickListener() {
                public void onClick(View v) {

                }
            };
            sureTV.setOnClickListener(defaultListener);
            cancelBtn.setOnClickListener(defaultListener);
        }
	    titleTV.setText(title);
        if (content != null && !"".equals(content)) {
            contentTV.setText(content);
        }else {
            // The default text says the game has a new version and asks the user to tap confirm to
            // download the latest package.
            contentTV. setText("游戏有新版本更新，点击确定下载最新安装包！");
        }
        // The label reads "package size:" with the size in brackets.
        gameSizeTV.setText("安装包大小：【" + gameSize + "】");
        mProgressBar.setProgress(progress);
        super.show();
    }

    public void dismissConfirmDlg() {
        super.dismiss();
    }
}
