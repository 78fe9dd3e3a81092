/*
 * The example game's screen is built in code: a status line and three buttons, each calling the
 * SDK. onCreate lays out the views and starts the SDK before setting the listeners, and onDestroy
 * releases it before super. Login reports its outcome in status. Pay opens the SDK's pay screen
 * with REQUEST_PAY, and onActivityResult writes that screen's result to status. The views are
 * public so ExampleRun can click them and read status.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.sdk.TordaRex;

/**
 * The game's part of the example: starts the SDK, logs in with the player's HTC account, opens the
 * SDK's home screen and pays for an item.
 */
public class GameActivity extends Activity {
	public static final String GAME_CODE = "example_game";
	public static final String ACCOUNT_ID = "htc-1001";
	/**
	 * onActivityResult reacts only to this request code.
	 */
	public static final int REQUEST_PAY = 1;

	public TextView status;
	public Button loginBtn, homeBtn, payBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		loginBtn = button(layout, "登录");
		homeBtn = button(layout, "个人中心");
		payBtn = button(layout, "购买 100 金币");
		// Added last, so the status line sits below the buttons.
		layout.addView(status);
		setContentView(layout);
		TordaRex.init(this, GAME_CODE, "示例游戏公司");
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status.setText("登录中...");
				TordaRex.loginHTCAccount(ACCOUNT_ID, "player", "player@example.com", "htc-token",
						new DataManagerCallBack() {
							@Override
							public void onBack(int what, int arg1, int arg2, Object obj) {
								// Any non-null obj counts as success, and the name comes from the
								// current user; otherwise what and arg1 are shown inside the
								// brackets.
								status.setText(obj != null ? "已登录：" + JoloAccoutUtil.getCurUser().userName
										: "登录失败（" + what + "/" + arg1 + "）");
							}
						});
			}
		});
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TordaRex.showHome(GameActivity.this);
			}
		});
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the game's server makes the order and its sign; fixed here
				JoloPayJoloOrder order = new JoloPayJoloOrder("示例游戏", GAME_CODE,
						"order-" + System.currentTimeMillis(), "coin100", "100 金币", "100 枚游戏金币", "600",
						"http://game.example/notify", JoloAccoutUtil.getUserCode(), JoloAccoutUtil.getSessionId());
				TordaRex.pay(GameActivity.this, order, "example-sign", REQUEST_PAY);
			}
		});
	}

	private Button button(LinearLayout layout, String text) {
		Button b = new Button(this);
		b.setText(text);
		layout.addView(b);
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PAY) {
			// Any result other than RESULT_OK, such as a cancel, shows 未支付.
			status.setText(resultCode == RESULT_OK ? "支付完成" : "未支付");
		}
	}

	@Override
	protected void onDestroy() {
		TordaRex.destroy(this);
		super.onDestroy();
	}
}
