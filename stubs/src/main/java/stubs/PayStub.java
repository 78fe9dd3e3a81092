package stubs;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetUserGameTicketsReq;
import com.pelterel.jolopay.bean.GetUserGameTicketsResp;
import com.tordarex.home.bean.GameTicketNumber;

import java.util.ArrayList;

/**
 * STAND-IN for the platform's billing service: not part of the SDK, compiled for tests and example
 * runs only. Registers on a {@link PlatformServer} the pay screen's request for the user's game
 * tickets ("getusergametickets"), answered to a session the server issued from
 * {@link PlatformServer#userTickets} (the same tickets buygameticket adds to and directpay
 * 6_TICKET spends).
 */
public class PayStub {

	public PayStub(final PlatformServer server) {
		server.register("getusergametickets", GetUserGameTicketsReq.class, new PlatformServer.Endpoint() {
			@Override
			public BaseResp answer(Object req) {
				String user = server.usercodeOf(((GetUserGameTicketsReq) req).getSessionid());
				if (user == null) {
					return server.refuse(GetUserGameTicketsResp.class);
				}
				GetUserGameTicketsResp resp = new GetUserGameTicketsResp();
				resp.setGameTicketList(new ArrayList<GameTicketNumber>(PlatformServer.listOf(server.userTickets, user)));
				return server.ok(resp);
			}
		});
	}
}
