/*
 * Drives ChannelApi with JUnit under Robolectric against the stub SDK classes. Every listener call
 * is recorded as a string in events, so each test can assert the order of the calls. The stub
 * answers init, login, upload and pay synchronously, but a login held from before init runs only
 * once the main looper is advanced. The log helper reads back what the stub and ChannelApi write
 * to the Android log, so the tests can check the exact values ChannelApi hands over. The tests
 * share the static config cache and the User singleton.
 */
package com.welvotia.channel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.callback.Callback1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// ChannelApi joined to the SDK stand-in as the aggregator joins them.
@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    private Activity activity;
    private ChannelApi channel;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the login callback. The stub picks a random guest uin, so assertions compare against
     * this field rather than a literal.
     */
    private String uin;
    private JSONObject loginInfo;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so the exit dialog can be
        // shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new ChannelApi();
    }

    /**
     * Wires the listener and platform callback the way the aggregator does. The stub reports init
     * synchronously, so events already holds initSuccess or initFailed when this returns.
     */
    private void init() {
        channel.init(activity, new JHInitParams(), new JHSDK.onSDKListener() {
            @Override
            public void onInitSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                events.add("initFailed");
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                events.add("loginFailed");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        }, new IPlatformCallback() {
            @Override
            public void onLoginSuccess(String uid, String userName, JSONObject info, String ext, String reserved) {
                // Mirrors the aggregator by storing the uid in the shared User.
                User.getInstance().userId = uid;
                uin = uid;
                loginInfo = info;
                events.add("login " + userName);
            }
        });
    }

    /**
     * Scans the whole log and returns the last message with the given prefix, or null when none
     * matches. A repeated call such as pay is therefore checked by its latest line.
     */
    private static String log(String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * Leaves money, vip and party to the caller, so fallback cases can pass empty, bad or null
     * text.
     */
    private static JHRoleData role(String serverId, String money, String vip, String party) {
        JHRoleData role = new JHRoleData();
        role.setRoleId("r9");
        role.setRoleName("Hero");
        role.setRoleLevel("5");
        role.setServceId(serverId);
        role.setServceName("Role server");
        role.setUserMoney(money);
        role.setVipLevel(vip);
        role.setPartyname(party);
        return role;
    }

    /**
     * The player and server differ from role()'s, so a test can tell which of the two sources
     * ChannelApi used.
     */
    private static JHOrder order(int amount, String ext) {
        JHOrder order = new JHOrder();
        order.setProductName("Gems");
        order.setAmount(amount);
        order.setOrderId("o1");
        order.setProductId("p1");
        order.setExt(ext);
        order.setRoleId("r1");
        order.setRoleName("Orderer");
        order.setServerId("s1");
        order.setServerName("Order server");
        return order;
    }

    @Test
    public void initBeforeSdkReportsReady() {
        final List<Object> ready = new ArrayList<>();
        channel.initBeforeSDK(activity, new Callback1<Object>() {
            @Override
            public void onCallBack(Object value) {
                ready.add(value);
            }
        });
        // initBeforeSDK must answer synchronously, with true.
        assertEquals(true, ready.get(0));
    }

    @Test
    public void initHandsShippedConfigToSdk() {
        init();
        assertEquals("[initSuccess]", events.toString());
        // The ids come from the packaged config.json asset, read through ConfigJsonCatchUtil.
        assertEquals("initSdk appId=your-guopan-appid appKey=your-guopan-appkey", log("initSdk"));
        // A key missing from the config gives the caller's default.
        assertEquals("fallback", ConfigJsonCatchUtil.readConfigFromFile(activity, "NO_SUCH_KEY", "fallback"));
    }

    @Test
    public void loginBeforeInitWaitsUntilInitSucceeds() {
        channel.login(activity);
        init();
        // Right after init only initSuccess is recorded, because the login made earlier has not
        // run yet.
        assertEquals("[initSuccess]", events.toString());
        // 500 ms of virtual time on the main looper is enough for the held login to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[initSuccess, login guest" + uin + "]", events.toString());
    }

    @Test
    public void loginAfterFailedInitReportsFailure() throws Exception {
        Field config = ConfigJsonCatchUtil.class.getDeclaredField("config");
        config.setAccessible(true);
        // Replaces the static cache with an empty object, so every config key reads its default.
        // The test expects those defaults to make the SDK report a failed init.
        config.set(null, new JSONObject());
        try {
            channel.login(activity);
            init();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The login held from before init is answered with loginFailed once init has failed.
            assertEquals("[initFailed, loginFailed]", events.toString());
        } finally {
            // Clears the cache so later tests reload config.json. The field is static, so the
            // empty config would otherwise carry over into them.
            config.set(null, null);
        }
    }

    @Test
    public void loginHandsUinNameAndTokenToPlatform() throws Exception {
        init();
        // A login after a successful init completes at once, without idling the looper.
        channel.login(activity);
        // Index 0 is initSuccess, and the name is the stub's guest prefix followed by the uin.
        assertEquals("login guest" + uin, events.get(1));
        assertEquals(uin, loginInfo.getString("game_uin"));
        assertFalse(loginInfo.getString("token").isEmpty());
        assertEquals(uin, channel.getUserId());
    }

    @Test
    public void logoutReachesGame() {
        init();
        channel.login(activity);
        // The stub's logout fires its inner-event observer. Logout reaches events at index 2 only
        // if ChannelApi registered that observer.
        channel.logout(activity);
        assertEquals("logout", events.get(2));
    }

    @Test
    public void payTakesOrderFieldsUntilRoleReported() {
        init();
        // The 600 hundredths become a price of 6.0, reserved comes from the ext JSON, the count is
        // 1 and the rate is 10.0.
        channel.pay(activity, order(600, "{\"reserved\":\"res-1\"}"));
        assertEquals("buy item=Gems price=6.0 count=1 serial=o1 itemId=p1 player=r1/Orderer"
                + " server=s1/Order server reserved=res-1 rate=10.0", log("buy"));
        // The stub ends every payment unpaid, and ChannelApi logs its cancel message for that
        // result.
        assertEquals("guopan 支付回调:用户取消", log("guopan 支付"));

        // An amount of 1 gives 0.01, and an ext that is not JSON leaves reserved null.
        channel.pay(activity, order(1, "not json"));
        assertTrue(log("buy").startsWith("buy item=Gems price=0.01 "));
        assertTrue(log("buy").endsWith(" reserved=null rate=10.0"));

        // Once a role is reported, later payments use its id, name and server instead of the
        // order's, and an ext of {} gives an empty reserved value.
        channel.submitGameData(activity, role("3", "", "", ""));
        channel.pay(activity, order(600, "{}"));
        assertTrue(log("buy").contains(" player=r9/Hero server=3/Role server reserved= "));
    }

    @Test
    public void playerInfoFallsBack() {
        // With a numeric server id the leading zeros are dropped, money parses as a float, an
        // empty vip becomes "0" and an empty party stays empty.
        GPSDKPlayerInfo info = channel.getPlayUserInfo(role("007", "12.5", "", ""), 100);
        assertEquals("7", info.mServerId);
        assertEquals(12.5f, info.mBalance, 0f);
        assertEquals("0", info.mGameVipLevel);
        assertEquals("", info.mPartyName);

        // A non-numeric server id becomes "1" and empty money becomes 1, while a vip and party
        // that are set pass through unchanged.
        info = channel.getPlayUserInfo(role("s3", "", "2", "Guild"), 100);
        assertEquals("1", info.mServerId);
        assertEquals(1f, info.mBalance, 0f);
        assertEquals("2", info.mGameVipLevel);
        assertEquals("Guild", info.mPartyName);

        // Money that does not parse also falls back to 1, and a null vip and party do not throw.
        assertEquals(1f, channel.getPlayUserInfo(role("1", "x", null, null), 100).mBalance, 0f);
    }

    @Test
    public void reportsUploadWithTheirTypes() {
        init();
        channel.submitGameData(activity, role("3", "", "", ""));
        assertTrue(log("uploadPlayerInfo").startsWith("uploadPlayerInfo type=100 level=5 player=r9/Hero"));
        // The stub always reports success, and ChannelApi logs its success message for it.
        assertEquals("guopan 果盘上传角色数据成功", log("guopan 果盘"));
        channel.roleLevelUpdate(activity, role("3", "", "", ""));
        assertTrue(log("uploadPlayerInfo").startsWith("uploadPlayerInfo type=101 "));
        channel.roleCreate(activity, role("3", "", "", ""));
        assertTrue(log("uploadPlayerInfo").startsWith("uploadPlayerInfo type=102 "));
    }

    @Test
    public void exitDialogClosedWithCancel() {
        init();
        // true means the channel runs the exit flow itself, with the SDK's dialog.
        assertTrue(channel.showExitView(activity));
        assertTrue(channel.hasExitView());
        // Cancel makes the stub report result code 7. The dialog delivers the click through a
        // handler message, so the looper is idled before the log is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("guopan 退出回调:调用关闭退出弹框", log("guopan 退出"));
    }

    @Test
    public void metaMsgCutsLeadingGowan() {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "gowan123");
        meta.putString("OTHER", "abc");
        // Installs metadata on the app's package info through Robolectric, where getMetaMsg reads
        // it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        // A leading gowan is cut off, leaving 123, and other values pass through unchanged.
        assertEquals("123", ChannelApi.getMetaMsg(activity, "CHANNEL"));
        assertEquals("abc", ChannelApi.getMetaMsg(activity, "OTHER"));
    }

    @Test
    public void platformFacts() {
        assertEquals("guopan", channel.getPlatformName());
        assertEquals("5.5.2.2", channel.getPlatformVersion());
        assertFalse(channel.isNeedChargeSign());
    }
}
