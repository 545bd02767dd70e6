/*
 * Robolectric tests that launch the app the way the launcher does and check what the user would
 * see: the recommendation popup, the icon ad rows, the TapJoy offer wall, the full-screen ad
 * count, the notification log and the intents for links and sharing. Each test gets its own
 * loopback HTTP server. The server answers the recommendation fetch with the document field, so a
 * test sets document before it calls start. Most checks read Robolectric shadows after idling the
 * main looper, so work posted to the UI thread has already run.
 */
package jp.co.velsavex.IceCream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IceCreamTest {
	/**
	 * The %d fills the POP01 field. Tests that expect the popup pass 1, and the one that expects
	 * no popup from the document passes 0.
	 */
	private static final String RECOM = "{\"ICE_A\": {\"POP01\": %d, \"title\": \"新作「Jet」配信中\","
			+ " \"scheme\": \"jp.co.velsavex.Jet\", \"url\": \"https://example.com/jet\"}}";

	private HttpServer server;
	private String document;

	/** The house-ad server, on loopback: it serves document, or 404 while it is null. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so parallel or repeated runs never clash. The
		// real port is read back when Recom_URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/recom.json", exchange -> {
			byte[] body = document == null ? new byte[0] : document.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body. A 404 makes
			// HttpURLConnection.getInputStream throw, so fetchRecom logs the error and returns
			// null.
			exchange.sendResponseHeaders(document == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Recom_URL is static, so this must run before any launch for CheckRecomJson to fetch from
		// this server instead of the real one.
		VelsavexActivity.Recom_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/recom.json";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Starts the app as the launcher does, through the manifest's launcher intent. */
	private static ActivityController<? extends Activity> launch(Intent extras) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity is resolved from the manifest's MAIN/LAUNCHER entry rather than named here,
		// so a change to the manifest's launcher is caught by these tests.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtras(extras);
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start, post-create, resume and visible, so the returned activity
		// is already in front.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	private static Activity start() throws Exception {
		return launch(new Intent()).get();
	}

	@Test
	public void startsFromTheLauncher() throws Exception {
		Activity activity = start();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertTrue(activity instanceof IceCream);
		assertTrue(activity.isResumed());
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(FlurryAgent.isSessionActive());
		// document is still null here, so the server answers 404 and no dialog may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void recommendationPopupOpensTheStore() throws Exception {
		document = String.format(RECOM, 1);
		Activity activity = start();

		// Only the newest dialog is read, which is the one the launch just made.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("お知らせ", shadowOf(dialog).getTitle().toString());
		assertEquals("新作「Jet」配信中", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted, so the store intent is recorded before
		// getNextStartedActivity pops it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://example.com/jet"), store.getData());

		// A title with no 「」 still shows the popup, and its tap still opens the store.
		for (String title : new String[] {"新作配信中", "新作「"}) {
			// Only the title inside the formatted document changes; the url stays the same, so
			// each tap must still open it.
			document = String.format(RECOM, 1).replace("新作「Jet」配信中", title);
			activity = start();
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(title, shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Uri.parse("https://example.com/jet"), shadowOf(activity).getNextStartedActivity().getData());
		}
	}

	@Test
	public void noPopupWhenInstalledFlagOffOrServerDown() throws Exception {
		document = String.format(RECOM, 0);
		assertTrue(start().isResumed());
		// With the flag at 0 the app must resume normally and show nothing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		document = String.format(RECOM, 1);
		PackageInfo jet = new PackageInfo();
		jet.packageName = "jp.co.velsavex.Jet";
		jet.applicationInfo = new ApplicationInfo();
		jet.applicationInfo.packageName = jet.packageName;
		// Installing a package whose name equals the entry's scheme must suppress the popup even
		// though the flag is 1.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jet);
		assertTrue(start().isResumed());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The package is removed first, so the third case tests only the unreachable server: the
		// connection is refused, recom stays null and checkFlg is false.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(jet.packageName);
		server.stop(0);
		assertTrue(start().isResumed());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void showIconAdSwitchesTheRows() throws Exception {
		start();
		// ImobileSdkAd.showAd adds one view per icon only when the spot was started, so 4 children
		// show the spot was started and asked for four icons.
		assertEquals(4, VelsavexActivity.iconAdViewImobile.getChildCount());

		// Mode 1 shows the house and main rows, mode 2 shows the right, left and i-mobile rows,
		// and mode 0 hides all five. Each switch is checked after the looper is idled.
		IceCream.showIconAd(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertVisible(true, true, false, false, false);
		IceCream.showIconAd(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertVisible(false, false, true, true, true);
		IceCream.showIconAd(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertVisible(false, false, false, false, false);
	}

	/**
	 * The arguments follow the rows array: house, main, right, left, i-mobile. A hidden row must
	 * be GONE, not INVISIBLE.
	 */
	private static void assertVisible(boolean houseAd, boolean main, boolean right, boolean left, boolean imobile) {
		View[] rows = {VelsavexActivity.iconAdViewHouseAd, VelsavexActivity.iconAdView,
				VelsavexActivity.iconAdViewRight, VelsavexActivity.iconAdViewLeft, VelsavexActivity.iconAdViewImobile};
		boolean[] visible = {houseAd, main, right, left, imobile};
		for (int i = 0; i < rows.length; i++) {
			assertEquals("row " + i, visible[i] ? View.VISIBLE : View.GONE, rows[i].getVisibility());
		}
	}

	@Test
	public void tapJoyShowsTheOfferWallAndFollowsTheLifecycle() throws Exception {
		ActivityController<? extends Activity> controller = launch(new Intent());
		// showOffersWall posts to the UI thread through the activity saved at create time, so the
		// looper must be idled before the count is read.
		IceCream.showTapJoyWall();
		shadowOf(Looper.getMainLooper()).idle();

		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		assertEquals(VelsavexActivity.tapjoyAppID, tapjoy.getAppID());
		assertEquals(1, tapjoy.getOffersShown());
		controller.pause();
		// The controller's pause and resume must reach TapjoyConnect's appPause and appResume,
		// which flip inFront.
		assertFalse(tapjoy.isInFront());
		controller.resume();
		assertTrue(tapjoy.isInFront());
	}

	@Test
	public void interstitialShowsOnEachResume() throws Exception {
		String spot = VelsavexActivity.SpotParams.SPOT_ID_INST;
		// Reading the count first keeps the check independent of any shows earlier in the run.
		int before = ImobileSdkAd.getFullScreenShownCount(spot);
		ActivityController<? extends Activity> controller = launch(new Intent());
		// The first resume registers and starts the spot once, guarded by GoodAdHelper's static
		// flag, then shows one ad. Each later resume shows exactly one more.
		assertEquals(before + 1, ImobileSdkAd.getFullScreenShownCount(spot));
		controller.pause().resume();
		assertEquals(before + 2, ImobileSdkAd.getFullScreenShownCount(spot));
	}

	@Test
	public void launchFromNotificationIsLogged() throws Exception {
		start();
		// A launch without a message id never reaches the callback, so nothing is logged under
		// this tag.
		assertTrue(ShadowLog.getLogsForTag("notification").isEmpty());

		launch(new Intent().putExtra(KonectNotificationsAPI.EXTRA_MESSAGE_ID, "m1")
				.putExtra(KonectNotificationsAPI.EXTRA_TITLE, "新作")
				.putExtra(KonectNotificationsAPI.EXTRA_EXTRAS, "{\"k\": \"v\"}"));
		// A fresh create has no saved state, so the callback fires exactly once for this launch.
		assertEquals(1, ShadowLog.getLogsForTag("notification").size());
		assertEquals("通知を検知", ShadowLog.getLogsForTag("notification").get(0).msg);
	}

	@Test
	public void launchUrlOpensTheLink() throws Exception {
		Activity activity = start();
		VelsavexActivity.launchUrl("https://example.com/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/"), view.getData());
	}

	@Test
	public void launchTwitterSharesTheScoreAsText() throws Exception {
		Activity activity = start();
		String tail = " Androidゲーム「IceCream」https://play.google.com/store/apps/details?id=jp.co.velsavex.IceCream #IceCream";

		// The first argument picks the label. Kind 2 gives 今回の結果 with the unit as passed, while
		// kind 1 gives 総売上 with 両 even though 回 is passed.
		VelsavexActivity.launchTwitter(2, 35, "回", null);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("今回の結果[35回]" + tail, send.getStringExtra(Intent.EXTRA_TEXT));

		VelsavexActivity.launchTwitter(1, 35, "回", null);
		assertEquals("総売上[35両]" + tail, shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchTwitterSharesTheScreenshot() throws Exception {
		Activity activity = start();
		File image = File.createTempFile("shot", ".jpeg");
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
		Files.write(image.toPath(), bytes);

		// Kind 3 with an image path must open a chooser titled 共有. It wraps an image/jpeg send
		// whose stream is a copy of the file in the public Pictures folder, matched byte for byte.
		VelsavexActivity.launchTwitter(3, 7, "", image.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("共有", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("アイスNo[7] Androidゲーム「IceCream」"));
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

		// A path to a file that does not exist must start no activity at all.
		VelsavexActivity.launchTwitter(3, 7, "", new File(image.getParent(), "missing.jpeg").getPath());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
