/*
 * Runs one scripted session end to end as a JUnit test under Robolectric. It calls initBeforeSDK,
 * then init with a listener that logs in on success, then the role reports and one payment, then
 * prints the user id and platform facts before logout and the exit dialog. ShadowLog echoes the
 * stub SDK's log lines to standard output, so the values ChannelApi hands over can be read there.
 */
package com.welvotia.channel.api;

import android.app.Activity;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.utils.callback.Callback1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays the aggregator and the game around ChannelApi, under Robolectric.
// Run with: mvn test -Dtest=ChannelExample
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    @Test
    public void run() {
        // Without this, Robolectric keeps log output from ChannelApi and the stub in memory and
        // prints none of it.
        ShadowLog.stream = System.out;
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ChannelApi channel = new ChannelApi();

        channel.initBeforeSDK(activity, new Callback1<Boolean>() {
            @Override
            public void onCallBack(Boolean ready) {
                System.out.println("initBeforeSDK ready: " + ready);
            }
        });
        channel.init(activity, new JHInitParams(), new JHSDK.onSDKListener() {
            @Override
            public void onInitSuccess() {
                System.out.println("init success, logging in");
                // Login starts from the init callback, so it runs only after a successful init.
                channel.login(activity);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                System.out.println("init failed: " + code + " " + msg);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                System.out.println("login failed: " + code + " " + msg);
            }

            @Override
            public void onLogout() {
                System.out.println("logged out");
            }
        }, new IPlatformCallback() {
            @Override
            public void onLoginSuccess(String uid, String userName, JSONObject info, String ext, String reserved) {
                User.getInstance().userId = uid;
                System.out.println("login success: " + uid + " " + userName + " " + info);
            }
        });

        // Vip level and party stay null, and ChannelApiTest shows that null values still give
        // player info.
        JHRoleData role = new JHRoleData();
        role.setRoleId("9001");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        role.setServceId("3");
        role.setServceName("Server 3");
        role.setUserMoney("100");
        // The tests map these three reports to the upload types 102, 100 and 101, in this order.
        channel.roleCreate(activity, role);
        channel.submitGameData(activity, role);
        role.setRoleLevel("2");
        channel.roleLevelUpdate(activity, role);

        // No role or server is set on the order. A role was submitted above, so the payment takes
        // them from the role, as ChannelApiTest checks.
        JHOrder order = new JHOrder();
        order.setProductName("60 gems");
        // The 600 hundredths are sent as a price of 6.0, and the stub then ends the payment
        // unpaid.
        order.setAmount(600);
        order.setOrderId("order-1");
        order.setProductId("gems60");
        order.setExt("{\"reserved\":\"r-1\"}");
        channel.pay(activity, order);

        System.out.println("user id: " + channel.getUserId());
        System.out.println("platform: " + channel.getPlatformName() + " " + channel.getPlatformVersion()
                + ", charge sign needed: " + channel.isNeedChargeSign());
        // Reaches the listener's onLogout through the SDK's logout event.
        channel.logout(activity);
        // Shows the exit dialog and returns true. Nothing clicks the dialog, so no exit result
        // follows.
        System.out.println("exit view shown: " + channel.showExitView(activity));
    }
}
