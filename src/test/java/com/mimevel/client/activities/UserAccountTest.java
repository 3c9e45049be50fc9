/*
 * Drives the account screens end to end under Robolectric: each test opens MainActivity's user
 * tab, goes on to the login, register, retrieve, bind or change-password activity, types into its
 * fields and reads back the toast or dialog that follows, with StoreServer answering the requests.
 * The helpers share one path: submit types id and text pairs, then toastAfter records the toast
 * count before the click and waits until it grows, so a test only reads a toast its own click
 * produced. openUserTab sets main, which tab and text read, so it must run before any tab lookup.
 * freshApp resets the app, and a later launch then sees only what was persisted.
 */
package com.mimevel.client.activities;

import static com.mimevel.client.AppTestSupport.freshApp;
import static com.mimevel.client.AppTestSupport.launch;
import static com.mimevel.client.AppTestSupport.next;
import static com.mimevel.client.AppTestSupport.run;
import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevel.client.R;
import com.mimevel.client.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: the account, from the user tab (MainActivity's net tab). */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

	/**
	 * The activity launched by the latest openUserTab. tab and text look up views inside its
	 * fragment tagged user, so they hit a null pointer until openUserTab has run.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Each test starts from a reset app. The calls to freshApp inside tests reuse this reset
		// to check what survives a restart.
		freshApp();
	}

	@Test
	public void loginShowsInTheTabSurvivesARestartAndLogoutClearsIt() throws Exception {
		openUserTab();
		// When logged out, the tab's button shows the login label and the default login panel is
		// visible; assertLoggedIn checks the reverse.
		assertEquals("马上 登陆", text(R.id.btn_login));
		assertEquals(View.VISIBLE, tab(R.id.linear_defaultlogin).getVisibility());
		login("demo", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertLoggedIn("demo", "1");

		// the login reaches the preferences about 3 s later, encoded, and a restart reads it back
		run(3200);
		// After the reset only the persisted preferences can restore the user, so seeing demo
		// again proves the write reached storage.
		freshApp();
		openUserTab();
		assertLoggedIn("demo", "1");

		// While logged in, the same button logs out instead of opening the login screen, and the
		// logged-in panel relative_logining is hidden again.
		tab(R.id.btn_login).performClick();
		assertEquals("马上 登陆", text(R.id.btn_login));
		assertEquals(View.VISIBLE, tab(R.id.linear_defaultlogin).getVisibility());
		assertEquals(View.GONE, tab(R.id.relative_logining).getVisibility());
		// The same 3.2 s wait lets the logout reach the preferences before the next restart, which
		// must then show the logged-out label.
		run(3200);
		freshApp();
		openUserTab();
		assertEquals("马上 登陆", text(R.id.btn_login));
	}

	@Test
	public void loginRefusesEmptyFieldsBeforeSendingAWrongPasswordAndNoServer() throws Exception {
		openUserTab();
		tab(R.id.btn_login).performClick();
		UserLoginActivity login = next(main);
		// The server is stopped before the empty-field checks, so any request that was sent would
		// end in the connection-error toast instead.
		StoreServer.stop();
		assertEquals("用户名不能为空", submit(login, R.id.btn_login, R.id.edit_account, "", R.id.edit_pwd, "123456"));
		assertEquals("密码不能为空", submit(login, R.id.btn_login, R.id.edit_account, "demo", R.id.edit_pwd, ""));
		// nothing was sent: no answer of a stopped server arrives
		run(500);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Only the password is retyped, and the account keeps demo from the previous submit. This
		// time the request is sent and, with the server stopped, it fails.
		assertEquals("连接服务器错误", submit(login, R.id.btn_login, R.id.edit_pwd, "123456"));

		StoreServer.start();
		// With the server back, a wrong password is refused, the login screen stays open and the
		// tab still shows the logged-out label.
		assertEquals("用户名或密码错误", submit(login, R.id.btn_login, R.id.edit_pwd, "654321"));
		assertFalse(login.isFinishing());
		assertEquals("马上 登陆", text(R.id.btn_login));
	}

	@Test
	public void registerChecksTheAgreementAndTheRulesAndRefusesATakenName() throws Exception {
		openUserTab();
		tab(R.id.tv_register).performClick();
		UserRegisterActivity register = next(main);
		// The agreement box starts unchecked, so the first try is refused before the account and
		// password rules are checked.
		assertEquals("请确认服务条款", submit(register, R.id.btn_register,
				R.id.edit_reg_account, "player01", R.id.edit_reg_pwd, "secret1"));
		((CheckBox) register.findViewById(R.id.checkbox_agreement)).setChecked(true);
		// Upper-case letters break the account rule even though the length fits; the password
		// secret1 typed earlier is kept.
		assertEquals("请输入手机号码，邮箱，或者6-20小写字母或者数字组合账号",
				submit(register, R.id.btn_register, R.id.edit_reg_account, "Player01"));
		// An email address passes the account rule, so the five-character password is what gets
		// refused.
		assertEquals("密码不能小于6位", submit(register, R.id.btn_register,
				R.id.edit_reg_account, "player01@example.com", R.id.edit_reg_pwd, "12345"));
		assertEquals("注册成功", submit(register, R.id.btn_register, R.id.edit_reg_pwd, "secret1"));
		assertTrue(register.isFinishing());
		// The tab shows the new account with ID 2, so a successful registration also logs the user
		// in.
		assertLoggedIn("player01@example.com", "2");

		// Logging out first makes the tab's register link reachable for the second attempt with
		// the same name.
		tab(R.id.btn_login).performClick();
		tab(R.id.tv_register).performClick();
		register = next(main);
		((CheckBox) register.findViewById(R.id.checkbox_agreement)).setChecked(true);
		assertEquals("用户名已被注册", submit(register, R.id.btn_register,
				R.id.edit_reg_account, "player01@example.com", R.id.edit_reg_pwd, "secret2"));
		assertFalse(register.isFinishing());
		assertEquals("马上 登陆", text(R.id.btn_login));
	}

	@Test
	public void retrieveSendsACodeToTheBoundPhoneAndShowsTheAccount() throws Exception {
		UserRetrieveActivity retrieve = openRetrieve();
		// requestCode waits for the server's answer toast, so the code is on record by the time
		// sentCode reads it.
		requestCode(retrieve, R.id.edit_ret_phone, "13800000000", "验证码已发送");
		type(retrieve, R.id.edit_ret_authcode, StoreServer.sentCode("13800000000"));
		retrieve.findViewById(R.id.btn_submit).performClick();
		// the loading dialog first, then the one with the account
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips) != null);
		// The latest dialog is now the result dialog, which holds the account name and password in
		// its tips view.
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("用户名: demo\n密码: 123456", ((TextView) done.findViewById(R.id.tv_dialog_tips)).getText().toString());
		// Confirming puts the account and password on the clipboard as one line and closes the
		// dialog.
		done.findViewById(R.id.btn_submit).performClick();
		assertEquals("用户名:demo 密码:123456", clipboard());
		assertFalse(done.isShowing());
	}

	@Test
	public void retrieveRefusesEmptyFieldsAnUnboundPhoneAndAWrongCode() throws Exception {
		UserRetrieveActivity retrieve = openRetrieve();
		// Kept so that the next check can prove an empty phone is refused without opening the
		// confirm dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		assertEquals("手机号码不能为空", submit(retrieve, R.id.btn_authcode, R.id.edit_ret_phone, ""));
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals("验证码不能为空", submit(retrieve, R.id.btn_submit, R.id.edit_ret_authcode, ""));
		// A phone with no bound account passes the local check and the confirm dialog, and is then
		// refused by the server.
		requestCode(retrieve, R.id.edit_ret_phone, "13900000000", "该手机号未绑定账号");
		requestCode(retrieve, R.id.edit_ret_phone, "13800000000", "验证码已发送");
		// Picks a code that always differs from the one sent: if 000000 was sent, 111111 is used,
		// otherwise 000000.
		String wrong = "000000".equals(StoreServer.sentCode("13800000000")) ? "111111" : "000000";
		assertEquals("验证码错误", submit(retrieve, R.id.btn_submit, R.id.edit_ret_authcode, wrong));
	}

	@Test
	public void bindNeedsALoginThenBindsThePhoneWithTheSentCode() throws Exception {
		openUserTab();
		// When logged out, the bind button shows a prompt dialog instead of opening the bind
		// screen.
		tab(R.id.btn_bind).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("请登陆后绑定手机号码", ((TextView) ask.findViewById(R.id.tv_dialog_tips)).getText().toString());
		// Confirming closes the prompt and opens the login screen, which next returns for the
		// login that follows.
		ask.findViewById(R.id.btn_submit).performClick();
		assertFalse(ask.isShowing());
		loginWith(next(main), "demo", "123456");
		assertLoggedIn("demo", "1");

		tab(R.id.btn_bind).performClick();
		UserBindActivity bind = next(main);
		assertEquals("手机号码不能为空", submit(bind, R.id.btn_authcode, R.id.edit_phone, ""));
		// Binding accepts 13900000000, the number the retrieve test finds unbound.
		requestCode(bind, R.id.edit_phone, "13900000000", "验证码已发送");
		String code = StoreServer.sentCode("13900000000");
		assertEquals("验证码不能为空", submit(bind, R.id.btn_submit, R.id.edit_authcode, ""));
		// Appending a digit gives a code that cannot match the one sent, and the screen stays
		// open.
		assertEquals("验证码错误", submit(bind, R.id.btn_submit, R.id.edit_authcode, code + "9"));
		assertFalse(bind.isFinishing());
		assertEquals("绑定成功", submit(bind, R.id.btn_submit, R.id.edit_authcode, code));
		assertTrue(bind.isFinishing());
	}

	@Test
	public void changePasswordNeedsMatchingNewOnesAndTheRightOldOne() throws Exception {
		openUserTab();
		// While logged out, the change-password row is invisible rather than gone; it becomes
		// visible after login.
		assertEquals(View.INVISIBLE, tab(R.id.linear_changepwd).getVisibility());
		login("demo", "123456");
		assertEquals(View.VISIBLE, tab(R.id.linear_changepwd).getVisibility());
		tab(R.id.btn_changepwd).performClick();
		UserChangeActivity change = next(main);
		assertEquals("旧密码不能为空", submit(change, R.id.btn_submit, R.id.edit_old_pwd, "",
				R.id.edit_new_pwd, "abcdef", R.id.edit_new_pwd_two, "abcdef"));
		// The old password is now filled in, but the repeat box is emptied while edit_new_pwd
		// keeps abcdef.
		assertEquals("新密码不能为空", submit(change, R.id.btn_submit, R.id.edit_old_pwd, "123456",
				R.id.edit_new_pwd_two, ""));
		// abcdeF and abcdef differ only in case, and they count as different passwords.
		assertEquals("请输入相同的新密码", submit(change, R.id.btn_submit, R.id.edit_new_pwd_two, "abcdeF"));
		// Both new boxes match again, so the only thing left to refuse is the wrong old password.
		assertEquals("原密码错误", submit(change, R.id.btn_submit, R.id.edit_old_pwd, "12345",
				R.id.edit_new_pwd_two, "abcdef"));
		assertFalse(change.isFinishing());
		assertEquals("密码修改成功", submit(change, R.id.btn_submit, R.id.edit_old_pwd, "123456"));
		assertTrue(change.isFinishing());

		// the server now takes the new password
		tab(R.id.btn_login).performClick();
		// Logging out and back in with abcdef shows that the change reached StoreServer.
		login("demo", "abcdef");
		assertLoggedIn("demo", "1");
	}

	private void openUserTab() throws Exception {
		// Clicking the net button shows the user fragment. The short run lets queued main-looper
		// work settle before any view is read.
		main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.net).performClick();
		run(100);
	}

	/** The login screen's "retrieve password" link, reached from the user tab. */
	private UserRetrieveActivity openRetrieve() throws Exception {
		openUserTab();
		tab(R.id.btn_login).performClick();
		UserLoginActivity login = next(main);
		login.findViewById(R.id.tv_retrieve).performClick();
		return next(login);
	}

	private View tab(int id) {
		// The fragment is found by its tag user, so every lookup stays within that tab.
		return main.getSupportFragmentManager().findFragmentByTag("user").getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) tab(id)).getText().toString();
	}

	/**
	 * Checks the logged-in state: the name, the ID line with its prefix, the logout label on the
	 * button and the default login panel gone.
	 */
	private void assertLoggedIn(String name, String uid) {
		assertEquals(name, text(R.id.tv_username));
		assertEquals("ID: " + uid, text(R.id.tv_userid));
		assertEquals("退出 登陆", text(R.id.btn_login));
		assertEquals(View.GONE, tab(R.id.linear_defaultlogin).getVisibility());
	}

	/** Logs in from the tab's login button. */
	private void login(String name, String password) throws Exception {
		tab(R.id.btn_login).performClick();
		loginWith(next(main), name, password);
	}

	/** Logs in on the login screen, which closes. */
	static void loginWith(UserLoginActivity login, String name, String password) throws Exception {
		submit(login, R.id.btn_login, R.id.edit_account, name, R.id.edit_pwd, password);
		// isFinishing proves the login went through, since a refused login leaves the screen open.
		assertTrue(login.isFinishing());
	}

	/** Types a phone, taps "get code" and confirms its dialog; returns when the answer's toast shows. */
	private static void requestCode(Activity activity, int phone, String number, String answer) throws Exception {
		type(activity, phone, number);
		activity.findViewById(R.id.btn_authcode).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The count is taken before confirming, so waitFor only ends on the answer to this request
		// and not on an earlier toast with the same text.
		int toasts = ShadowToast.shownToastCount();
		ask.findViewById(R.id.btn_submit).performClick();
		assertFalse(ask.isShowing());
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(answer, ShadowToast.getTextOfLatestToast());
	}

	/** Types the fields (id, text pairs), taps the button and returns the toast that follows. */
	private static String submit(Activity activity, int button, Object... fields) throws Exception {
		// fields alternates view id and text; an odd count reads past the end and throws.
		for (int i = 0; i < fields.length; i += 2) {
			type(activity, (Integer) fields[i], (String) fields[i + 1]);
		}
		return toastAfter(activity.findViewById(button));
	}

	/** Taps the button and returns the toast that follows. */
	static String toastAfter(View button) throws Exception {
		// Counting toasts instead of comparing text lets two identical toasts in a row still be
		// told apart.
		int toasts = ShadowToast.shownToastCount();
		button.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The text on the clipboard. */
	static String clipboard() {
		// Reads the text of the first item of the application's primary clip, where the retrieve
		// dialog copies the account.
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}
}
