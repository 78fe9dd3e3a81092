package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetUserGameTicketsReq;
import com.pelterel.jolopay.bean.GetUserGameTicketsResp;
import com.tordarex.home.bean.GameTicketNumber;

import java.util.ArrayList;

/**
 * STAND-IN for the platform's billing service: not part of the SDK, compiled for tests and example
 * runs only. The pay screen's "getusergametickets": the session user's {@link PlatformServer#userTickets}.
 */
public class PayStub {

	public PayStub(final PlatformServer server) {
		server.register("getusergametickets", GetUserGameTicketsReq.class,
				new PlatformServer.UserEndpoint<GetUserGameTicketsReq>() {
					@Override
					public BaseResp answer(GetUserGameTicketsReq req, String user) {
						GetUserGameTicketsResp resp = new GetUserGameTicketsResp();
						resp.setGameTicketList(new ArrayList<GameTicketNumber>(PlatformServer.listOf(server.userTickets, user)));
						return server.ok(resp);
					}
				});
	}
}
