/*
 * Tests the TLV bean codec by encoding beans and decoding the bytes back, and tests PageBean's
 * paging counter. The encode and decode helpers build a context for the bean's class and run the
 * library encoder or decoder, so each test only builds beans and compares fields.
 */
package com.pelterel.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.resp.GetCouponGameResp;
import com.tordarex.home.bean.resp.GetGameGiftListResp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CodecTest {

	private static byte[] encode(Object bean) {
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		// ByteUtils.union turns the encoder's output into the single byte array that decode takes.
		return ByteUtils.union(encoder.encode(bean, encoder.getEncodeContextFactory().createEncodeContext(bean.getClass(), null)));
	}

	private static Object decode(byte[] data, Class<?> type) {
		BeanTLVDecoder decoder = new BeanTLVDecoder();
		// Decodes all data.length bytes as the given type.
		return decoder.decode(data.length, data, decoder.getDecodeContextFactory().createDecodeContext(type, null));
	}

	private static Page page(int index, int total) {
		Page page = new Page();
		page.setPageIndex(index);
		page.setTotalPage(total);
		return page;
	}

	/**
	 * Fields left unset, such as the response message and the second gift's name, must decode as
	 * null, and list order must be kept.
	 */
	@Test
	public void beansListsNestedBeansAndNullFieldsComeBackAsSent() {
		GetGameGiftListResp resp = new GetGameGiftListResp();
		resp.setResponseCode(200);
		GameGift a = new GameGift();
		a.setGameGiftCode("A");
		a.setGiftName("新手礼包");
		a.setTotalNum(5);
		GameGift b = new GameGift();
		b.setGameGiftCode("B");
		resp.setGameGiftList(new ArrayList<GameGift>(Arrays.asList(a, b)));
		resp.setPage(page(2, 3));
		GetGameGiftListResp back = (GetGameGiftListResp) decode(encode(resp), GetGameGiftListResp.class);
		assertEquals(200, back.getResponseCode().intValue());
		assertNull(back.getResponseMsg());
		assertEquals(2, back.getGameGiftList().size());
		assertEquals("新手礼包", back.getGameGiftList().get(0).getGiftName());
		assertEquals(5, back.getGameGiftList().get(0).getTotalNum().intValue());
		assertEquals("B", back.getGameGiftList().get(1).getGameGiftCode());
		assertNull(back.getGameGiftList().get(1).getGiftName());
		assertEquals(3, back.getPage().getTotalPage().intValue());

		GetCouponGameResp games = new GetCouponGameResp();
		// An empty string in the middle of a string list must come back as empty, not dropped or
		// turned into null.
		games.setUnavailableGamesList(new ArrayList<String>(Arrays.asList("甲", "", "乙")));
		assertEquals(Arrays.asList("甲", "", "乙"), ((GetCouponGameResp) decode(encode(games), GetCouponGameResp.class)).getUnavailableGamesList());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aTruncatedReplyIsRefused() {
		GetCouponGameResp games = new GetCouponGameResp();
		games.setResponseMsg("a message");
		byte[] data = encode(games);
		// Dropping the last two bytes must make the decoder throw IllegalArgumentException instead
		// of returning a partial bean.
		decode(Arrays.copyOf(data, data.length - 2), GetCouponGameResp.class);
	}

	@Test
	public void pagingStopsAfterTheLastPageAndStartsAgainOnReset() {
		// Walks a two-page listing: reply 1 of 2 leaves more, a null reply keeps index 1, reply 2
		// of 2 ends paging, and reset returns to index 0 with more expected.
		PageBean bean = new PageBean();
		assertTrue(bean.hasNext());
		assertEquals(0, PageBean.convertToNetPage(bean).getPageIndex().intValue());
		bean.setPage(page(1, 2));
		assertTrue(bean.hasNext());
		bean.setPage(null);
		assertEquals(1, bean.pageIndex);
		bean.setPage(page(2, 2));
		assertFalse(bean.hasNext());
		bean.reset();
		assertTrue(bean.hasNext());
		assertEquals(0, bean.pageIndex);
	}
}
