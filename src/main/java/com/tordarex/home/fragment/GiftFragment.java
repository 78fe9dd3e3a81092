package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.net.GetGameGiftDetailNetSrc;
import com.tordarex.home.net.GetGameGiftGoodsNetSrc;
import com.tordarex.home.net.GetGameGiftListNetSrc;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * Gift tab: the game's gifts, paged (more while the list request has a next page, pull down to
 * start again). A tapped gift shows its detail over the list; its claim button claims a code and
 * shows it, a refused claim shows the server's message.
 */
public class GiftFragment extends Fragment implements XListView.IXListViewListener {

	private static final int CODE_OK = 200;

	private XListView giftLv;
	private ProgressBar loadingPb;
	private TextView emptyTv;
	private View netErrorRl;
	private View detailLl;
	private ImageView detailIconIv;
	private TextView detailNameTv, detailRemainTv, detailValidTv, detailContentTv, detailUsageTv, codeTv;
	private Button claimBtn;

	private final ArrayList<GameGiftBean> gifts = new ArrayList<GameGiftBean>();
	private CommonBaseAdapter<GameGiftBean> giftAdapter;
	private final GetGameGiftListNetSrc listNetSrc = new GetGameGiftListNetSrc();
	private final GetGameGiftDetailNetSrc detailNetSrc = new GetGameGiftDetailNetSrc();
	private final GetGameGiftGoodsNetSrc goodsNetSrc = new GetGameGiftGoodsNetSrc();
	/** The gift whose detail is shown, or null. */
	private GameGiftBean shownGift;
	/** A list request is under way (load-more and refresh wait for it). */
	private boolean listLoading;
	/** The list request under way starts again from the first page: its answer replaces the list. */
	private boolean reloading;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_gift"), null);
		giftLv = (XListView) find(view, "gift_lv");
		loadingPb = (ProgressBar) find(view, "loading_view_pb");
		emptyTv = (TextView) find(view, "no_gift_tv");
		netErrorRl = find(view, "net_error_rl");
		detailLl = find(view, "gift_detail_ll");
		detailIconIv = (ImageView) find(view, "gift_detail_icon_iv");
		detailNameTv = (TextView) find(view, "gift_detail_name_tv");
		detailRemainTv = (TextView) find(view, "gift_detail_remain_tv");
		detailValidTv = (TextView) find(view, "gift_detail_valid_tv");
		detailContentTv = (TextView) find(view, "gift_detail_content_tv");
		detailUsageTv = (TextView) find(view, "gift_detail_usage_tv");
		codeTv = (TextView) find(view, "gift_code_tv");
		claimBtn = (Button) find(view, "gift_claim_btn");

		listNetSrc.setListener(listCallBack);
		detailNetSrc.setListener(detailCallBack);
		goodsNetSrc.setListener(goodsCallBack);

		giftAdapter = new CommonBaseAdapter<GameGiftBean>(gifts, getActivity()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mConText,
						ResourceUtil.getLayoutResIDByName(mConText, "gift_lv_item"));
				GameGiftBean gift = items.get(position);
				loadIcon(gift, holder.getView(ResourceUtil.getIdResIDByName(mConText, "gift_icon_iv"), ImageView.class));
				holder.getView(ResourceUtil.getIdResIDByName(mConText, "gift_name_tv"), TextView.class).setText(gift.giftName);
				holder.getView(ResourceUtil.getIdResIDByName(mConText, "gift_content_tv"), TextView.class).setText(gift.giftContent);
				holder.getView(ResourceUtil.getIdResIDByName(mConText, "gift_status_tv"), TextView.class).setText(gift.received
						? string("tabs_gift_received") : string("tabs_gift_remain", gift.remainNum, gift.totalNum));
				return holder.convertView;
			}
		};
		giftLv.setPullLoadEnable(true);
		giftLv.setPullRefreshEnable(true);
		giftLv.setXListViewListener(this, 0);
		giftLv.setRefreshTime();
		giftLv.setAdapter(giftAdapter);
		giftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof GameGiftBean) {
					showDetail((GameGiftBean) item);
				}
			}
		});
		find(view, "reload_btn").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				netErrorRl.setVisibility(View.GONE);
				onRefresh(0);
			}
		});
		find(view, "back_ll").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailLl.getVisibility() == View.VISIBLE) {
					hideDetail();
				} else {
					getActivity().finish();
				}
			}
		});
		find(view, "gift_detail_close_tv").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDetail();
			}
		});
		claimBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shownGift != null) {
					claimBtn.setEnabled(false);
					goodsNetSrc.getGameGiftGoods(shownGift.gameGiftCode);
				}
			}
		});

		if (shownGift != null) {
			fillDetail();
		}
		if (gifts.isEmpty()) {
			onRefresh(0);
		} else {
			loadingPb.setVisibility(View.GONE);
		}
		return view;
	}

	private DataManagerCallBack listCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			listLoading = false;
			boolean replace = reloading;
			reloading = false;
			if (getActivity() == null) {
				return;
			}
			loadingPb.setVisibility(View.GONE);
			if (what == 100 && arg1 == CODE_OK && obj instanceof GetGameGiftListData) {
				if (replace) {
					gifts.clear();
				}
				gifts.addAll(((GetGameGiftListData) obj).listGameGift);
				netErrorRl.setVisibility(View.GONE);
				emptyTv.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				if (gifts.isEmpty()) {
					netErrorRl.setVisibility(View.VISIBLE);
				}
				CommonUtils.showSingleToast(getActivity(), what == 100 ? message(obj) : string("net_error_connect"));
			}
			// Also puts the list's footer back from "loading".
			giftAdapter.notifyDataSetChanged();
		}
	};

	private DataManagerCallBack detailCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (getActivity() == null || shownGift == null) {
				return;
			}
			if (what == 100 && arg1 == CODE_OK && obj instanceof GetGameGiftDetailData) {
				GameGiftBean gift = ((GetGameGiftDetailData) obj).gameGift;
				// An answer older than a claim of this gift would hide the claimed code.
				if (gift == null || !TextUtils.equals(gift.gameGiftCode, shownGift.gameGiftCode)
						|| (shownGift.received && !gift.received)) {
					return;
				}
				int i = gifts.indexOf(shownGift);
				if (i >= 0) {
					gifts.set(i, gift);
					giftAdapter.notifyDataSetChanged();
				}
				shownGift = gift;
				fillDetail();
			} else {
				CommonUtils.showSingleToast(getActivity(), what == 100 ? message(obj) : string("net_error_connect"));
			}
		}
	};

	private DataManagerCallBack goodsCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (getActivity() == null || shownGift == null) {
				return;
			}
			claimBtn.setEnabled(true);
			if (what != 100 || !(obj instanceof GetGameGiftGoodsData)) {
				CommonUtils.showSingleToast(getActivity(), string("net_error_connect"));
				return;
			}
			GetGameGiftGoodsData data = (GetGameGiftGoodsData) obj;
			String code = data.gameGift == null ? null : data.gameGift.getGiftGoods();
			if (data.reponseCode == CODE_OK && !TextUtils.isEmpty(code)) {
				shownGift.giftGoods = code;
				if (!shownGift.received && shownGift.remainNum > 0) {
					shownGift.remainNum--;
				}
				shownGift.received = true;
				fillDetail();
				giftAdapter.notifyDataSetChanged();
			} else {
				String msg = message(data);
				codeTv.setVisibility(View.VISIBLE);
				codeTv.setText(string("tabs_gift_claim_failed", msg));
				CommonUtils.showSingleToast(getActivity(), msg);
			}
		}
	};

	private void showDetail(GameGiftBean gift) {
		shownGift = gift;
		fillDetail();
		detailNetSrc.getGameGiftDetail(gift.gameGiftCode);
	}

	private void hideDetail() {
		shownGift = null;
		detailLl.setVisibility(View.GONE);
	}

	private void fillDetail() {
		GameGiftBean gift = shownGift;
		detailLl.setVisibility(View.VISIBLE);
		loadIcon(gift, detailIconIv);
		detailNameTv.setText(gift.giftName);
		detailRemainTv.setText(string("tabs_gift_remain", gift.remainNum, gift.totalNum));
		detailValidTv.setText(string("tabs_gift_valid", JoloDateUtils.getTimeYMD(gift.validStartTime),
				JoloDateUtils.getTimeYMD(gift.validEndTime)));
		detailContentTv.setText(string("tabs_gift_content", nonNull(gift.giftContent)));
		detailUsageTv.setText(string("tabs_gift_usage", nonNull(gift.giftUsage)));
		boolean hasCode = !TextUtils.isEmpty(gift.giftGoods);
		codeTv.setVisibility(hasCode ? View.VISIBLE : View.GONE);
		codeTv.setText(hasCode ? string("tabs_gift_code", gift.giftGoods) : "");
		claimBtn.setEnabled(!gift.received);
		claimBtn.setText(string(gift.received ? "tabs_gift_received" : "tabs_gift_claim"));
	}

	private void loadIcon(GameGiftBean gift, ImageView iv) {
		Glide.with(getActivity()).load(gift.giftIcon)
				.placeholder(ResourceUtil.getDrawableResIDByName(getActivity(), "pictures_no")).into(iv);
	}

	/** The server's message of a refused request, or the generic failure text. */
	private String message(Object data) {
		String msg = data instanceof GetGameGiftGoodsData ? ((GetGameGiftGoodsData) data).responseMsg : null;
		return TextUtils.isEmpty(msg) ? string("tabs_request_failed") : msg;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private String string(String name, Object... args) {
		return getString(ResourceUtil.getStringResIDByName(getActivity(), name), args);
	}

	private View find(View root, String id) {
		return root.findViewById(ResourceUtil.getIdResIDByName(getActivity(), id));
	}

	@Override
	public void onRefresh(int id) {
		if (listLoading) {
			return;
		}
		listLoading = true;
		reloading = true;
		listNetSrc.reloadGifts();
	}

	@Override
	public boolean hasMoreData(int id) {
		return listNetSrc.hasNextPage();
	}

	@Override
	public void onLoadMore(int id) {
		if (listLoading) {
			return;
		}
		listLoading = true;
		listNetSrc.doRequest();
	}
}
