package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.net.ContactConfigNetSrc;

/**
 * Help tab: how to reach customer service (ContactConfigNetSrc) above the user's questions
 * (MyQuestionFragment, a child fragment).
 */
public class HelpFragment extends Fragment {

	private static final String QUESTION_TAG = "my_question";

	private final ContactConfigNetSrc contactNetSrc = new ContactConfigNetSrc();
	private ContactConfig contactConfig;
	private TextView qqTv, phoneTv, emailTv, workTimeTv, noContactTv;
	private MyQuestionFragment questionFragment;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_help"), null);
		qqTv = (TextView) find(view, "contact_qq_tv");
		phoneTv = (TextView) find(view, "contact_phone_tv");
		emailTv = (TextView) find(view, "contact_email_tv");
		workTimeTv = (TextView) find(view, "contact_time_tv");
		noContactTv = (TextView) find(view, "no_contact_tv");
		find(view, "back_ll").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		contactNetSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				if (what == 100 && arg1 == 200 && obj instanceof ContactConfig) {
					contactConfig = (ContactConfig) obj;
				}
				if (getActivity() != null) {
					showContact();
				}
			}
		});
		if (contactConfig == null) {
			contactNetSrc.request();
		} else {
			showContact();
		}

		// The child survives this view (tab switches only detach this fragment): add it once.
		FragmentManager fm = getChildFragmentManager();
		questionFragment = (MyQuestionFragment) fm.findFragmentByTag(QUESTION_TAG);
		if (questionFragment == null) {
			questionFragment = new MyQuestionFragment();
			fm.beginTransaction().add(ResourceUtil.getIdResIDByName(getActivity(), "question_container_fl"),
					questionFragment, QUESTION_TAG).commit();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// No pager tells the child it is shown; its view exists by now, so its request can start.
		questionFragment.setUserVisibleHint(true);
	}

	private void showContact() {
		ContactConfig c = contactConfig;
		boolean any = show(qqTv, "tabs_contact_qq", c == null ? null : c.getQqGroup());
		any |= show(phoneTv, "tabs_contact_phone", c == null ? null : c.getPhone());
		any |= show(emailTv, "tabs_contact_email", c == null ? null : c.getEmail());
		any |= show(workTimeTv, "tabs_contact_time", c == null ? null : c.getWorkTime());
		noContactTv.setVisibility(any ? View.GONE : View.VISIBLE);
	}

	/** Shows value in tv with its label, or hides tv when there is none. */
	private boolean show(TextView tv, String format, String value) {
		if (TextUtils.isEmpty(value)) {
			tv.setVisibility(View.GONE);
			return false;
		}
		tv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), format), value));
		tv.setVisibility(View.VISIBLE);
		return true;
	}

	private View find(View root, String id) {
		return root.findViewById(ResourceUtil.getIdResIDByName(getActivity(), id));
	}
}
