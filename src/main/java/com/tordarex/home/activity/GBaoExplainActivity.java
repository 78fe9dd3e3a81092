/*
 * Shows an explanation screen whose first paragraph is the jolopay_what_gbao string formatted with
 * a name read from the CP preferences file. The title bar acts as a back button and finishes the
 * activity.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class GBaoExplainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutResIDByName(this,
				"activity_gbao_explain"));
		TextView content1TV = (TextView) findViewById(ResourceUtil
				.getIdResIDByName(this, "gbao_explain_content1_tv"));
		// The result is cast to String, so the value saved under SP_CP_NAME_KEY must be a String.
		String cpName = (String) CommonPreferences.getData(this,
				JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", "");
		content1TV
				.setText(getString(AndroidUtils.getStringResIDByName(this,
						"jolopay_what_gbao"), cpName));
		DronwStateBarUtil.setDronwStateBar(this);
		RelativeLayout backRL = (RelativeLayout) findViewById(ResourceUtil
				.getIdResIDByName(this, "title_rl"));
		backRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
