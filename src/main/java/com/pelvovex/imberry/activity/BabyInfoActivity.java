/*
 * Lets a signed-in user enter a baby's avatar, nickname, birthday and gender, then saves them.
 * initData takes the UserJsonDTO from the "user" intent extra and shows its picture. Birthday
 * picks go through DatePickerActivity and return in onActivityResult, and avatar picks from the
 * camera or gallery return through PictureSelectUtil into avatorImgStr. onCommit sends the profile
 * update and on success logs into the Tuya SDK, caches the user and the milk totals, and opens
 * MainActivity. user is shared state: every path writes gender, nickname or birthday into
 * user.getData() before passing it on.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.SysApplication;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.AuthCodeDTO;
import com.pelvovex.imberry.dto.TotalAndCountDTO;
import com.pelvovex.imberry.dto.UserJsonDTO;
import com.pelvovex.imberry.utils.BitmapUtil;
import com.pelvovex.imberry.utils.JPushUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.PictureSelectUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.ClearEditText;
import com.pelvovex.imberry.widget.GetPictureWindow;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class BabyInfoActivity extends BaseActivity {

	/**
	 * Request code for the date picker; onActivityResult reads a picked birthday only under this
	 * code.
	 */
	public static final int INTENT_PICK_DATE = 0x1001;

	/**
	 * Request code for which an OK result also closes this screen with RESULT_OK.
	 */
	public static final int INTENT_EDIT_DEC = 0x1002;
	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;
	@InjectView(R.id.civ_avatar)
	CircleImageView civAvatar;
	@InjectView(R.id.et_baby_show_name)
	ClearEditText etBabyShowName;
	@InjectView(R.id.tv_baby_birthday)
	TextView tvBabyBirthday;
	@InjectView(R.id.ll_baby_info)
	LinearLayout llBabyInfo;
	@InjectView(R.id.rb_boy)
	RadioButton rbBoy;
	@InjectView(R.id.rb_girl)
	RadioButton rbGirl;
	@InjectView(R.id.rl_baby_gender)
	RelativeLayout rlBabyGender;
	@InjectView(R.id.btn_commit)
	Button btnCommit;
	@InjectView(R.id.tv_edc)
	TextView tvEdc;
	private PictureSelectUtil pictureSelectUtil;
	/**
	 * Birthday in epoch milliseconds. It starts at the current time in initData and is replaced by
	 * the date picker's result; both the dashed display format and the slashed upload format are
	 * derived from it.
	 */
	private long babyBirthdayMillis;
	private UserJsonDTO user;
	/**
	 * String form of the chosen picture. It stays null until the picture callback fires, and
	 * onCommit uploads only when it is set.
	 */
	private String avatorImgStr;
	private UserBiz userBiz = new UserBizImp();

	@Override
	protected void onCreate() {
		Utils.setSystemBarTint(this, R.color.white);
		setContentView(R.layout.activity_baby_info);
		// Injection must follow setContentView so the ids can be found in the inflated layout.
		ButterKnife.inject(this);
		SysApplication.addActivity(this);
	}

	@Override
	public void initData() {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.baby_info);
		// The birthday defaults to now, and that value is written to baby_dob so an untouched
		// birthday still reaches the next screens with a value.
		babyBirthdayMillis = System.currentTimeMillis();
		user = (UserJsonDTO) getIntent().getSerializableExtra("user");
		if (!StringUtil.isBlank(user.getData().getDisplay_picture())) {
			Glide.with(this).load(user.getData().getDisplay_picture()).into(civAvatar);
		} else {
			civAvatar.setImageResource(R.drawable.milk_avatar);
		}
		// Shown as year-month-day with dashes, in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		tvBabyBirthday.setText(sdf.format(new Date(babyBirthdayMillis)));
		if( user != null ) {
			user.getData().setBaby_dob(babyBirthdayMillis);
		}

		// The callback keeps the picture string for upload and redraws the avatar from that
		// string.
		pictureSelectUtil = new PictureSelectUtil(this, new PictureSelectUtil.ResultCallBack() {

			@Override
			public void getResult(Bitmap photo, String baseString, ImageView view) {
				avatorImgStr = baseString;
				civAvatar.setImageBitmap(BitmapUtil.convertStringToBitmap(baseString));
			}
		}, civAvatar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled picker leaves the birthday and avatar
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == INTENT_PICK_DATE && data != null) {
				// Falls back to the current time if the picker returns no baby_dob extra.
				babyBirthdayMillis = data.getLongExtra("baby_dob", System.currentTimeMillis());
				user.getData().setBaby_dob(babyBirthdayMillis);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// format(Object) accepts the long here because DateFormat formats a Number as
				// epoch milliseconds.
				tvBabyBirthday.setText(sdf.format(babyBirthdayMillis));
			} else {
				if (requestCode == INTENT_EDIT_DEC) {
					setResult(RESULT_OK);
					finish();
				}
			}
			// Runs for every OK result, date picks included. The camera and gallery requests from
			// onSelectAvator use codes 1 and 2, which differ from both constants above.
			pictureSelectUtil.dealWithResult(requestCode, data);
		}
	}

	@OnClick({R.id.tv_baby_birthday, R.id.ibtn_left, R.id.civ_avatar, R.id.btn_commit, R.id.tv_edc})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		case R.id.tv_baby_birthday:
			// Gender stays null when neither radio button is checked, and a blank nickname is
			// replaced by a default before both are written into user.
			Intent intent = new Intent(this, DatePickerActivity.class);
			String gender = null;
			if (rbBoy.isChecked()) {
				gender = "male";
			} else {
				if (rbGirl.isChecked()) {
					gender = "female";
				}
			}
			String babyNickName = etBabyShowName.getText().toString().trim();
			if (TextUtils.isEmpty(babyNickName)) {
				babyNickName = "宝宝";
			}
			user.getData().setBaby_gender(gender);
			user.getData().setBaby_nickname(babyNickName);
			// Only the inner data object is passed under "user" here.
			intent.putExtra("user", user.getData());
			startActivityForResult(intent, INTENT_PICK_DATE);
			break;
		case R.id.civ_avatar:
			onSelectAvator();
			break;
		case R.id.btn_commit:
			onCommit();
			break;
		// Hands the user with the typed nickname and gender, and any chosen avatar string, to
		// BabyEdcActivity, then closes. This screen does not upload that avatar.
		case R.id.tv_edc:
			gender = rbBoy.isChecked() ? "male" : (rbGirl.isChecked() ? "female" : null);
			babyNickName = etBabyShowName.getText().toString().trim();
			user.getData().setBaby_gender(gender);
			user.getData().setBaby_nickname(TextUtils.isEmpty(babyNickName) ? "宝宝" : babyNickName);
			Intent intent1 = new Intent(BabyInfoActivity.this, BabyEdcActivity.class);
			// Unlike the date picker, this passes the whole UserJsonDTO under "user"; avatar_img
			// is null when no picture was chosen.
			intent1.putExtra("user", user);
			intent1.putExtra("avatar_img", avatorImgStr);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * 提交宝宝信息
	 */
	private void onCommit() {
		// Checks run in order, birthday first and then nickname length. After trimming, a
		// 13-character nickname is rejected and a 12-character one passes; an empty nickname also
		// passes and is sent empty.
		String babyNickName = etBabyShowName.getText().toString().trim();
		// Sent with slashes, unlike the dashed form shown on screen.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String babyBirthday = sdf.format(babyBirthdayMillis);
		String gender = null;
		if (rbBoy.isChecked()) {
			gender = "male";
		} else {
			if (rbGirl.isChecked()) {
				gender = "female";
			}
		}
		// Shows the choose-birthday toast only when the birthday equals this one fixed millisecond
		// value; any other value goes on to the nickname check.
		if (babyBirthdayMillis == -28800000) {
			ToastUtil.showMessage(this, getString(R.string.please_choose_baby_birth));
		}else if(babyNickName.length() > 12){
			ToastUtil.showMessage(this,getString(R.string.please_right_baby_nickname));
		} else {
			// The avatar upload is not awaited, so the profile update below runs alongside it. The
			// user it caches carries the new baby info, whichever answer comes last.
			user.getData().setBaby_gender(gender);
			user.getData().setBaby_nickname(babyNickName);
			if (avatorImgStr != null) {
				uploadAvatar(avatorImgStr);
			}
			Log.e("BabyInfoActivity", user.toString() + "=====babyNickName:" + babyNickName + "---babyBirthday:" + babyBirthday + "---gender:" + gender);
			// Display name, location and token are taken unchanged from user, and only the baby
			// fields come from this screen.
			userBiz.updataUserInfo(this, user.getData().getDisplay_name(),
					user.getData().getLocation(), babyNickName, babyBirthday, gender,
					user.getData().getToken(), new UICallBack() {
						@Override
						public void onSuccess(final Object data) {
							// From here on, the server's response rather than user is the source
							// for login, caching and analytics.
							final UserJsonDTO userJsonDTO = (UserJsonDTO) data;
							Log.e("userJsonDTO",userJsonDTO.toString());
							TuyaSmartUserManager.getInstance().loginWithUid("86", userJsonDTO.getData().getEncryptUsername(),
									userJsonDTO.getData().getUserCode(), new ILoginCallback() {
										@Override
										public void onSuccess(User user) {
											// Profile sign-in uses the numeric user id when there
											// is no external open id. Otherwise it uses the open
											// id, tagged "WX" for a wechat ext_type and "QQ" for
											// any other type.
											if (StringUtil.isBlank(userJsonDTO.getData().getExt_open_id())) {
												MobclickAgent.onProfileSignIn(String.valueOf(userJsonDTO.getData().getId()));
											} else {
												MobclickAgent.onProfileSignIn(StringUtil.isEquals(userJsonDTO.getData().getExt_type(), "wechat") ? "WX" : "QQ", userJsonDTO.getData().getExt_open_id());
											}
											userBiz.cacheUserInfo(BabyInfoActivity.this, userJsonDTO.getData());
											// The milk totals are fetched without waiting:
											// MainActivity starts and this screen finishes before
											// they arrive, and their error and failure handlers do
											// nothing.
											userBiz.getUserTotalMilkVolume(BabyInfoActivity.this, userJsonDTO.getData().getId(),
													new UICallBack() {
														@Override
														public void onSuccess(Object data) {
															TotalAndCountDTO totalAndCountDTO = (TotalAndCountDTO) data;
															Constants.cacheTotalMilkVolume(BabyInfoActivity.this, totalAndCountDTO.getData().getTotal());
															Constants.cacheTotalCount(BabyInfoActivity.this, totalAndCountDTO.getData().getCount());
														}

														@Override
														public void onError(Call call, Exception e, int id) {

														}

														@Override
														public void onFailure(int status) {

														}
													});
											JPushUtil.setAlias(userJsonDTO.getData().getId(), BabyInfoActivity.this);
											startActivity(new Intent(BabyInfoActivity.this, MainActivity.class));
											MobclickAgent.onProfileSignOff();
											finish();
										}

										// A Tuya login error shows a toast with both error strings
										// and keeps this screen open.
										@Override
										public void onError(String s, String s1) {
											ToastUtil.showMessage(BabyInfoActivity.this, "登录涂鸦失败" + s + s1);
										}
									});
						}

						@Override
						public void onError(Call call, Exception e, int id) {
							// Transport errors and failure statuses each show a toast.
							ToastUtil.showMessage(BabyInfoActivity.this, getString(R.string.fail_login));
							Log.e("BabyInfoActivity", e.getMessage());
						}

						@Override
						public void onFailure(int status) {
							ToastUtil.showMessage(BabyInfoActivity.this, getString(R.string.fail_modify));
						}
					});
		}
	}

	/**
	 * Sends the picture string with the user's token. On success it stores the returned picture
	 * address in user, caches the user, and redraws the avatar from pictureString; errors and
	 * failure statuses leave user unchanged.
	 */
	private void uploadAvatar(final String pictureString) {
		userBiz.changeAvatar(this, pictureString, user.getData().getToken(), new UICallBack() {
			@Override
			public void onSuccess(Object data) {
				AuthCodeDTO authCodeDTO = (AuthCodeDTO) data;
				Log.e("头像连接", authCodeDTO.getData());
				user.getData().setDisplay_picture(authCodeDTO.getData());
				userBiz.cacheUserInfo(BabyInfoActivity.this, user.getData());
				civAvatar.setImageBitmap(BitmapUtil.convertStringToBitmap(pictureString));
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onFailure(int status) {

			}
		});
	}


	/**
	 * Opens the picture-source popup. Camera and gallery results come back to onActivityResult
	 * under request codes 1 and 2.
	 */
	public void onSelectAvator() {
		GetPictureWindow.getInstance(BabyInfoActivity.this, new GetPictureWindow.OnPopuClickListener() {
			@Override
			public void onCamera() {
				// Without camera permission, only a toast is shown and no camera intent starts.
				if (!Utils.isCameraPermission()) {
					ToastUtil.showMessage(BabyInfoActivity.this, getString(R.string.please_open_camera));
				} else {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT set, the camera writes its image to
					// PictureSelectUtil.tempFile instead of returning it in the result intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureSelectUtil.tempFile));
					startActivityForResult(intent, 1);
				}
			}

			@Override
			public void onGallery() {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				// Limits the picker to images in external media storage.
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
			}

			@Override
			public void onCancel() {

			}
		}).init();
	}

}
