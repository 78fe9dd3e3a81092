package stubs;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.req.GetSdkAdvInfoReq;
import com.pelterel.account.net.beans.req.GetSdkAdvInfoResp;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * STAND-IN for the platform's ad service: not part of the SDK, compiled for tests and example runs
 * only. Registers on a {@link PlatformServer} the request the SDK makes after login for its ad,
 * answered from {@link #ad} to a session the server issued.
 */
public class StartStub {

	/** The ad every logged-in user gets; null: none. */
	public SdkAdvInfo ad;

	public StartStub(final PlatformServer server) {
		server.register("getsdkadvinfo", GetSdkAdvInfoReq.class, new PlatformServer.UserEndpoint<GetSdkAdvInfoReq>() {
			@Override
			public BaseResp answer(GetSdkAdvInfoReq req, String user) {
				GetSdkAdvInfoResp resp = new GetSdkAdvInfoResp();
				resp.setSdkAdvInfo(ad);
				return server.ok(resp);
			}
		});
	}
}
