/*
 * Requests order details, coupon data included, for a payment order. request(order) stores the
 * OrderBean, getRequest copies its game code, user agent, user code, session id and amount into
 * the request, and parseResp moves the coupon fields and order details from the response into a
 * JolopayOrderBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;

public class GetGoodsDataNetSrc extends AbstractNetSource<JolopayOrderBean,GetOrderDetailsReq,GetOrderDetailsResp>{
	/**
	 * Set by request() just before doRequest; getRequest reads its fields directly, so request
	 * must be given a non-null order.
	 */
	private OrderBean order;

	@Override
	protected GetOrderDetailsReq getRequest() {
		GetOrderDetailsReq req=new GetOrderDetailsReq();
		req.setGameCode(order.gamecode);
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setAmount(order.amount);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return GetOrderDetailsResp.class;
	}

	@Override
	protected JolopayOrderBean parseResp(GetOrderDetailsResp resp) {
		JolopayOrderBean data=new JolopayOrderBean();
		// A null response yields a JolopayOrderBean with none of these fields set.
		if(resp!=null){
			// couponsAvailable is narrowed to a short through shortValue().
			data.couponsAvailable=resp.getCouponsAvailable().shortValue();
			data.couponNumber=resp.getCouponNumber();
			data.orderDetails=resp.getOrderDetails();
			data.myCouponNumberList=resp.getUserCouponList();
			data.defaultCouponAmount = resp.getDefaultCouponAmount();
			data.usableCouponQuantity=resp.getUsableCouponQuantity();
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "https://pas.platform.example/getOrderDetail";
	}
	
	public void request(OrderBean order){
		this.order=order;
		doRequest();
	}
	

}
