/*
 * Three net sources feed this screen: listNetSrc pages into the shared gifts list, detailNetSrc
 * refreshes shownGift, and goodsNetSrc claims a code for it. Their listeners are attached in
 * onCreateView before any request is sent, and each callback first checks getActivity(), so an
 * answer that arrives after detach touches no views. load() guards the list with listLoading and
 * records in reloading whether the answer will replace or extend gifts. The detail panel follows
 * shownGift: fillDetail paints it, hideDetail clears it, and the detail and claim callbacks drop
 * answers while it is null.
 */
package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.AbstractNetSource;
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
 * Gift tab: the game's gifts, paged (pull down starts again). A tapped gift shows its detail over
 * the list; its claim button claims a code and shows it, or the server's refusal.
 */
public class GiftFragment extends Fragment implements XListView.IXListViewListener {

	private View root;
	/**
	 * Kept across view rebuilds because the fragment outlives its view. A non-empty list at
	 * onCreateView skips the initial load.
	 */
	private final ArrayList<GameGiftBean> gifts = new ArrayList<GameGiftBean>();
	private CommonBaseAdapter<GameGiftBean> giftAdapter;
	private final GetGameGiftListNetSrc listNetSrc = new GetGameGiftListNetSrc();
	private final GetGameGiftDetailNetSrc detailNetSrc = new GetGameGiftDetailNetSrc();
	private final GetGameGiftGoodsNetSrc goodsNetSrc = new GetGameGiftGoodsNetSrc();
	/** The gift whose detail is shown, or null. */
	private GameGiftBean shownGift;
	/** A list request is under way; it asked for the first page (its answer replaces the list). */
	private boolean listLoading, reloading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "fragment_gift"), null);
		// Set here, before onRefresh(0) below can send the first list request.
		listNetSrc.setListener(listCallBack);
		detailNetSrc.setListener(detailCallBack);
		goodsNetSrc.setListener(goodsCallBack);
		giftAdapter = new CommonBaseAdapter<GameGiftBean>(gifts, getActivity()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CommonViewHolder h = CommonViewHolder.getCommonViewHolder(convertView, mConText,
						ResourceUtil.getLayoutResIDByName(mConText, "gift_lv_item"));
				GameGiftBean gift = items.get(position);
				loadIcon(gift, (ImageView) h.convertView.findViewById(id("gift_icon_iv")));
				text(h.convertView, "gift_name_tv").setText(gift.giftName);
				text(h.convertView, "gift_content_tv").setText(gift.giftContent);
				// A claimed gift shows the received label. Others format remainNum then totalNum,
				// e.g. 37 and 100.
				text(h.convertView, "gift_status_tv").setText(gift.received ? string("tabs_gift_received")
						: string("tabs_gift_remain", gift.remainNum, gift.totalNum));
				return h.convertView;
			}
		};
		XListView giftLv = (XListView) find("gift_lv");
		// The id 0 comes back to onRefresh, onLoadMore and hasMoreData, and all three ignore it.
		giftLv.setXListViewListener(this, 0);
		giftLv.setRefreshTime();
		giftLv.setAdapter(giftAdapter);
		giftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Read through parent.getAdapter() rather than from gifts, so the position is
				// resolved by the adapter the list actually uses.
				shownGift = (GameGiftBean) parent.getAdapter().getItem(position);
				// Shows the row's data at once; the detail answer replaces it when it arrives.
				fillDetail();
				// Claimable once the detail has come, so its answer cannot overwrite a claim's.
				find("gift_claim_btn").setEnabled(false);
				detailNetSrc.getGameGiftDetail(shownGift.gameGiftCode);
			}
		});
		find("reload_btn").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden before the retry. listCallBack shows it again only if the retry fails
				// while the list is still empty.
				find("net_error_rl").setVisibility(View.GONE);
				onRefresh(0);
			}
		});
		find("back_ll").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the detail first and leaves the activity only when no detail is
				// shown.
				if (shownGift != null) {
					hideDetail();
				} else {
					getActivity().finish();
				}
			}
		});
		find("gift_detail_close_tv").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDetail();
			}
		});
		find("gift_claim_btn").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a double tap cannot send two claims. goodsCallBack enables it again
				// on any answer that arrives while the detail is still shown.
				v.setEnabled(false);
				goodsNetSrc.getGameGiftGoods(shownGift.gameGiftCode);
			}
		});
		// The view is made again after a tab switch; this fragment's state is kept.
		if (shownGift != null) {
			// shownGift survived the rebuild, so the new views are filled from it at once.
			fillDetail();
		}
		// An empty list means it was never loaded or the last load returned nothing; either way
		// the first page is requested again.
		if (gifts.isEmpty()) {
			onRefresh(0);
		} else {
			// Only listCallBack hides the spinner, so when rows are already present it is hidden
			// here.
			find("loading_view_pb").setVisibility(View.GONE);
		}
		return root;
	}

	private DataManagerCallBack listCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Cleared before the getActivity() check, so an answer that arrives after detach
			// cannot leave load() blocked for good.
			listLoading = false;
			if (getActivity() == null) {
				return;
			}
			find("loading_view_pb").setVisibility(View.GONE);
			if (what == AbstractNetSource.CODE_RESPONSE && arg1 == 200) {
				// Only a first-page answer clears the list; a load-more answer appends. With 10
				// gifts shown, a pull-down that returns 8 leaves 8, and a load-more that returns 8
				// leaves 18.
				if (reloading) {
					gifts.clear();
				}
				gifts.addAll(((GetGameGiftListData) obj).listGameGift);
				find("net_error_rl").setVisibility(View.GONE);
				find("no_gift_tv").setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				// With rows already shown, a failure only toasts, because the error panel would
				// cover them.
				if (gifts.isEmpty()) {
					find("net_error_rl").setVisibility(View.VISIBLE);
				}
				// No server message is passed, so a refused response toasts the generic failure
				// and a missing response toasts the connect error.
				fail(what, null);
			}
			giftAdapter.notifyDataSetChanged(); // also ends the footer's "loading"
		}
	};

	private DataManagerCallBack detailCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// An answer that arrives after hideDetail is dropped, because there is no panel to
			// fill.
			if (getActivity() == null || shownGift == null) {
				return;
			}
			if (what != AbstractNetSource.CODE_RESPONSE || arg1 != 200) {
				fail(what, null);
				return;
			}
			GameGiftBean gift = ((GetGameGiftDetailData) obj).gameGift;
			// Not for another gift, nor older than a claim of this one.
			if (TextUtils.equals(gift.gameGiftCode, shownGift.gameGiftCode) && (gift.received || !shownGift.received)) {
				// Reached only when the codes match and the answer is not stale. After a claim,
				// shownGift.received is true, so an answer with received false skips this block.
				// indexOf finds the row by equals; when no row matches, for example after a
				// reload, only the panel is updated.
				int i = gifts.indexOf(shownGift);
				if (i >= 0) {
					gifts.set(i, gift);
					giftAdapter.notifyDataSetChanged();
				}
				shownGift = gift;
				fillDetail();
			}
		}
	};

	private DataManagerCallBack goodsCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			if (getActivity() == null || shownGift == null) {
				return;
			}
			// Enabled on any answer here; fillDetail below disables it again if the claim
			// succeeded.
			find("gift_claim_btn").setEnabled(true);
			// Only a missing response leaves here; a server refusal still carries data with its
			// reason.
			if (what != AbstractNetSource.CODE_RESPONSE) {
				fail(what, null);
				return;
			}
			GetGameGiftGoodsData data = (GetGameGiftGoodsData) obj;
			String code = data.gameGift == null ? null : data.gameGift.getGiftGoods();
			// Success needs both 200 and a non-empty code, so a 200 without a code is shown as a
			// failure.
			if (data.reponseCode == 200 && !TextUtils.isEmpty(code)) {
				shownGift.giftGoods = code;
				// A local copy of the decrement: 5 left becomes 4, and 0 stays 0 rather than going
				// negative.
				shownGift.remainNum = Math.max(0, shownGift.remainNum - 1);
				shownGift.received = true;
				fillDetail();
				giftAdapter.notifyDataSetChanged();
			} else {
				find("gift_code_tv").setVisibility(View.VISIBLE);
				// fail both toasts the text and returns it for the code view. Since what equals
				// CODE_RESPONSE here, the text is the server's message or the generic failure.
				text(root, "gift_code_tv").setText(string("tabs_gift_claim_failed", fail(what, data.responseMsg)));
			}
		}
	};

	/** Toasts why a request failed (msg: the server's) and returns that text. */
	private String fail(int what, String msg) {
		// If what is not CODE_RESPONSE, the result is the connect error whatever msg is. With
		// CODE_RESPONSE and a null or empty msg, it is tabs_request_failed; otherwise it is msg
		// itself.
		msg = what != AbstractNetSource.CODE_RESPONSE ? string("net_error_connect") : TextUtils.isEmpty(msg) ? string("tabs_request_failed") : msg;
		CommonUtils.showSingleToast(getActivity(), msg);
		return msg;
	}

	private void hideDetail() {
		shownGift = null;
		find("gift_detail_ll").setVisibility(View.GONE);
	}

	private void fillDetail() {
		// Requires shownGift to be non-null; every caller sets or checks it first.
		GameGiftBean gift = shownGift;
		find("gift_detail_ll").setVisibility(View.VISIBLE);
		loadIcon(gift, (ImageView) find("gift_detail_icon_iv"));
		text(root, "gift_detail_name_tv").setText(gift.giftName);
		text(root, "gift_detail_remain_tv").setText(string("tabs_gift_remain", gift.remainNum, gift.totalNum));
		text(root, "gift_detail_valid_tv").setText(string("tabs_gift_valid", JoloDateUtils.getTimeYMD(gift.validStartTime),
				JoloDateUtils.getTimeYMD(gift.validEndTime)));
		text(root, "gift_detail_content_tv").setText(string("tabs_gift_content", nonNull(gift.giftContent)));
		text(root, "gift_detail_usage_tv").setText(string("tabs_gift_usage", nonNull(gift.giftUsage)));
		// The code row appears only once a code is known, from a detail answer or a successful
		// claim.
		boolean hasCode = !TextUtils.isEmpty(gift.giftGoods);
		find("gift_code_tv").setVisibility(hasCode ? View.VISIBLE : View.GONE);
		text(root, "gift_code_tv").setText(hasCode ? string("tabs_gift_code", gift.giftGoods) : "");
		// A claimed gift cannot be claimed again from this panel.
		find("gift_claim_btn").setEnabled(!gift.received);
		text(root, "gift_claim_btn").setText(string(gift.received ? "tabs_gift_received" : "tabs_gift_claim"));
	}

	private void loadIcon(GameGiftBean gift, ImageView iv) {
		Glide.with(getActivity()).load(gift.giftIcon)
				.placeholder(ResourceUtil.getDrawableResIDByName(getActivity(), "pictures_no")).into(iv);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Resolves the string resource by name, then formats it with args through getString(int,
	 * Object...).
	 */
	private String string(String name, Object... args) {
		return getString(ResourceUtil.getStringResIDByName(getActivity(), name), args);
	}

	private int id(String name) {
		return ResourceUtil.getIdResIDByName(getActivity(), name);
	}

	/**
	 * Searches only root, so it must not be called before onCreateView sets root.
	 */
	private View find(String id) {
		return root.findViewById(id(id));
	}

	private TextView text(View parent, String id) {
		return (TextView) parent.findViewById(id(id));
	}

	@Override
	public void onRefresh(int id) {
		// Both the pull-down and the retry button end up here.
		load(true);
	}

	@Override
	public boolean hasMoreData(int id) {
		return listNetSrc.hasNextPage();
	}

	@Override
	public void onLoadMore(int id) {
		load(false);
	}

	/** One list request at a time; reload starts from the first page. */
	private void load(boolean reload) {
		// A second call while a request is running is dropped, not queued. A pull-down during a
		// load-more is ignored, so reloading keeps the value from the first call.
		if (listLoading) {
			return;
		}
		listLoading = true;
		// Set only for an accepted request, so listCallBack reads the mode of the request it
		// answers.
		reloading = reload;
		if (reload) {
			listNetSrc.reloadGifts();
		} else {
			listNetSrc.doRequest();
		}
	}
}
