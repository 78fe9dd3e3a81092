/*
 * A plain Dialog that shows a message with OK and Cancel labels and forwards each tap to an
 * OKCancelListener. The layout and view IDs are looked up by name in onCreate, so the resources
 * ok_cancel_dialog, content_tv, cancel_tv and ok_tv must exist. Taps do not dismiss the dialog;
 * that is left to the listener.
 */
package com.tordarex.home.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

public class OkCancelDialog extends Dialog {


    private String content;
    private Context context;
    private OKCancelListener listener;

    public OkCancelDialog(Context context,String content,OKCancelListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AndroidUtils.getLayoutResIDByName(context,"ok_cancel_dialog"));

        TextView contentTv = findViewById(AndroidUtils.getIdResIDByName(context,"content_tv"));
        TextView cancelTv = findViewById(AndroidUtils.getIdResIDByName(context,"cancel_tv"));
        TextView okTv = findViewById(AndroidUtils.getIdResIDByName(context,"ok_tv"));

        // A null content keeps whatever text the layout defines.
        if (content != null){
            contentTv.setText(content);
        }

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing.
                if (listener != null){
                    listener.onOkClick();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancelClick();
                }
            }
        });
    }

    /**
     * Callbacks for the two buttons; each fires once per tap.
     */
    public interface OKCancelListener{
       public void onOkClick();
       public void onCancelClick();
    }
}
