/*
 * Shows the user's submitted game questions and their answers in a list that supports
 * pull-to-refresh and load-more. Data is requested through a GetGameQuestionMgr, which
 * getGameQuestion creates lazily with the callback field. The callback appends each returned page
 * to gameQuestionList. It switches between the loading, empty and network-error views and passes
 * the same list to the adapter. Requests start whenever the fragment becomes visible to the user,
 * on load-more, and from the reload button, while refresh hands the shared list to the manager's
 * reload method.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.datamgr.GetGameQuestionMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

public class MyQuestionFragment extends Fragment implements XListView.IXListViewListener {
    private View rootView;
    private XListView myQuestionLv;
    private ProgressBar loadingViewPb;
    private TextView noMoreTv;
    private View netErrorRl;
    private Button reloadBtn;
    /**
     * Holds every page returned so far. The adapter is given this same list object, so appending
     * to it and calling notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<GameQuestion> gameQuestionList = new ArrayList<GameQuestion>();
    private CommonBaseAdapter<GameQuestion> myQuestionAdapter;
    private GetGameQuestionMgr gameQuestionMgr;
    /**
     * Matches the four image views in the item layout and caps how many image URLs a question can
     * show.
     */
    private final static int QUESTION_IMGS_COUNT = 4;
    /** 是否首次查询 */
    private boolean isFirstReq = true;

    /**
     * Inflates with a null parent, which is why the lint warning is suppressed. Every view is
     * looked up by its resource name through ResourceUtil, and initView then wires the list. No
     * request is made here; loading starts from setUserVisibleHint, load-more or the reload
     * button.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_myquestion"), null);
        myQuestionLv = (XListView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "my_question_lv"));
        loadingViewPb = (ProgressBar) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "loading_view_pb"));
        noMoreTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "no_more_tv"));
        netErrorRl = rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "net_error_rl"));
        reloadBtn = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "reload_btn"));
        initView();
        return rootView;
    }

    /**
     * Every request goes through this one manager instance so that all responses reach the same
     * callback. The boolean result is what the reload button uses to decide whether to show the
     * spinner.
     */
    private boolean getGameQuestion() {
        if (gameQuestionMgr == null) {
            gameQuestionMgr = new GetGameQuestionMgr(callback);
        }
        return gameQuestionMgr.getGameQuestion();
    }

    private DataManagerCallBack callback = new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Only a CODE_RESPONSE carrying a GameQuestionData is handled. A null or differently
            // typed obj is ignored, and the views stay as they are.
            if (what == AbstractNetSource.CODE_RESPONSE) {
                if (obj == null) {
                    return;
                }
                if(obj instanceof GameQuestionData){
                    GameQuestionData data = (GameQuestionData) obj;
                    // Only 200 counts as success. Any other code just toasts responseMsg, and the
                    // loading and error views are left unchanged.
                    if (data.reponseCode == 200) {
                        loadingViewPb.setVisibility(View.GONE);
                        netErrorRl.setVisibility(View.GONE);
                        if(data.items != null){
                            gameQuestionList.addAll(data.items);
                        }
                        // This checks the accumulated list, not the page just received. For
                        // example, if 10 rows are already loaded and a later page returns 0 items,
                        // the size is still 10, so the rows stay visible.
                        if (gameQuestionList == null || gameQuestionList.size() == 0) {
                            // The empty-text view replaces the list only while no request has yet
                            // returned items. Once any items arrive, isFirstReq stays false.
                            if (isFirstReq) {
                                myQuestionLv.setVisibility(View.INVISIBLE);
                                myQuestionLv.getFooterView().setVisibility(View.INVISIBLE);
                                myQuestionLv.getHeaderView().setVisibility(View.INVISIBLE);
                                noMoreTv.setVisibility(View.VISIBLE);
                            }
                            // else表示无更多数据/刷新数据最终无数据等情况
                        } else {
                            isFirstReq = false;
                            myQuestionLv.setVisibility(View.VISIBLE);
                            myQuestionLv.getFooterView().setVisibility(View.VISIBLE);
                            myQuestionLv.getHeaderView().setVisibility(View.VISIBLE);
                            noMoreTv.setVisibility(View.INVISIBLE);
                            myQuestionAdapter.setItems(gameQuestionList);
                            myQuestionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showSingleToast(getActivity(), data.responseMsg);
                    }
                }
            } else if (what == AbstractNetSource.CODE_NO_RESPONSE) {
                // A failed request shows the error panel with its reload button only when nothing
                // has been loaded yet. Otherwise the existing rows are kept and a network-error
                // toast is shown instead.
                loadingViewPb.setVisibility(View.GONE);
                noMoreTv.setVisibility(View.GONE);
                if(gameQuestionList.size()==0){
                    netErrorRl.setVisibility(View.VISIBLE);
                }else{
                    CommonUtils.showSingleToast(getActivity(), 
                    		ResourceUtil.getStringResIDByName(getActivity(), "net_error_connect"));
                }
            }
        }
    };

    private void initView() {
        myQuestionLv.setPullLoadEnable(true);
        myQuestionLv.setPullRefreshEnable(true);
        myQuestionLv.setXListViewListener(this, 0);
        myQuestionLv.setRefreshTime();
        // The adapter starts with no items; the callback supplies gameQuestionList once the first
        // successful page arrives.
        myQuestionAdapter = new CommonBaseAdapter<GameQuestion>(null, getActivity()) {
            @SuppressWarnings("deprecation")
			@Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the list recycles a row; otherwise it inflates the item
                // layout.
                CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(
                        convertView, mConText,  ResourceUtil.getLayoutResIDByName(getActivity(), "my_question_lv_item"));
                TextView questionTv = holder.getView(ResourceUtil.getIdResIDByName(getActivity(), "question_tv"), TextView.class);
                TextView answerTv = holder.getView(ResourceUtil.getIdResIDByName(getActivity(), "answer_tv"), TextView.class);
                TextView timeTv = holder.getView(ResourceUtil.getIdResIDByName(mConText, "time_tv"), TextView.class);
                ImageView[] imgs = new ImageView[QUESTION_IMGS_COUNT];
                imgs[0] = holder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv1"), ImageView.class);
                imgs[1] = holder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv2"), ImageView.class);
                imgs[2] = holder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv3"), ImageView.class);
                imgs[3] = holder.getView(ResourceUtil.getIdResIDByName(mConText, "question_iv4"), ImageView.class);
                GameQuestion gameQuestion = items.get(position);
                if (gameQuestion != null) {
                    questionTv.setText(gameQuestion.getQuestionContent());
                    answerTv.setText(gameQuestion.getFeedbackContent());
                    timeTv.setText(JoloDateUtils.getTimeYMDHMS(gameQuestion.getQuestionTime()));
                    // A recycled row may still show another question's images.
                    for (ImageView img : imgs) {
                        Glide.clear(img);
                    }
                    if(gameQuestion.getQuestionImgs()!=null){
	                    // questionImgs is a semicolon-separated list of URLs. For example,
	                    // "a;b;c;d;e" splits into 5 entries and only the first four are loaded
	                    // into imgs[0..3]. "a;b" fills two views, and the other two stay cleared
	                    // by the loop above.
	                    String[] urlStr = gameQuestion.getQuestionImgs().split(";");
	                    // only as many images as there are image views
	                    for(int i=0;i<urlStr.length && i<imgs.length;i++){
	        				Glide.with(mConText).load(urlStr[i])
	        							.centerCrop().fitCenter().into(imgs[i]);
	                    }
                    }
                }
                return holder.convertView;
            }
        };
        myQuestionLv.setAdapter(myQuestionAdapter);
        // The spinner and error-panel change are applied only if the manager accepted the request.
        // If it returns false, the error panel stays up.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getGameQuestion()) {
                    loadingViewPb.setVisibility(View.VISIBLE);
                    netErrorRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A fetch is issued every time the fragment becomes visible to the user, not only the first
     * time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getGameQuestion();
        }
    }

    @Override
    public void onRefresh(int id) {
        // Passes the accumulated list so the manager can reload into it. gameQuestionMgr must
        // already exist here.
        gameQuestionMgr.reloadGameQuestion(gameQuestionList);
    }

    @Override
    public boolean hasMoreData(int id) {
        // The list view asks this to decide whether to offer load-more; the answer comes entirely
        // from the manager.
        return gameQuestionMgr.hasMoreData();
    }

    /**
     * Load-more uses the same request path as the first load, so new items reach the callback and
     * are appended to gameQuestionList.
     */
    @Override
    public void onLoadMore(int id) {
        getGameQuestion();
    }
}
