/*
 * Builds the rows of a payment-channel list from a list of PayChannel objects and binds them to
 * inflated layouts. The constructor and updateChannels both pass the channels through convert.
 * convert reads the pay mode and ticket flag to drop some channels and keep at most one mobile
 * card, and it puts a title row first. getView then picks a holder class by each row's itemtype
 * and fills it. Channel IDs are mapped to labels and icons by matching strings without regard to
 * case. The GBao balance, stored here and changed through updateGbao, is read when the GBao row is
 * drawn.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

public class JoloPayChannelAdapter extends BaseAdapter {
    /**
     * Holder for itemtype 0 rows; it writes only the title text.
     */
    private class GBaoHolder {
        View root;

        public void setdata(ViewItem item) {
            TextView title = (TextView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"title_tv"));
            title.setText(item.title);
        }
    }

    /**
     * Holder for itemtype 1, the title row that convert puts first in the list.
     */
    private class OthersHolder {
        View root;

        public void setdata(ViewItem item) {
            TextView title = (TextView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"title_tv"));
            title.setText(item.title);
        }
    }
    /**
     * Holder for itemtype 2, used for each channel row. Views are looked up by resource name on
     * every bind rather than kept in fields.
     */
    private class PayHolder {
        View root;
        public void setdata(ViewItem item) {
            ImageView icon = (ImageView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"pay_channel_iv"));
            icon.setImageResource(getChannelDrawableID(item.channel));

            TextView name = (TextView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"pay_channel_tv"));
            name.setText(getChannelName(item.channel));
            TextView discountTV=(TextView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"pay_discount_tv"));
            TextView gbaoTV=(TextView) root.findViewById(AndroidUtils.getIdResIDByName(mContext,"pay_gbao_tv"));

            // The GBao row never shows the discount text, and it shows the balance only when mGBao
            // is zero or more. The balance is divided by 100 in integer arithmetic before
            // formatting, so 250 gives 2 and 99 gives 0.
            if(item.channel.equalsIgnoreCase(JoloPayChannel.GBAO)){
                discountTV.setVisibility(View.GONE);
                if(mGBao>=0){
                    gbaoTV.setText(mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_gbao_value2"),mGBao/100));
                    gbaoTV.setVisibility(View.VISIBLE);
                }
            }else{
                // Other channels show a discount line only when all of these hold: the adapter is
                // in recharge mode, the row carries a PayChannel, discount support is 1 and the
                // description is non-empty. If any one fails, the line is hidden, which also
                // clears it on a recycled view.
                gbaoTV.setVisibility(View.GONE);
                if(mPayType == RECHARGE_PAY && item.payChannel!=null && item.payChannel.getDiscountSupport()==1 && !TextUtils.isEmpty(item.payChannel.getDiscountDesc())){
                    discountTV.setText(item.payChannel.getDiscountDesc());
                    discountTV.setVisibility(View.VISIBLE);
                }else{
                    discountTV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Row types are 0, 1 and 2, so every value getItemViewType returns stays below this count, as
     * the list requires.
     */
    private static final int TYPE_COUNT = 3;
    /**
     * Values expected in the constructor's type argument and compared against mPayType.
     */
    public static int DIRECT_PAY=1;
    public static int RECHARGE_PAY=2;

    private Context mContext;
    private LayoutInflater mInflater;
    private int mPayType;
    /**
     * Balance in units that are divided by 100 for display.
     */
    private int mGBao;
    /**
     * Rows in display order: a title row, then one row per kept channel. updateChannels replaces
     * the whole list.
     */
    private ArrayList<ViewItem> mItems = new ArrayList<JoloPayChannelAdapter.ViewItem>();
    private boolean isTicket = false;

    /**
     * One list row. itemtype picks the holder, title fills title rows, and channel and payChannel
     * fill pay rows; payChannel stays null for the GBao row.
     */
    public class ViewItem {
        public int itemtype;
        public String title;
        public String channel;
        public PayChannel payChannel;
    }

    /**
     * @param type
     *            1: direct pay, 2: recharge pay
     */
    public JoloPayChannelAdapter(Context ctx, ArrayList<PayChannel> channels, int type, int mGbaoBalance, boolean isTicket) {
        super();
        mContext = ctx;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPayType = type;
        this.isTicket = isTicket;
        // convert reads mPayType and isTicket, so both must be assigned before this line.
        mItems = convert(channels);
        // The balance is read only at bind time, so assigning it after convert is enough.
        mGBao = mGbaoBalance;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds the rows with the pay mode and ticket flag set in the constructor. Null or empty
     * input leaves the list empty, with no title row.
     */
    public void updateChannels(ArrayList<PayChannel> channels) {
        mItems = convert(channels);
        notifyDataSetChanged();
    }

    /**
     * Only the stored balance changes; the redraw picks it up in PayHolder.setdata.
     */
    public void updateGbao(int gbao) {
        mGBao = gbao;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).itemtype;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * The list passes back a convertView only from a row of the same view type, so its tag always
     * holds the holder for that type. When no view is given, one is inflated without a parent and
     * tagged with a new holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewtype = getItemViewType(position);
        ViewItem item = (ViewItem) getItem(position);
        if (viewtype == 0) {
            GBaoHolder gbaoHolder = null;
            if (convertView == null) {
                gbaoHolder = new GBaoHolder();
                gbaoHolder.root = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,"jolopay_pay_item1"), null);
                gbaoHolder.root.setTag(gbaoHolder);
                convertView = gbaoHolder.root;
            } else
                gbaoHolder = (GBaoHolder) convertView.getTag();
            gbaoHolder.setdata(item);
        } else if (viewtype == 1) {
            OthersHolder otherHolder = null;
            if (convertView == null) {
                otherHolder = new OthersHolder();
                otherHolder.root = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,"jolopay_pay_item2"), null);
                otherHolder.root.setTag(otherHolder);
                convertView = otherHolder.root;
            } else
                otherHolder = (OthersHolder) convertView.getTag();
            otherHolder.setdata(item);

        } else if (viewtype == 2) {
            PayHolder payHolder = null;
            if (convertView == null) {
                payHolder = new PayHolder();
                payHolder.root = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext,"jolopay_pay_item3"), null);
                payHolder.root.setTag(payHolder);
                convertView = payHolder.root;
            } else
                payHolder = (PayHolder) convertView.getTag();
            payHolder.setdata(item);
        }
        return convertView;
    }

    /**
     * Matches channelID against known IDs without regard to case, and several IDs share one label.
     * For example, the three mobile card IDs all give the card string, and the three H5 IDs and
     * 5_WEIXIN all give the weixin string. Any other ID returns the literal text unknown.
     */
    private String getChannelName(String channelID) {
        if (channelID.equalsIgnoreCase("2_ALIPAY"))
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_alipay"));
        else if (channelID.equalsIgnoreCase("1_SZX"))// 神州行卡
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_card"));
        else if (channelID.equalsIgnoreCase("1_UNICOM"))// 联通卡
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_card"));
        else if (channelID.equalsIgnoreCase("1_TELECOM"))// 电信卡
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_card"));
        else if (channelID.equalsIgnoreCase("3_DNA"))// 3_DNA:1: visa;
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_visa"));
        else if (channelID.equalsIgnoreCase("5_WEIXIN"))
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_weixin"));
        else if (channelID.equalsIgnoreCase(JoloPayChannel.GBAO))// 盖宝
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_gpay"));
        else if (channelID.equalsIgnoreCase("6_TICKET"))// 代金券每日红包
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_ticket"));
        else if (channelID.equalsIgnoreCase("7_WEIXINH5"))// 微信支付H5版
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_weixin"));
        else if (channelID.equalsIgnoreCase("8_WEIXINH5_PINGAN"))// 平安微信支付H5版
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_weixin"));
        else if (channelID.equalsIgnoreCase("9_WEIXINH5_ZHANGLING"))// 掌灵微信支付H5版
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_weixin"));
        else if (channelID.equalsIgnoreCase("10_ALIPAYQR"))// 支付宝扫码支付
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_alipay_qrcode"));
        else if (channelID.equalsIgnoreCase("11_WEIXINQR"))// 微信扫码支付
            return mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_channel_weixin_qrcode"));
        else
            return "unknown";
    }

    /**
     * Uses the same ID matching as getChannelName but returns a drawable resource ID found by
     * name. Unmatched IDs return 0.
     */
    private int getChannelDrawableID(String channelID) {
        if (channelID.equalsIgnoreCase("2_ALIPAY"))
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_alipay");
        else if (channelID.equalsIgnoreCase("1_SZX"))// 神州行卡
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_card");
        else if (channelID.equalsIgnoreCase("1_UNICOM"))// 联通卡
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_card");
        else if (channelID.equalsIgnoreCase("1_TELECOM"))// 电信卡
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_card");
        else if (channelID.equalsIgnoreCase("3_DNA"))// 3_DNA:1: visa;
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_visa");
        else if (channelID.equalsIgnoreCase("5_WEIXIN"))
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_weixin");
        else if (channelID.equalsIgnoreCase(JoloPayChannel.GBAO))// 盖宝
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_gbao");
        else if (channelID.equalsIgnoreCase("6_TICKET"))// 代金券每日红包
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_ticket");
        else if (channelID.equalsIgnoreCase("7_WEIXINH5"))// 微信支付H5版
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_weixin");
        else if (channelID.equalsIgnoreCase("8_WEIXINH5_PINGAN"))// 平安微信支付H5版
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_weixin");
        else if (channelID.equalsIgnoreCase("9_WEIXINH5_ZHANGLING"))// 掌灵微信支付H5版
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_weixin");
        else if (channelID.equalsIgnoreCase("10_ALIPAYQR"))// 支付宝扫码支付
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_alipay_qrcode");
        else if (channelID.equalsIgnoreCase("11_WEIXINQR"))// 微信扫码支付
            return AndroidUtils.getDrawableResIDByName(mContext,"jolopay_channel_weixin_qrcode");
        else
            return 0;
    }

    /**
     * Builds the rows: a title row first, then channel rows in input order. In recharge mode
     * 6_TICKET is skipped; in ticket mode, channels that isGBAO accepts and all mobile cards are
     * skipped. The GBAO channel becomes a row with the constant ID and no PayChannel. Only the
     * first mobile card is kept: for input A, B, C where A and C pass isMobileCard, the rows are
     * title, A, B.
     */
    private ArrayList<ViewItem> convert(ArrayList<PayChannel> channels) {
        ArrayList<ViewItem> items = new ArrayList<JoloPayChannelAdapter.ViewItem>();
        if (channels == null || channels.size() == 0) {
            return items;
        }
        // title item
        ViewItem item = new ViewItem();
        item.itemtype = 1;
        // Every mode starts with the others2 title; only a mode other than direct pay, combined
        // with isTicket, switches to others3.
        if (mPayType == DIRECT_PAY)
            item.title = mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_select_others2"));
        else {
            item.title = mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_select_others2"));
            if (isTicket) {
                item.title = mContext.getString(AndroidUtils.getStringResIDByName(mContext,"jolopay_select_others3"));
            }
        }
        items.add(item);
        // Set by the first mobile card kept, so that later mobile cards are skipped.
        boolean hasCard = false;
        for (PayChannel chan : channels) {
            if ((mPayType == RECHARGE_PAY && chan.getPayChannelName().equalsIgnoreCase("6_TICKET"))
                    || (isTicket && JoloPayChannel.isGBAO(chan.getPayChannelName())))
                continue;
            // item2, gbao items
            if (chan.getPayChannelName().equalsIgnoreCase(JoloPayChannel.GBAO)) {// 是否支持盖宝
                ViewItem item2 = new ViewItem();
                item2.itemtype = 2;
                item2.channel = JoloPayChannel.GBAO;
                items.add(item2);
                continue;
            }
            // 话费卡渠道只显示一个，代金券模式下不显示
            if ((isTicket && JoloPayChannel.isMobileCard(chan.getPayChannelName()))
                    || (JoloPayChannel.isMobileCard(chan.getPayChannelName()) && hasCard))
                continue;
            if (JoloPayChannel.isMobileCard(chan.getPayChannelName()))
                hasCard = true;
            ViewItem item2 = new ViewItem();
            item2.itemtype = 2;
            item2.channel = chan.getPayChannelName();
            item2.payChannel = chan;
            items.add(item2);
        }
        return items;
    }

    /**
     * Returns true as soon as any channel name equals GBAO without regard to case; null or empty
     * input gives false.
     */
    private boolean isContainGBAO(ArrayList<PayChannel> channels) {
        boolean isContainGBAO = false;
        if (channels == null || channels.size() == 0)
            return false;
        for (PayChannel pay : channels) {
            if (pay.getPayChannelName().equalsIgnoreCase(JoloPayChannel.GBAO)) {
                isContainGBAO = true;
                break;
            }
        }
        return isContainGBAO;
    }
}
