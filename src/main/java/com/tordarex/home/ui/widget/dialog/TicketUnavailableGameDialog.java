/*
 * Shows a dialog telling the user about games where a ticket cannot be used, with a title, a
 * message and one confirm button. showUnavailableGameDlg finds the views and fills them. It then
 * attaches either the caller's listener or one that dismisses the dialog, and shows it.
 */
package com.tordarex.home.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class TicketUnavailableGameDialog extends Dialog{

	private Context ctx;
    public TicketUnavailableGameDialog(Context context) {
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_ticket_unavailable_game_dlg"));
        // The application context is used for resource-id lookups.
        this.ctx = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside closes the dialog, so the user can leave it without pressing confirm.
        setCanceledOnTouchOutside(true);
    }

    /**
     * content is a CharSequence, so styled text can be passed in.
     */
    public void showUnavailableGameDlg(CharSequence content, String title, View.OnClickListener onClickListener) {
        TextView titleTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_title_tv"));
        TextView contentTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_content_tv"));
        TextView sureTV = (TextView)findViewById(ResourceUtil.getIdResIDByName(ctx, "jolo_unavailable_game_sure_tv"));

        titleTV.setText(title);
        contentTV.setText(content);
        // A listener from the caller replaces the default, so it must dismiss the dialog itself if
        // confirm should close it.
        if (null != onClickListener) {
            sureTV.setOnClickListener(onClickListener);
        }else{
            View.OnClickListener defaultListener = new View.OnClickListener() {
                public void onClick(View v) {
                    dismissUnavailableGameDlg();
                }
            };
            sureTV.setOnClickListener(defaultListener);
        }

        super.show();
    }

    public void dismissUnavailableGameDlg() {
        super.dismiss();
    }

}
