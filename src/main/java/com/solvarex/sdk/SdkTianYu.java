/*
 * Connects the game's SDK interface to the U8 SDK. Android lifecycle calls are forwarded to the
 * U8SDK singleton, and login, role, exit and payment requests from the game become U8 calls. Login
 * is asynchronous: login stores the caller's map and callback id, and the listener registered in
 * onCreate later fills that map with the user id and token and reports back through
 * TQUnityContext. Payment first fetches a server order on a background task and only then starts
 * U8 payment. onCreate must run before the other calls so that the listener and the SDK are set
 * up.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;

public class SdkTianYu extends SdkBase implements TQSDKInterface {

    boolean  m_bInitSucceed = false;
    String   TAG = "TQSDK";
    /**
     * Set to true when reportRoleInfo receives the enter-game operation; nothing in this class
     * resets it.
     */
    Boolean  isEnterGame  = false;
    /**
     * Parameter map from the latest login call; onAuthResult writes the user id and token into
     * this same map and sends it back, so the caller's map is changed.
     */
    private  HashMap<String, String> loginParms;
    /**
     * Callback id from the latest login call, used only when authentication completes in
     * onAuthResult.
     */
    private  int pfnLoginNotify ;

    @Override
    public String getSdkName() {
        return "tianyu";
    }

    @Override
    public boolean initApp(TQApplication app) {
        super.initApp(app);
        return true;
    }

    @Override
    public boolean hasExitWindow() {
        // Returns true, so callers are told this adapter supplies its own exit flow through exit.
        return true;
    }
    @Override
    public boolean hasSwitchLogin() {return false;}

    @Override
    public void onStart() {
        U8SDK.getInstance().onStart();
    }
    @Override
    public void onPause() {
        U8SDK.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
    }

    @Override
    public void onStop() {
        U8SDK.getInstance().onStop();
    }


    @Override
    public void onDestroy() {
        U8SDK.getInstance().onDestroy();
    }

    @Override
    public void onResume() {
        U8SDK.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置SDK监听器
        U8SDK.getInstance().setSDKListener(new IU8SDKListener(){
            // The listener is registered before init so that results produced during init are
            // delivered to it.
            @Override
            public void onInitResult(InitResult result) {
                Log.d(TAG, "init onInitResult"+result);
            }
            @Override
            public void onLoginResult(String result) {
                Log.d(TAG, "~~init onLoginResult="+result);
            }
            @Override
            public void onPayResult(PayResult result) {
                Log.d(TAG, "~~~init onPayResult="+result);
            }
            @Override
            public void onAuthResult(UToken token) {
                Log.d(TAG, "init onAuthResult:"+token);

                // Posted to the activity's UI thread, so the map update and the notify run there
                // rather than on the listener's calling thread.
                SdkTianYu.super.getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        // A refused sign-in completes the pending login call with ErrorLogin.
                        if (!token.isSuc()) {
                            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorLogin, loginParms, pfnLoginNotify);
                            return;
                        }
                        // Appending an empty string turns the user id into text, whatever its
                        // type.
                        String strUid  = token.getUserID()+"";
                        String strSession = token.getToken();

                        Log.d(TAG, "login success uid = "+strUid);

                        loginParms.put("strLoginUID", strUid);
                        loginParms.put("strLoginToken", strSession);
                        // Result code 0, the filled map and the callback id stored by login
                        // together complete the pending login call.
                        TQUnityContext.getInstance().CallNotify(0, loginParms, pfnLoginNotify);
                    }
                });
            }
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "~~~init onResult="+code+","+msg);
                // Known codes are only logged, except 8, which also logs the analytics plugin out,
                // and 11, which does nothing; any other code logs just the message.
                switch (code) {
                    case 1://初始化成功
                        Log.d(TAG, "初始化成功" + msg);
                        break;
                    case 2://初始化失败
                        Log.d(TAG, "初始化失败" + msg);
                        break;
                    case 5://登录失败
                        Log.d(TAG, "登录失败" + msg);
                        break;
                    case 8:
                        U8Analytics.getInstance().logout();
                        break;
                    case 11:
                        break;
                    case 23://分享成功
                        Log.d(TAG, "分享成功" + msg);
                        break;
                    case 24://分享失败
                        Log.d(TAG, "分享失败" + msg);
                        break;
                    default:
                        Log.d(TAG, msg);
                        break;
                }
            }
            @Override
            public void onLogout() {
                Log.d(TAG, "~~~init onLogout");
                // This callback and both switch-account callbacks below send the same onLogout
                // event.
                TQUnityContext.getInstance().EvtNotify("onLogout");
            }

            @Override
            public void onSwitchAccount() {
                Log.d(TAG, "~~~init onSwitchAccoun2");
                TQUnityContext.getInstance().EvtNotify("onLogout");
            }

            @Override
            public void onSwitchAccount(String oldsessionId) {
                Log.d(TAG, "~~~init onSwitchAccount1="+oldsessionId);
                TQUnityContext.getInstance().EvtNotify("onLogout");
            }
        });
        //初始化方法，传入当前activity对象
        U8SDK.getInstance().init(super.getActivity());
        // Forwarded after init, so the SDK already holds the activity when it receives onCreate.
        U8SDK.getInstance().onCreate();
    }

    //注销&登录回调
    @Override
    public void logout(HashMap<String, String> parms, int pfnNotify) {
        // Logs the analytics plugin out, raises the onLogout event, then acknowledges the call
        // with result 0.
        U8Analytics.getInstance().logout();
        TQUnityContext.getInstance().EvtNotify("onLogout");
        TQUnityContext.getInstance().CallNotify(0, parms, pfnNotify);
    }

    @Override
    public void login(HashMap<String, String> parms, int pfnNotify) {
        Log.d(TAG, "login 1");

        // Both values are kept until onAuthResult fires; a second login before then replaces them.
        this.loginParms = parms;
        this.pfnLoginNotify = pfnNotify;
        U8User.getInstance().login();
    }

    @Override
    public void switchLogin(HashMap<String, String> parms, int pfnNotify) {
        // Acknowledges with success without calling the SDK.
        TQUnityContext.getInstance().CallNotify(0, parms, pfnNotify);
    }

    @Override
    public void exit(HashMap<String, String> parms, int pfnNotify) {
        RoleExtraInfo roleInfo = ParseRoleExtraInfo(parms);
        Log.i(TAG, "exit="+parms.toString());
        String strOper = parms.get("strOper");
        Log.i(TAG, "exit11="+strOper);
        // When strOper is present, defaults are skipped; when it is absent, the role info must parse
        // or the call ends with ErrorParm.
        if(strOper!=null){

        }else{
            if (roleInfo == null) {
                TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
                return;
            }
            // Missing sex and party fields receive placeholder values, with party id "0".
            if (roleInfo.strSex==null) roleInfo.strSex="无";
            if (roleInfo.nPartyID==null) roleInfo.nPartyID="0";
            if (roleInfo.strPartyName==null ) roleInfo.strPartyName="无";
        }

        // Only the value eRoleExitEmpty skips the role report; any other value, including null,
        // submits data type 5 built from the role fields, and role info that does not parse ends
        // the call with ErrorParm.
        if(!"eRoleExitEmpty".equals(strOper)) {
            if (roleInfo == null) {
                TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
                return;
            }
            UserExtraData data = new UserExtraData();
            data.setDataType(5);
            // Numeric fields arrive as strings and are parsed here; text that is not a number
            // throws NumberFormatException.
            data.setMoneyNum(Integer.parseInt(roleInfo.nMoneyNum));
            data.setRoleCreateTime(Long.parseLong(roleInfo.nRoleCTime));
            data.setRoleID(roleInfo.nRoleID);
            data.setRoleName(roleInfo.strRoleName);
            data.setRoleLevel(roleInfo.nRoleLevel);
            // The current time in seconds, e.g. 1700000000123 ms gives 1700000000.
            data.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
            data.setServerID(Integer.parseInt(roleInfo.nServerID));
            data.setServerName(roleInfo.strServerName);
            U8User.getInstance().submitExtraData(data);
        }
        // The game is notified with 0 before the SDK's exit is called.
        TQUnityContext.getInstance().CallNotify(0, parms, pfnNotify);
        U8User.getInstance().exit();
    }

    /**
     * Does nothing; role data reaches the SDK through reportRoleInfo and exit.
     */
    @Override
    public void submitExtraData(HashMap<String, String> parms, int pfnNotify) {

    }

    @Override
    public void reportRoleInfo(HashMap<String, String> parms, int pfnNotify) {
        RoleExtraInfo roleInfo = ParseRoleExtraInfo(parms);
        if (roleInfo==null) {
            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
            return;
        }
        Log.d(TAG, "~~~reportRoleInfo="+parms.toString());
        // Defaults to 3; strOper selects 2 for create, 3 for enter (also setting isEnterGame) and
        // 4 for level up, and any other value, or none, keeps 3.
        int iDataType=3;
        // The same defaults as in exit, applied before the data is built.
        if (roleInfo.strSex==null) roleInfo.strSex="无";
        if (roleInfo.nPartyID==null) roleInfo.nPartyID="0";
        if (roleInfo.strPartyName==null ) roleInfo.strPartyName="无";
        if (ROLE_REPORT_CREATE.equals(roleInfo.strOper)) iDataType=2;
        else if (ROLE_REPORT_ENTER.equals(roleInfo.strOper)) { iDataType=3; isEnterGame=true; }
        else if (ROLE_REPORT_LEVEL_UP.equals(roleInfo.strOper)) iDataType=4;

        UserExtraData data = new UserExtraData();
        data.setDataType(iDataType);
        data.setMoneyNum(Integer.parseInt(roleInfo.nMoneyNum));
        data.setRoleCreateTime(Long.parseLong(roleInfo.nRoleCTime));
        data.setRoleID(roleInfo.nRoleID);
        data.setRoleName(roleInfo.strRoleName);
        data.setRoleLevel(roleInfo.nRoleLevel);
        data.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
        data.setServerID(Integer.parseInt(roleInfo.nServerID));
        data.setServerName(roleInfo.strServerName);
        U8User.getInstance().submitExtraData(data);
        TQUnityContext.getInstance().CallNotify(0, parms, pfnNotify);
    }

    @Override
    public void payProduct(HashMap<String, String> parms, int pfnNotify) {
        // A map that cannot be parsed ends the call with ErrorParm; otherwise no notify is sent
        // from this method.
        PayParms payInfo = ParsePayParms(parms);
        if (payInfo == null) {
            TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, pfnNotify);
            return;
        }
        Log.d(TAG, "~~payProduct="+parms.toString());
        PayParams pay = new PayParams();
        // Quantity is fixed at 1, so price and coin count describe a single purchase.
        pay.setBuyNum(1);//购买数量
        pay.setCoinNum(Integer.parseInt(payInfo.nMoneyNum));//虚拟币的数量
        // The game's order id is sent as the extension; OrderTask replaces it with the extension
        // returned with the server order.
        pay.setExtension(payInfo.strOrderID);//透传参数
        pay.setPrice(Integer.parseInt(payInfo.nPrice)); // 单价
        pay.setProductId(payInfo.nProductID);
        pay.setProductName(payInfo.strProductName);
        pay.setProductDesc(payInfo.strProductDesc);
        pay.setRoleId(payInfo.nRoleID);
        pay.setRoleLevel(Integer.parseInt(payInfo.nRoleLevel));
        pay.setRoleName(payInfo.strRoleName);
        pay.setServerId(payInfo.nServerID);
        pay.setServerName(payInfo.strServerName);
        pay.setVip(payInfo.nVipLevel);
        // The order request runs on an AsyncTask, and U8 payment starts only after it returns, in
        // onPostExecute.
        new OrderTask("https://issue.game-vendor.example/pay/getOrderID").execute(pay);
    }

    @Override
    public void showAccountCenter(HashMap<String, String> parms, int pfnNotify) {
        super.showAccountCenter(parms, pfnNotify);
    }


    /**
     * Requests an order for the pay parameters off the main thread, then fills in the order id,
     * extension and notify URL on the main thread and starts U8 payment.
     */
    class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
        /**
         * Kept from doInBackground so that onPostExecute completes and submits the same object.
         */
        private PayParams payParams;

        public OrderTask(String url) {
            this.url = url;
        }

        private String url;

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "开始获取订单!");
        }

        @Override
        protected U8Order doInBackground(PayParams... item) {
            // Only the first parameter is used; any others are ignored.
            payParams = item[0];

            // Runs on the background thread; the returned order is handed to onPostExecute.
            return U8OrderUtils.getOrder(url, payParams);
        }

        @Override
        protected void onPostExecute(U8Order order) {
            // No order from the server: payment does not start.
            if (order == null) return;
            // Logs the order number and extension before they are copied into the pay parameters.
            Log.d(TAG, "获取订单成功：Order:" + order.getOrder() + "\nExtension:" + order.getExtension());

            payParams.setOrderID(order.getOrder());
            payParams.setExtension(order.getExtension());
            // The payment notify URL comes from SdkConfig.preCallBack and is set just before
            // paying.
            payParams.setPayNotifyUrl(SdkConfig.preCallBack);

            //进行支付
            U8Pay.getInstance().pay(payParams);
        }
    }
}
