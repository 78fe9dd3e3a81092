package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.net.ContactConfigNetSrc;

/**
 * Help tab: how to reach customer service (ContactConfigNetSrc) above the user's questions
 * (MyQuestionFragment, a child fragment).
 */
public class HelpFragment extends Fragment {

	private final ContactConfigNetSrc contactNetSrc = new ContactConfigNetSrc();
	private MyQuestionFragment questionFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_help"), null);
		view.findViewById(id("back_ll")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		contactNetSrc.setListener(new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				if (getActivity() == null) {
					return;
				}
				ContactConfig c = what == AbstractNetSource.CODE_RESPONSE && arg1 == 200 && obj != null ? (ContactConfig) obj : new ContactConfig();
				boolean any = show(view, "contact_qq_tv", "tabs_contact_qq", c.getQqGroup());
				any |= show(view, "contact_phone_tv", "tabs_contact_phone", c.getPhone());
				any |= show(view, "contact_email_tv", "tabs_contact_email", c.getEmail());
				any |= show(view, "contact_time_tv", "tabs_contact_time", c.getWorkTime());
				view.findViewById(id("no_contact_tv")).setVisibility(any ? View.GONE : View.VISIBLE);
			}
		});
		contactNetSrc.request();

		// The child outlives this view (a tab switch only detaches this fragment): add it once.
		FragmentManager fm = getChildFragmentManager();
		questionFragment = (MyQuestionFragment) fm.findFragmentByTag("my_question");
		if (questionFragment == null) {
			questionFragment = new MyQuestionFragment();
			fm.beginTransaction().add(id("question_container_fl"), questionFragment, "my_question").commit();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// No pager tells the child it is shown; its view exists by now, so its request can start.
		questionFragment.setUserVisibleHint(true);
	}

	/** Shows value with its label, or hides the view when there is none. */
	private boolean show(View root, String id, String format, String value) {
		TextView tv = (TextView) root.findViewById(id(id));
		tv.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
		tv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), format), value));
		return !TextUtils.isEmpty(value);
	}

	private int id(String name) {
		return ResourceUtil.getIdResIDByName(getActivity(), name);
	}
}
