/*
 * Bridges the U8SDK entry points (init, login, logout, player-info upload, exit and pay) to an
 * IGPApi taken from GPApiFactory, and reports every outcome back through U8SDK.onResult and its
 * init and login callbacks. A single SDKState field tracks progress, and login and pay gate on its
 * ordinal, so the enum's declaration order is part of the logic. A login requested before init has
 * finished is remembered in loginAfterInit and replayed from the asynchronous init callback. The
 * activity lifecycle events that U8SDK forwards are passed on to gpApi once it exists.
 */
package com.u8.sdk;

import android.content.Intent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class GuoPanSDK {

	/**
	 * Created on the first getInstance call and shared by every caller afterwards.
	 */
	private static GuoPanSDK instance = null;
	private IGPApi gpApi;
	/**
	 * Moves Default to Initing to Inited to Login to Logined, and drops back on failures so that a
	 * later call can retry.
	 */
	private SDKState state = SDKState.StateDefault;  
	private String appID;  
	private String appKey;  
	/**
	 * Set when login arrives before init has completed, and cleared by the init callback just
	 * before it calls login itself.
	 */
	private boolean loginAfterInit = false;
	/**
	 * Overwritten by parseSDKParams from GuoPan_PayRatio and passed to the payment as its rate.
	 */
	private int payRatio = 10;
	
	/**
	 * login and pay compare ordinals, so reordering these constants changes which states are
	 * allowed to log in or pay.
	 */
	enum SDKState{  
   	    StateDefault,  
   	    StateIniting,  
   	    StateInited,  
   	    StateLogin,  
   	    StateLogined  
   	}  
	
	private GuoPanSDK() {}

	public static GuoPanSDK getInstance() {
		if (instance == null){
			instance = new GuoPanSDK();
		}
		return instance;
	}
	
	public void initSDK(SDKParams sdkParams){
		// The parameters must be read first, because initLeTVSDK passes appID and appKey to
		// gpApi.initSdk.
		this.parseSDKParams(sdkParams);
		this.initSDK();		
	}
	
	private void parseSDKParams(SDKParams sdkParams){
		appID = sdkParams.getString("GuoPan_AppID");		
		appKey = sdkParams.getString("GuoPan_AppKey");
		payRatio = sdkParams.getInt("GuoPan_PayRatio");
	}
	private void initSDK() {
		// Marking Initing first lets a login that arrives during init queue itself instead of
		// starting a second init.
		this.state = SDKState.StateIniting;
		try{
			
			// The adapter is registered before gpApi is assigned, so each forwarded lifecycle
			// method checks gpApi for null.
			U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					if(gpApi != null){
						gpApi.onActivityResult(U8SDK.getInstance().getContext(),requestCode, resultCode, data);
					}
				}

				@Override
				public void onPause() {
					if(gpApi != null){
						gpApi.onPause(U8SDK.getInstance().getContext());
					}
				}

				@Override
				public void onResume() {
					if(gpApi != null){
						gpApi.onResume(U8SDK.getInstance().getContext());
					}
				}

				@Override
				public void onNewIntent(Intent newIntent) {
					if(gpApi != null){
						gpApi.onNewIntent(U8SDK.getInstance().getContext());
					}

				}

				@Override
				public void onStop() {
					if(gpApi != null){
						gpApi.onStop(U8SDK.getInstance().getContext());
					}
				}
				
				@Override
				public void onDestroy() {
					if(gpApi != null){
						gpApi.onDestroy(U8SDK.getInstance().getContext());
					}
				}
				
				@Override
				public void onRestart() {
					if(gpApi != null){
						gpApi.onRestart(U8SDK.getInstance().getContext());
					}
				}
				
				@Override
				public void onCreate() {
					if(gpApi != null){
						gpApi.onCreate(U8SDK.getInstance().getContext());
					}
				}
				
			});
			
			gpApi = GPApiFactory.getGPApi();
			this.initLeTVSDK();
			// Success is reported here as soon as initSdk returns without throwing. The state only
			// reaches Inited later, in onInitFinish.
			U8SDK.getInstance().onResult(1, "init success.");
			U8SDK.getInstance().onInitResult(new InitResult(true));
		}catch (Exception e) {
			// Going back to Default means the next login call starts init again.
			this.state = SDKState.StateDefault;
			e.printStackTrace();
			U8SDK.getInstance().onResult(2, e.getMessage());
		}
		
	}
	
	private void initLeTVSDK(){
		gpApi.setLogOpen(false);
		// onCreate is sent once at init time with the current context, in addition to any later
		// forwarding through the adapter.
		gpApi.onCreate(U8SDK.getInstance().getContext());
		gpApi.initSdk(U8SDK.getInstance().getContext(), appID, appKey, new IGPSDKInitObsv() {
			
			@Override
			public void onInitFinish(GPSDKInitResult initResult) {
				if (initResult.mInitErrCode == 0) {
					
					state = SDKState.StateInited;
					// Replays a login that was requested while init was still running.
					if(loginAfterInit){
						loginAfterInit = false;
						login();
					}
				} else {
					
					// On a nonzero error code, init is undone so that a later login triggers a
					// fresh init.
					state = SDKState.StateDefault;
					U8SDK.getInstance().onResult(2, "init failed.errcode:" + initResult.mInitErrCode);
				}
			}
		});
	}
	
	/**
	 * Builds a JSON object with the keys uin, token and username, for example
	 * {"uin":"123","token":"t","username":"n"}. If a put throws, the keys added before the failure
	 * are still returned.
	 */
	private String encodeLoginResult(String uin, String token, String username){
		JSONObject data = new JSONObject();
		try{
			data.put("uin", uin);
			data.put("token", token);
			data.put("username", username);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return data.toString(); 
	}
	public void login() {
		
		// Default and Initing both fall below Inited. Default queues the login and starts init,
		// while Initing only queues it, because the running init will call login when it finishes.
		if(state.ordinal() < SDKState.StateInited.ordinal()){
			this.loginAfterInit = true;
			if (state != SDKState.StateIniting) this.initSDK();
			return;
		}
		if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		try{
			this.state = SDKState.StateLogin;
			gpApi.login(U8SDK.getInstance().getContext(),
					new IGPUserObsv() {
						@Override
						public void onFinish(GPUserResult userResult) {
							if (userResult.mErrCode == 0) {
								
								state = SDKState.StateLogined;
								// The uin is reported on its own first, and then the full JSON
								// built from uin, token and account name goes to onLoginResult.
								U8SDK.getInstance().onResult(4, gpApi.getLoginUin());
								
								// The account name is read from a fresh GPApiFactory.getGPApi()
								// call rather than from the gpApi field.
								String username = GPApiFactory.getGPApi().getAccountName();
								String loginResult = encodeLoginResult(gpApi.getLoginUin(), gpApi.getLoginToken(), username);
								
								U8SDK.getInstance().onLoginResult(loginResult);
							} else {
								
								// A failed login returns to Inited, so login can be called again
								// without re-initialising.
								state = SDKState.StateInited;
								U8SDK.getInstance().onResult(5, "login failed.code:" + userResult.mErrCode);
							}
						}
					});
		}catch(Exception e){
			e.printStackTrace();
			this.state = SDKState.StateInited;
			U8SDK.getInstance().onResult(5, e.getMessage());
		}
		
	}

	public void logout() {
		// Uses gpApi directly, so initSDK must already have run. The state field is left unchanged
		// here.
		gpApi.logout();		
	}

	public void sendExtraData(UserExtraData userExtraData) {
		GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
		playerInfo.mGameLevel = userExtraData.getRoleLevel();
		playerInfo.mPlayerId = userExtraData.getRoleID();
		playerInfo.mPlayerNickName = userExtraData.getRoleName();
		// The server ID is turned into a string by concatenation. VIP level and party name are
		// fixed values, and the upload result is ignored.
		playerInfo.mServerId = userExtraData.getServerID() + "";
		playerInfo.mServerName = userExtraData.getServerName();
		playerInfo.mBalance = userExtraData.getMoneyNum();
		playerInfo.mGameVipLevel = "1";
		playerInfo.mPartyName = "";
		gpApi.uploadPlayerInfo(playerInfo,
				new IGPUploadPlayerInfoObsv() {

					@Override
					public void onUploadFinish(GPUploadPlayerInfoResult result) {
						
					}
				});
	}

	public void exitSDK() {
		gpApi.exit(new IGPExitObsv() {

			@Override
			public void onExitFinish(GPExitResult result) {
				// Only result code 1 finishes the activity and ends the process. Any other code
				// lets the game keep running.
				if(result.mResultCode == 1){
					U8SDK.getInstance().getContext().finish();
					System.exit(0);
				}
			}
		});
	}

	public void pay(PayParams payParams) {		
		// Only the Logined state passes this check.
		if(this.state.ordinal() < SDKState.StateLogined.ordinal() ){
			U8SDK.getInstance().onResult(2, "The sdk is not logined.");
			return;
		}
		if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		try{
			GPSDKGamePayment gamePayment = new GPSDKGamePayment();
			gamePayment.mItemName = payParams.getProductName();// 商品名称
			gamePayment.mPaymentDes = payParams.getProductName();// 商品描述信息
			// Locale.ROOT keeps the decimal separator as '.', so Float.parseFloat can read the
			// output. A price of 6 formats as "6.00" and parses as 6.0, and 0.5 formats as ".50"
			// and parses as 0.5.
			DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

			gamePayment.mItemPrice = Float.parseFloat(df.format(payParams.getPrice()));// 商品价格
			gamePayment.mItemCount = 1;// 商品数量
			gamePayment.mItemOrigPrice = Float.parseFloat(df.format(payParams.getPrice()));// 商品原价
			gamePayment.mItemId = payParams.getProductId();// 计费点id
			gamePayment.mSerialNumber = payParams.getOrderID();// 自定义订单id
			gamePayment.mCurrentActivity = U8SDK.getInstance().getContext();
			gamePayment.mReserved = "";
			gamePayment.mPlayerId = payParams.getRoleId();
			gamePayment.mPlayerNickName = payParams.getRoleName();
			gamePayment.mServerId = payParams.getServerId();

			gamePayment.mServerName = payParams.getServerName();
			gamePayment.mRate = this.payRatio;
			// 设置费率
			gpApi.buy(gamePayment, new IGPPayObsv() {
				
				@Override
				public void onPayFinish(GPPayResult payResult) {
					switch (payResult.mErrCode) {
					case 0:// 支付成功
						U8SDK.getInstance().onResult(10, "pay success");
						break;
					case 4:// 用户主动取消支付
						// Cancel and failure report the same code and differ only in their message
						// text.
						U8SDK.getInstance().onResult(11, "pay cancel");
						break;
					default:// 支付失败
						U8SDK.getInstance().onResult(11, "pay failed.code:" + payResult.mErrCode);
						break;

					}
				}
			});
		}catch(Exception e){
			// A failure while building the payment or calling buy is reported with the exception
			// message, and the state stays Logined.
			U8SDK.getInstance().onResult(11, e.getMessage());
		}
		
	}	
}
