/*
 * Runs the login screen, which offers phone-and-password login and WeChat or QQ authorization.
 * onClick dispatches on the view ID. Phone login validates the input and calls UserBiz.login, then
 * either opens BabyInfoActivity or signs into the Tuya user SDK, caches the user, sets the JPush
 * alias, opens MainActivity and finishes. Third-party login chains umAuthListener, getPlatformInfo
 * and UserBiz.loginByThirdpart, and routes the result to AddPhoneActivity, BabyInfoActivity or the
 * same main-screen path. The shared loadingDialog field is replaced each time a step starts,
 * dismissed by the callbacks that end a step, and dismissed again in onStop and onDestroy.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.JPushUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/***************************************
 * @annotation 登录
 * 
 ***************************************/
public class LoginActivity extends Activity {

	/**
	 * Log tag for the phone and third-party login messages.
	 */
	private final static String TAG = "LoginActivity";

	/**
	 * The view fields below are package-private so that LoginActivity$$ViewInjector can assign
	 * them. They are null before ButterKnife.inject runs and after reset.
	 */
	@InjectView(R.id.civ_login)
	CircleImageView civLogin;
	@InjectView(R.id.et_phone)
	ClearEditText etPhone;
	@InjectView(R.id.et_password)
	ClearEditText etPassword;
	@InjectView(R.id.ll_user_info)
	LinearLayout llUserInfo;
	@InjectView(R.id.rb_wechat)
	RadioButton rbWechat;
	@InjectView(R.id.rb_qq)
	RadioButton rbQq;
	@InjectView(R.id.rl_third_part)
	RelativeLayout rlThirdPart;
	@InjectView(R.id.ll_divide)
	LinearLayout llDivide;
	@InjectView(R.id.tv_register)
	TextView tvRegister;
	@InjectView(R.id.tv_reset_password)
	TextView tvResetPassword;
	@InjectView(R.id.rl_register_or_reset)
	RelativeLayout rlRegisterOrReset;
	@InjectView(R.id.btn_login)
	Button btnLogin;

	/**
	 * Business layer for login, user caching and the milk-total query. One instance is created per
	 * activity instance.
	 */
	private UserBiz userBiz = new UserBizImp();
	// 第三方登录
	private UMShareAPI mShareAPI;
	/**
	 * Holds only the most recently created dialog. Each login step assigns a new instance, and the
	 * callbacks dismiss whichever one the field holds at that moment.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏透明
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintDrawable(this.getResources().getDrawable(
				R.color.transparent));
		// The translucent-status flag is only applied on KitKat and later; older versions get only
		// the tint manager setup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The layout must be inflated before ButterKnife.inject, because inject finds the fields'
		// views in it.
		setContentView(R.layout.activity_login);

		SysApplication.addActivity(this);
		ButterKnife.inject(this);
		// Used in onClick to start OAuth and in onActivityResult to pass results back to the share
		// SDK.
		mShareAPI = UMShareAPI.get(this);
	}

	/**
	 * One handler serves all five clickable views, which are wired by the injector; IDs outside
	 * the switch are ignored.
	 */
	@OnClick({ R.id.rb_wechat, R.id.rb_qq, R.id.tv_register,
			R.id.tv_reset_password, R.id.btn_login })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rb_wechat:
			// The dialog is shown before authorization starts. The callbacks in umAuthListener
			// close it.
			loadingDialog = new LoadingDialog(LoginActivity.this);
			loadingDialog.showDialog(R.string.logining);
			mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
			break;
		case R.id.rb_qq:
			loadingDialog = new LoadingDialog(LoginActivity.this);
			loadingDialog.showDialog(R.string.logining);
			mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
			break;
		case R.id.tv_register:
			Intent registerIntent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(registerIntent);
			break;
		case R.id.tv_reset_password:
			Intent intent = new Intent(LoginActivity.this,
					ResetPasswordActivity.class);
			// Request code 1156 is matched in onActivityResult to prefill the fields after a
			// successful reset.
			startActivityForResult(intent, 1156);
			break;
		case R.id.btn_login:
			login();
			break;
		}
	}

	/**
	 * 手机号登陆
	 */
	private void login() {
		// Both values are trimmed, so whitespace-only input counts as empty in the checks below.
		final String phone = etPhone.getText().toString().trim();
		final String password = etPassword.getText().toString().trim();
		// The checks run in order: empty phone, invalid mobile number, empty password. The first
		// one that fails shows its toast, and no request is sent.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showMessage(LoginActivity.this,
					getString(R.string.block_phone_num));
		} else if (!StringUtil.isMobileNo(phone)) {
			ToastUtil.showMessage(LoginActivity.this,
					getString(R.string.please_input_right_phone));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showMessage(LoginActivity.this,
					getString(R.string.block_password));
		} else {
			loadingDialog = new LoadingDialog(LoginActivity.this);
			loadingDialog.showDialog(R.string.logining);
			// UICallBack has three outcomes: onSuccess with the parsed DTO, onError for a failed
			// call, and onFailure with a status code.
			userBiz.login(LoginActivity.this, phone, password, new UICallBack() {
				@Override
				public void onSuccess(Object data) {
					final UserJsonDTO userBean = (UserJsonDTO) data;
					Log.e(TAG, userBean.toString());

					/**
					 * 1、如果返回的用户信息中BabyDob为-28800000,则跳转到填写婴儿信息页面， 2、否则登录涂鸦后本地缓存用户信息，关联极光推送userID,
					 * 3、跳转到首页
					 */
					if (userBean.getData().getBaby_dob() == -28800000) {
						// Taken when the returned baby date of birth equals -28800000. The whole
						// UserJsonDTO travels as the "user" extra, and this activity is not
						// finished.
						Intent intent = new Intent(LoginActivity.this,
								BabyInfoActivity.class);
						intent.putExtra("user", userBean);
						startActivity(intent);
					} else {
						// Any other date value leads to a login in the Tuya user SDK with the
						// server's encrypted username and user code. Caching, the push alias and
						// navigation wait until that login succeeds.
						TuyaUser.getUserInstance().loginWithUid("86",
								userBean.getData().getEncryptUsername(),
								userBean.getData().getUserCode(), new ILoginCallback() {
									@Override
									public void onSuccess(User user) {
										// The user info is cached before MainActivity starts, so
										// it is already stored when the next screen opens.
										userBiz.cacheUserInfo(LoginActivity.this, userBean.getData());
										JPushUtil.setAlias(userBean.getData().getId(), LoginActivity.this);
										startActivity(new Intent(LoginActivity.this, MainActivity.class));
										if (loadingDialog != null) {
											loadingDialog.dismissDialog();
										}
										MobclickAgent.onProfileSignOff();
										// Finishing removes the login screen, so Back from
										// MainActivity does not return here.
										finish();
									}

									@Override
									public void onError(String code, String error) {
										if (loadingDialog != null) {
											loadingDialog.dismissDialog();
										}
										ToastUtil.showMessage(LoginActivity.this, getString(R.string.fail_login));
									}
								});
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					// Network-level error: the dialog is closed and a generic login failure is
					// shown.
					if (loadingDialog != null) {
						loadingDialog.dismissDialog();
					}
					ToastUtil.showMessage(LoginActivity.this, getString(R.string.fail_login));
				}

				@Override
				public void onFailure(int status) {
					if (loadingDialog != null) {
						loadingDialog.dismissDialog();
					}
					// Status 2001, 2012 or 2013 only closes the dialog with no toast here; any
					// other status shows the check-internet message.
					switch (status) {
					case 2001:
					case 2012:
					case 2013:
						break;
					default:
						ToastUtil.showMessage(LoginActivity.this, getString(R.string.check_internet));
						break;
					}
				}
			});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The prefill runs only for a successful reset; the reset screen returns the "phone" and
		// "newPassword" extras.
		if (resultCode == RESULT_OK && requestCode == 1156) {
			etPhone.setText(data.getStringExtra("phone"));
			etPassword.setText(data.getStringExtra("newPassword"));
		}
		// Every result, including request 1156, is forwarded to the share SDK so that its OAuth
		// flows can complete.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is delegated to SysApplication. Returning false leaves the event unconsumed
		// for every key.
		SysApplication.handleBackKey(LoginActivity.this, keyCode);
		return false;
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the activity list that onCreate added this instance to.
		SysApplication.removeActivity(this);
		super.onDestroy();
		// Dismisses any dialog still open, so it does not outlive the activity.
		if (loadingDialog != null)
			loadingDialog.dismissDialog();
	}

	// 友盟分享授权的监听
	private UMAuthListener umAuthListener = new UMAuthListener() {
		// Step one of third-party login: authorization finished. A non-null result starts step
		// two, the profile fetch.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				final Map<String, String> data) {

			if (data == null) {
				// A null result is logged, the dialog closed and the failure shown. No profile
				// request is made.
				Log.e("onComplete---data数据为空", "data:" + data);
				if (loadingDialog != null) {
					loadingDialog.dismissDialog();
				}
				ToastUtil.showMessage(LoginActivity.this, R.string.thirdpart_fail_login);
			} else {
				// The same platform is queried for the profile; its map supplies the openid, name
				// and picture.
				mShareAPI.getPlatformInfo(LoginActivity.this, platform,
						new UMAuthListener() {
							@Override
							public void onComplete(SHARE_MEDIA share_media,
									int i, Map<String, String> map) {
								// The authorization dialog is closed first; a new dialog is shown
								// only if profile data arrived.
								if (loadingDialog != null) {
									loadingDialog.dismissDialog();
								}
								if (map != null) {
									loadingDialog = new LoadingDialog(LoginActivity.this);
									loadingDialog.showDialog(R.string.logining);
									// The openid is read from the "openid" key and later sent as
									// the third-party account ID.
									String openId = map.get("openid");
									String extType = null;
									String extName = null;
									String extPicture = null;
									StringBuilder sb = new StringBuilder();
									Set<String> keys = map.keySet();
									// 只记录字段名，不记录令牌等值
									for (String key : keys) {
										sb.append(key + "\r\n");
									}
									Log.e("TestData", sb.toString());
									// WeChat and QQ read the same two keys. For any other
									// platform, extType, extName and extPicture stay null.
									if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
										extType = "wechat";
										extName = map.get("screen_name");
										extPicture = map.get("profile_image_url");
									} else if (share_media.equals(SHARE_MEDIA.QQ)) {
										extType = "qq";
										extName = map.get("screen_name");
										extPicture = map.get("profile_image_url");
									}
									// The server login runs only with a non-blank openid.
									// Otherwise the dialog is closed and the failure shown.
									if (!StringUtil.isBlank(openId)) {
										Log.e(TAG, "openId:" + openId
												+ "====extType:" + extType
												+ "====extName:" + extName
												+ "====extPicture:" + extPicture);

										// Server login with the third-party identity. The
										// UserJsonDTO it returns decides where the user goes next.
										userBiz.loginByThirdpart(
												LoginActivity.this, openId,
												extType, extName, extPicture,
												new UICallBack() {
													@Override
													public void onSuccess(
															Object data) {
														final UserJsonDTO userDTO = (UserJsonDTO) data;
														/**
														 * 1、判断用户完善信息字段，
														 * 跳转到完善信息页面绑定手机号
														 * 2、跳转到填写婴儿信息页面
														 * ，3、本地缓存用户信息，关联极光推送userID,
														 * 4、跳转到首页
														 */
														if (userDTO.getData().getIs_perfect_user() == 1) {
															// An is_perfect_user value of 1 is checked first and
															// sends the user to AddPhoneActivity. The openid
															// goes as "init_phone", the DTO as "user" and
															// "Thirdpart" as the flag.
															Intent intent = new Intent(
																	LoginActivity.this,
																	AddPhoneActivity.class);
															intent.putExtra(
																	"init_phone",
																	openId);
															intent.putExtra(
																	"user",
																	userDTO);
															intent.putExtra("flag", "Thirdpart");
															if (loadingDialog != null) {
																loadingDialog.dismissDialog();
															}
															startActivity(intent);
														} else if (userDTO.getData().getBaby_dob() == -28800000) {
															// Reached only when is_perfect_user is not 1. It is
															// the same baby-date test as in phone login.
															Intent intent = new Intent(
																	LoginActivity.this,
																	BabyInfoActivity.class);
															intent.putExtra(
																	"user",
																	userDTO);
															if (loadingDialog != null) {
																loadingDialog.dismissDialog();
															}
															startActivity(intent);
														} else {
															// This path signs in through TuyaSmartUserManager,
															// whereas phone login uses TuyaUser; both take the
															// same username and user code.
															TuyaSmartUserManager.getInstance().loginWithUid("86",
																	userDTO.getData().getEncryptUsername(),userDTO.getData().getUserCode(), new ILoginCallback() {
																		@Override
																		public void onSuccess(User user) {
																			// Analytics sign-in uses the plain user ID when
																			// ext_open_id is blank. Otherwise the provider is
																			// "WX" when ext_type equals "wechat" and "QQ" for
																			// anything else; for example, ext_type "qq" gives
																			// "QQ".
																			if (StringUtil.isBlank(userDTO.getData().getExt_open_id())) {
																				MobclickAgent.onProfileSignIn(String.valueOf(userDTO.getData().getId()));
																			} else {
																				MobclickAgent.onProfileSignIn(StringUtil.isEquals(userDTO.getData().getExt_type(),"wechat") ? "WX" : "QQ",
																						userDTO.getData().getExt_open_id());
																			}
																			userBiz.cacheUserInfo(LoginActivity.this,userDTO.getData());
																			// The milk total is fetched asynchronously and not
																			// awaited, so MainActivity starts right away. Both
																			// failure handlers are empty, so the cached values
																			// stay as they were.
																			userBiz.getUserTotalMilkVolume(LoginActivity.this, userDTO.getData().getId(), new UICallBack() {
																				@Override
																				public void onSuccess(Object data) {
																					TotalAndCountDTO totalAndCountDTO = (TotalAndCountDTO) data;

																					// Stores the total and the count separately through
																					// Constants for later screens.
																					Constants.cacheTotalMilkVolume(LoginActivity.this, totalAndCountDTO.getData().getTotal());
																					Constants.cacheTotalCount(LoginActivity.this, totalAndCountDTO.getData().getCount());
																				}

																				@Override
																				public void onFailure(int status) {

																				}

																				@Override
																				public void onError(
																						Call call, Exception e,
																						int id) {

																				}
																			});
																			// The JPush alias is the server user ID, as in phone
																			// login.
																			JPushUtil.setAlias(userDTO.getData().getId(), LoginActivity.this);
																			startActivity(new Intent(LoginActivity.this, MainActivity.class));
																			if (loadingDialog != null) {
																				loadingDialog.dismissDialog();
																			}
																			MobclickAgent.onProfileSignOff();
																			finish();
																		}

																		@Override
																		public void onError(String code, String error) {
																			if (loadingDialog != null) {
																				loadingDialog.dismissDialog();
																			}
																			ToastUtil.showMessage(LoginActivity.this, R.string.fail_login);
																		}
																	});
														}

													}

													@Override
													public void onError(
															Call call,
															Exception e, int id) {
														if (loadingDialog != null) {
															loadingDialog.dismissDialog();
														}
														// Logs the exception before the third-party failure
														// toast.
														Log.e(TAG, e.toString());
														ToastUtil.showMessage(LoginActivity.this, R.string.thirdpart_fail_login);
													}

													@Override
													public void onFailure(int status) {
														if (loadingDialog != null) {
															loadingDialog.dismissDialog();
														}
														// Any status code from the third-party server login
														// gets the same check-internet message; there are no
														// silent codes as in phone login.
														ToastUtil.showMessage(LoginActivity.this, R.string.check_internet);
													}
												});

									} else {
										// Reached when the openid is blank; the dialog shown after
										// the profile arrived is closed here.
										loadingDialog.dismissDialog();
										ToastUtil.showMessage(LoginActivity.this, R.string.fail_get_user_info);
									}
								} else {
									// A null profile map gets only a toast; the dialog was already
									// closed before this check.
									ToastUtil.showMessage(LoginActivity.this,
											R.string.fail_get_user_info);
								}
							}

							@Override
							public void onError(SHARE_MEDIA share_media, int i,
									Throwable throwable) {
								if (loadingDialog != null) {
									loadingDialog.dismissDialog();
								}
								// The application context is used for the toast, so it does not
								// depend on the activity's window.
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.fail_get_user_info),
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(SHARE_MEDIA share_media, int i) {
								if (loadingDialog != null) {
									loadingDialog.dismissDialog();
								}
								Toast.makeText(getApplicationContext(),
										R.string.cancel_get_user_info,
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		}

		// Authorization failed before any profile request. The toast is shown and then the dialog
		// from onClick is closed.
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权出错", Toast.LENGTH_SHORT)
					.show();
			if (loadingDialog != null) {
				loadingDialog.dismissDialog();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			// The user backed out of authorization; the dialog from onClick is closed.
			Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT)
					.show();
			if (loadingDialog != null) {
				loadingDialog.dismissDialog();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push sessions are paired here with the matching calls in onPause.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the dialog whenever the screen leaves view, including after startActivity to
		// another screen.
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
	}
}
