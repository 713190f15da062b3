/*
 * Runs the brewing settings screen for one milk machine: it shows the stored formula powder, milk
 * amount, temperature, concentration and bottle material, and sends them to the device as
 * TuyaDevice data points. initData fills the screen from intent extras, the powder JSON saved
 * under the machine ID, the days since the baby's date of birth and stored preferences, then
 * pushes amount, material and temperature to the device. Clicks open selection screens whose
 * results come back in onActivityResult and are published at once, while the make-milk button
 * checks the device state before publishing the brew command. Several settings live in static
 * fields, so they carry over between instances of the screen.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.PowderInfoDTO;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.SharedPreferencesUtil;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.utils.Utils;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.pelvovex.imberry.zxing.CaptureActivity;
import com.tuya.smart.android.device.TuyaSmartDevice;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MilkSettingActivity extends BaseActivity {

	private static final String TAG = "冲奶设置";
	private static final int MSG_WAVE2_ANIMATION = 2;
	private static final int MSG_WAVE3_ANIMATION = 3;
	private static final int OFFSET = 500;
	/**
	 * Holds 6, 7 or 8, matched against the concentration labels; adjustMilkConcentration shifts
	 * the product type by it when the brew command is built.
	 */
	private static int milkType = 7;// 中浓度
	/**
	 * Static, so the last value survives into the next instance; initData overwrites it from the
	 * "bottleMaterial" preference.
	 */
	public static int bottleMaterial = 2;// 玻璃-1，其他2
	/**
	 * Zero means not yet set; see initData for how the default and the stored preference are
	 * applied.
	 */
	public static int milkAmount = 0;// 其他全局变量--设置的奶量
	/**
	 * Request code used when opening the brand list or the barcode scanner.
	 */
	public static final int GET_POWDER_INFO = 0x1001;
	/**
	 * One request code shared by the amount, temperature and concentration screens;
	 * onActivityResult tells their results apart by which extra is present.
	 */
	public static final int MODIFY_VOLUME = 0x1002;
	/**
	 * Shared powder record. initData replaces it with the one saved for this machine, and an empty
	 * level means no powder has been chosen, which greys out brewing.
	 */
	public static PowderInfoDTO powderInfo = new PowderInfoDTO();
	/**
	 * When set, onResume redraws the powder details from powderInfo.
	 */
	public static boolean isPowderInfoChange = false;
	public int milkTemperature = 40;// 默认40；40-低，45-高，50-中
	private String machineId;
	private String machineName;
	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;
	@InjectView(R.id.tv_first_step)
	TextView tvFirstStep;
	@InjectView(R.id.tv_first_tip)
	TextView tvFirstTip;
	@InjectView(R.id.rb_choose_self)
	RadioButton rbChooseSelf;
	@InjectView(R.id.rb_scan_barcode)
	RadioButton rbScanBarcode;
	@InjectView(R.id.tv_first)
	TextView tvFirst;
	@InjectView(R.id.tv_brand)
	TextView tvBrand;
	@InjectView(R.id.tv_series)
	TextView tvSeries;
	@InjectView(R.id.tv_type)
	TextView tvType;
	@InjectView(R.id.tv_amount)
	TextView tvAmount;
	@InjectView(R.id.tv_power_amount1)
	TextView tvPowerAmount1;
	@InjectView(R.id.ll_milk_info)
	LinearLayout llMilkInfo;
	@InjectView(R.id.tv_second)
	TextView tvSecond;
	@InjectView(R.id.tv_select_texture)
	TextView tvSelectTexture;
	@InjectView(R.id.rb_glass)
	RadioButton rbGlass;
	@InjectView(R.id.rb_other_material)
	RadioButton rbOtherMaterial;
	@InjectView(R.id.rg_material)
	RadioGroup rgMaterial;
	@InjectView(R.id.ll_powder_info)
	LinearLayout llPowderInfo;
	@InjectView(R.id.tv_suggest_amount)
	TextView tvSuggestAmount;
	@InjectView(R.id.tv_ml)
	TextView tvMl;
	@InjectView(R.id.tv_power_amount2)
	TextView tvPowerAmount2;
	@InjectView(R.id.ibtn_amount)
	ImageButton ibtnAmount;
	@InjectView(R.id.rl_amount)
	RelativeLayout rlAmount;
	@InjectView(R.id.tv_temperature)
	TextView tvTemperature;
	@InjectView(R.id.ibtn_temperature)
	ImageButton ibtnTemperature;
	@InjectView(R.id.tv_concentration)
	TextView tvConcentration;
	@InjectView(R.id.ibtn_concentration)
	ImageButton ibtnConcentration;
	@InjectView(R.id.ll_modify_volume)
	LinearLayout llModifyVolume;
	@InjectView(R.id.iv_prepare_milk_wave1)
	ImageView ivPrepareMilkWave1;
	@InjectView(R.id.iv_prepare_milk_wave2)
	ImageView ivPrepareMilkWave2;
	@InjectView(R.id.iv_prepare_milk_wave3)
	ImageView ivPrepareMilkWave3;
	@InjectView(R.id.tv_make_milk)
	TextView tvMakeMilk;
	private AnimationSet mAnimationSet1;// 第一个波纹动画
	private AnimationSet mAnimationSet2;
	private AnimationSet mAnimationSet3;
	/**
	 * Created in initData from the machine ID extra; every publish to the device goes through it.
	 */
	private TuyaDevice tuyaDevice;
	private UserBiz userBiz = new UserBizImp();
	/**
	 * Recreated by each updateMilkInfo call.
	 */
	private LoadingDialog loadingDialog;


	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_milk_setting);
		// Must come after setContentView, so that the bound views exist; binding fails on any
		// missing ID.
		ButterKnife.inject(this);
	}

	/**
	 * Fills the screen in a fixed order and ends with updateMilkInfo. That call reads rgMaterial's
	 * checked state and needs tuyaDevice created, so it must stay last.
	 */
	@Override
	public void initData() {
		ibtnLeft.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.brew_setting);
		Intent intent = getIntent();
		// A missing extra falls back to "1" for both the ID and the name.
		machineId = intent.getStringExtra("machineId") == null ? "1" : intent
				.getStringExtra("machineId");
		machineName = intent.getStringExtra("machineName") == null ? "1"
				: intent.getStringExtra("machineName");
		Log.i(TAG, "machineId：" + machineId + "\tmachineName：" + machineName);
		// getPowder reads the JSON stored under machineId, so machineId must be set first; with
		// nothing stored, the previous static powderInfo is kept.
		if (getPowder() != null) {
			powderInfo = getPowder();
		}
		// 默认的奶量根据宝宝的日龄获得
		UserDTO userDTO = userBiz.getLoginUser(MilkSettingActivity.this);
		// If getBeApartDate throws ParseException, the age stays 0, which selects 60 ml.
		long babyAgeDays = 0;
		int defaultAmount = 60;
		try {
			babyAgeDays = getBeApartDate(new Date(userDTO.getBaby_dob()),
					new Date());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Age in days picks the default; e.g. 45 days falls in 31-60 and gives 120. A negative age
		// (birth date after today) matches no branch and keeps 60.
		if ((babyAgeDays >= 0) && (babyAgeDays <= 30)) {// 0-30天
			defaultAmount = 60;
		} else if ((babyAgeDays > 30) && (babyAgeDays <= 60)) {
			defaultAmount = 120;
		} else if ((babyAgeDays > 60) && (babyAgeDays <= 90)) {
			defaultAmount = 150;
		} else if ((babyAgeDays > 90) && (babyAgeDays <= 150)) {
			defaultAmount = 180;
		} else if ((babyAgeDays > 150) && (babyAgeDays <= 180)) {
			defaultAmount = 210;
		} else if ((babyAgeDays > 180)) {
			defaultAmount = 240;
		}
		// Only a zero static amount takes the age default; a value left by an earlier visit is
		// kept, and a stored "amount" preference then overrides both.
		if (milkAmount == 0) {
			milkAmount = defaultAmount;
		}
		milkAmount = SharedPreferencesUtil.getInt(MilkSettingActivity.this,
				"amount", milkAmount);
		// This text is later parsed back by dropping its last two characters, so the unit string
		// must be two characters long.
		tvMl.setText(milkAmount + getString(R.string.ml));

		// 读取温度
		milkTemperature = SharedPreferencesUtil.getInt(
				MilkSettingActivity.this, "milkTemperature", milkTemperature);
		// Only the three known values get a label; any other stored value leaves the text as laid
		// out.
		switch (milkTemperature) {
		case 40:
			tvTemperature.setText(getString(R.string.low));
			break;
		case 45:
			tvTemperature.setText(getString(R.string.high));
			break;
		case 50:
			tvTemperature.setText(getString(R.string.center));
			break;
		default:
			break;
		}
		// 读取浓度
		milkType = SharedPreferencesUtil.getInt(MilkSettingActivity.this,
				"milkType", milkType);
		// Values other than 6, 7 and 8 leave the label unchanged.
		switch (milkType) {
		case 6:
			tvConcentration.setText(getString(R.string.milk_concentration_low));
			break;
		case 7:
			tvConcentration
					.setText(getString(R.string.milk_concentration_center));
			break;
		case 8:
			tvConcentration
					.setText(getString(R.string.milk_concentration_high));
			break;
		default:
			break;
		}
		// 判断数据----粉桶为空的
		if (StringUtil.isBlank(powderInfo.getLevel())) {
			llMilkInfo.setVisibility(View.GONE);
			tvFirstStep.setVisibility(View.VISIBLE);
			tvFirstTip.setVisibility(View.VISIBLE);
			tvPowerAmount2.setVisibility(View.GONE);
			clearWaveAnimation();
			tvMakeMilk
					.setBackgroundResource(R.drawable.oval_gray_bg);
		} else {
			llMilkInfo.setVisibility(View.VISIBLE);
			tvFirstStep.setVisibility(View.GONE);
			tvFirstTip.setVisibility(View.GONE);
			// Brand and series longer than five characters are cut to their first four plus an
			// ellipsis, so a six-letter brand shows four letters; the level allows six characters
			// before cutting.
			if (powderInfo.getBrand().length() > 5) {
				tvBrand.setText(getString(R.string.brand_)
						+ powderInfo.getBrand().substring(0, 4) + "...");
			} else {
				tvBrand.setText(getString(R.string.brand_)
						+ powderInfo.getBrand());
			}
			if (powderInfo.getSeries().length() > 5) {
				tvSeries.setText(getString(R.string.series_)
						+ powderInfo.getSeries().substring(0, 4) + "...");
			} else {
				tvSeries.setText(getString(R.string.series_)
						+ powderInfo.getSeries());
			}
			if (powderInfo.getLevel().length() > 6) {
				tvType.setText(getString(R.string.level_)
						+ powderInfo.getLevel().substring(0, 6) + "...");
			} else {
				tvType.setText(getString(R.string.level_)
						+ powderInfo.getLevel());
			}


			// 计算所需的奶粉勺数
			if ((powderInfo.getPowder_ratio() == 0)
					|| (powderInfo.getWeight_per_spoon() == 0)) {
				tvPowerAmount1.setVisibility(View.INVISIBLE);
				tvPowerAmount2.setVisibility(View.GONE);
				tvAmount.setVisibility(View.INVISIBLE);
			} else {
				tvPowerAmount1.setVisibility(View.VISIBLE);
				tvPowerAmount2.setVisibility(View.VISIBLE);
				tvAmount.setVisibility(View.VISIBLE);
				try {
					tvPowerAmount1
							.setText(" x "
									+ String.valueOf(new DecimalFormat("0.0")
											.format(powderInfo
													.getPowder_ratio()
													/ powderInfo
															.getWeight_per_spoon())));
					tvPowerAmount2
							.setText("x "
									+ String.valueOf(new DecimalFormat("0.0")
											.format((powderInfo
													.getPowder_ratio()
													* milkAmount / 100) /powderInfo.getWeight_per_spoon())));

				} catch (ArithmeticException e) {

				}
			}
		}

		// 获得写入的瓶材料类型
		bottleMaterial = SharedPreferencesUtil.getInt(MilkSettingActivity.this,
				"bottleMaterial", bottleMaterial);
		// 1 checks glass; any other value, including the default 2, checks the other material.
		if (bottleMaterial == 1) {
			rbGlass.setChecked(true);
			tvSelectTexture.setText(R.string.glass_toast);
		} else {
			rbOtherMaterial.setChecked(true);
			tvSelectTexture.setText(R.string.other_material_toast);
		}

		// Each wave view gets its own set, all built alike.
		mAnimationSet1 = initAnimationSet();
		mAnimationSet2 = initAnimationSet();
		mAnimationSet3 = initAnimationSet();
		// From here on, machineId holds the raw extra, without the "1" fallback used above.
		machineId = getIntent().getStringExtra("machineId");
		tuyaDevice = new TuyaDevice(machineId);
		// Runs on each initData, so the device receives the amount, material and temperature the
		// screen now shows.
		updateMilkInfo();// 将当前的奶量、瓶材质和温度下发到设备
	}

	/**
	 * Counts calendar days from startday to endday. Formatting each date as yyyy-MM-dd and parsing
	 * it back drops the time of day, so 23:00 one day to 01:00 the next counts as 1. The result is
	 * negative when startday is later.
	 */
	private long getBeApartDate(Date startday, Date endday)
			throws ParseException {
		// 只按日期计算两个日期相隔的天数
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start = sdf.parse(sdf.format(startday));
		Date end = sdf.parse(sdf.format(endday));
		// Rounded, as a day with a daylight-saving change has 23 or 25 hours.
		return Math.round((end.getTime() - start.getTime()) / (1000.0 * 3600 * 24));
	}

	/**
	 * Returns the powder that savePowder stored for this machine, or null when the stored string
	 * is blank.
	 */
	@SuppressWarnings("ConstantConditions")
	private PowderInfoDTO getPowder() {
		String powderStr = SharedPreferencesUtil.getString(
				MilkSettingActivity.this, machineId);
		if (!StringUtil.isBlank(powderStr)) {
			return new Gson().fromJson(powderStr, PowderInfoDTO.class);
		} else {
			return null;
		}
	}

	/**
	 * 将当前设置的奶量、瓶材质和温度写入设备
	 */
	private void updateMilkInfo() {
		// A new dialog is made on each call; it is shown only when powder is chosen, but both
		// callbacks dismiss it.
		loadingDialog = new LoadingDialog(this);
		int material = 1;
		// 2 only when the other-material button is checked; otherwise 1, so an unchecked group
		// sends glass.
		if (rgMaterial.getCheckedRadioButtonId() == rbOtherMaterial.getId()) {
			material = 2;
		}
		// 数据点：1浓度类型 2冲奶温度 4奶量 5冲奶信号 6错误码 7状态 8缺水信号 9瓶子材料
		// {"4":90,"9":1,"2":40} 准备冲奶的json
		Map<String, Object> map = new HashMap<>();
		map.put("4", milkAmount);
		map.put("9", material);
		map.put("2", milkTemperature);
		String toJson = new Gson().toJson(map);
		Log.e("toJson", toJson);
		// The dialog and success toast appear only once powder is chosen; without powder, the
		// publish shows nothing unless it fails.
		if(!StringUtil.isBlank(powderInfo.getLevel())){
			loadingDialog.showDialog(R.string.updata_milk_info);
		}
		tuyaDevice.publishDps(toJson, new IControlCallback() {
			@Override
			public void onError(String errorCode, String errorMsg) {
				ToastUtil.showMessage(MilkSettingActivity.this,
						getString(R.string.updata_milk_info_error));
				loadingDialog.dismissDialog();
			}

			@Override
			public void onSuccess() {
				if(!StringUtil.isBlank(powderInfo.getLevel())){
					// The 1.5 s wait runs on a new thread so the UI thread is not blocked; the
					// toast is posted back with runOnUiThread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							loadingDialog.dismissDialog();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showMessage(
											MilkSettingActivity.this,
											R.string.updata_milk_info_ok);
								}
							});

						}
					}).start();
				}
			}
		});
	}

	/**
	 * Button colour and waves follow whether powder is chosen; onStop clears the waves and this
	 * restarts them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (StringUtil.isBlank(powderInfo.getLevel())) {// 没有粉桶
			tvMakeMilk.setBackgroundResource(R.drawable.oval_gray_bg);
			clearWaveAnimation();
		} else {
			tvMakeMilk
					.setBackgroundResource(R.drawable.oval_red_bg);
			showWaveAnimation();
		}
		// 奶粉信息有变化时，再一次刷新界面。
		if (isPowderInfoChange) {
			// Redraws the same powder details as initData, with the same truncation, using the
			// current milkAmount; unlike initData, it shows the second spoon count before the zero
			// check may hide it again.
			llMilkInfo.setVisibility(View.VISIBLE);
			tvFirstStep.setVisibility(View.GONE);
			tvFirstTip.setVisibility(View.GONE);
			tvPowerAmount2.setVisibility(View.VISIBLE);
			if (powderInfo.getBrand().length() > 5) {
				tvBrand.setText(getString(R.string.brand_)
						+ powderInfo.getBrand().substring(0, 4) + "...");
			} else {
				tvBrand.setText(getString(R.string.brand_)
						+ powderInfo.getBrand());
			}
			if (powderInfo.getSeries().length() > 5) {
				tvSeries.setText(getString(R.string.series_)
						+ powderInfo.getSeries().substring(0, 4) + "...");
			} else {
				tvSeries.setText(getString(R.string.series_)
						+ powderInfo.getSeries());
			}
			if (powderInfo.getLevel().length() > 6) {
				tvType.setText(getString(R.string.level_)
						+ powderInfo.getLevel().substring(0, 6) + "...");
			} else {
				tvType.setText(getString(R.string.level_)
						+ powderInfo.getLevel());
			}

			// 计算所需的奶粉勺数
			if ((powderInfo.getPowder_ratio() == 0)
					|| (powderInfo.getWeight_per_spoon() == 0)) {
				tvPowerAmount1.setVisibility(View.INVISIBLE);
				tvPowerAmount2.setVisibility(View.GONE);
				tvAmount.setVisibility(View.INVISIBLE);
			} else {
				tvPowerAmount1.setVisibility(View.VISIBLE);
				tvPowerAmount2.setVisibility(View.VISIBLE);
				tvAmount.setVisibility(View.VISIBLE);
				try {
					tvPowerAmount1
							.setText(" x "
									+ String.valueOf(new DecimalFormat("0.0")
											.format(powderInfo
													.getPowder_ratio()
													/ powderInfo
															.getWeight_per_spoon())));
					tvPowerAmount2
							.setText("x "
									+ String.valueOf(new DecimalFormat("0.0")
											.format((powderInfo
													.getPowder_ratio()
													* milkAmount / 100) / powderInfo
													.getWeight_per_spoon())));

				} catch (ArithmeticException e) {

				}
			}
		}

	}

	/**
	 * All nine clickable views land here through the listeners bound by view ID, and the switch
	 * picks the action.
	 */
	@OnClick({ R.id.ibtn_left, R.id.rb_choose_self, R.id.rb_scan_barcode,
			R.id.tv_make_milk, R.id.rb_glass, R.id.rb_other_material,
			R.id.ibtn_amount, R.id.ibtn_temperature, R.id.ibtn_concentration })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		case R.id.rb_choose_self:
			Intent intent = new Intent(MilkSettingActivity.this,
					MilkBrandActivity.class);
			startActivityForResult(intent, GET_POWDER_INFO);
			break;
		case R.id.rb_scan_barcode:// 判断相机权限问题
			// Without camera permission, only a toast is shown.
			if (Utils.isCameraPermission()) {
				intent = new Intent(MilkSettingActivity.this,
						CaptureActivity.class);
				intent.putExtra("Virtual", "MilkSetting");
				startActivityForResult(intent, GET_POWDER_INFO);
			} else {
				ToastUtil.showMessage(MilkSettingActivity.this,
						getString(R.string.please_open_camera));
			}
			break;
		case R.id.tv_make_milk:// 准备冲奶
			// A product type of 0 is sent as 7 before adjustMilkConcentration; e.g. type 0 with
			// low concentration (milkType 6) becomes 6.
			if (!StringUtil.isBlank(powderInfo.getLevel())) {
				int material = 1;
				if (rgMaterial.getCheckedRadioButtonId() == rbOtherMaterial
						.getId()) {
					material = 2;
				}
				int type = powderInfo.getType();// 不同产品类型
				controlMakeMilk(type == 0 ? 7 : type, material,
						milkTemperature, milkAmount);
			} else {
				ToastUtil.showMessage(MilkSettingActivity.this,
						getString(R.string.please_input_powder));
			}
			break;
		case R.id.rb_glass:
			// Only the preference is written here; the static bottleMaterial is not changed, and
			// the device learns the choice at the next updateMilkInfo or brew, which read the
			// radio group.
			tvSelectTexture.setText(R.string.glass);
			SharedPreferencesUtil.putInt(MilkSettingActivity.this,
					"bottleMaterial", 1);// 1-玻璃 2-其他
			break;
		case R.id.rb_other_material:
			tvSelectTexture.setText(R.string.other_material);
			SharedPreferencesUtil.putInt(MilkSettingActivity.this,
					"bottleMaterial", 2);
			break;
		case R.id.ibtn_amount:
			intent = new Intent(MilkSettingActivity.this,
					SetMilkAmountActivity.class);
			// Parses the shown amount by dropping its two-letter unit; e.g. "120ML" gives 120.
			String amountStr = tvMl.getText().toString();
			int currentAmount = Integer.parseInt(amountStr.substring(0,
					amountStr.length() - 2));
			intent.putExtra("amount", currentAmount);
			startActivityForResult(intent, MODIFY_VOLUME);
			break;
		case R.id.ibtn_temperature:
			intent = new Intent(MilkSettingActivity.this,
					SetMilkTemperatureActivity.class);
			// The screen returns its own value, which onActivityResult maps back to 40, 45 or 50.
			intent.putExtra("temperature", milkTemperature);
			startActivityForResult(intent, MODIFY_VOLUME);
			break;
		case R.id.ibtn_concentration:
			if(!StringUtil.isBlank(powderInfo.getLevel())){
				intent = new Intent(MilkSettingActivity.this,
						SetMilkConcentrationActivity.class);
				String concentrationStr = tvConcentration.getText().toString();
				// The current level is recovered by comparing the label text; a label that matches
				// none of the three sends 7.
				int currentConcentration = 7;
				if (concentrationStr.equals(getString(R.string.milk_concentration_low))) {
					currentConcentration = 6;
				} else if (concentrationStr.equals(getString(R.string.milk_concentration_center))) {
					currentConcentration = 7;
				} else if (concentrationStr.equals(getString(R.string.milk_concentration_high))) {
					currentConcentration = 8;
				}
				intent.putExtra("concentration", currentConcentration);
				startActivityForResult(intent, MODIFY_VOLUME);
			}else{
				ToastUtil.showMessage(MilkSettingActivity.this,
						getString(R.string.please_input_powder));
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 判断设备在线、激活、运行状态、缺水和错误码后，下发冲奶命令
	 * 
	 * @param type
	 * @param material
	 */
	private void controlMakeMilk(int type, int material, int temperature,
			int amount) {
		// 数据点：1浓度类型 2冲奶温度 4奶量 5冲奶信号 6错误码 7状态 8缺水信号 9瓶子材料
		// A data point the device has not reported yet is null: state and fault code then read as
		// 0, as a missing no-water signal reads as false.
		Object statusDp = TuyaSmartDevice.getInstance().getDp(machineId, machineId, "7");
		int status = statusDp == null ? 0 : Integer.parseInt(String.valueOf(statusDp));
		boolean noWater = Boolean.parseBoolean(String.valueOf(TuyaSmartDevice.getInstance()
				.getDp(machineId, machineId, "8")));
		Object faultDp = TuyaSmartDevice.getInstance().getDp(machineId, machineId, "6");
		int faultCode = faultDp == null ? 0 : Integer.parseInt(String.valueOf(faultDp));
		// 设备/网络判断
		if (!TuyaSmartDevice.getInstance().getGw(machineId).getGwBean().isOnline) {
			ToastUtil.showMessage(MilkSettingActivity.this,
					getString(R.string.machine_offline));
		} else if (!TuyaSmartDevice.getInstance().getGw(machineId).getGwBean().isActive) {
			ToastUtil.showMessage(MilkSettingActivity.this,
					getString(R.string.machine_no_active));
		} else if (status != 0) {
			ToastUtil.showMessage(MilkSettingActivity.this,
					getString(R.string.machine_running));
		} else if (noWater) {
			ToastUtil.showMessage(MilkSettingActivity.this,
					getString(R.string.no_water));
		} else if ((faultCode == 0) || (faultCode == 6) || (faultCode == 8)) {

			// Fault codes 0, 6 and 8 let the brew go ahead; any other code is shown in brackets
			// after the error text.
			Map<String, Object> map = new HashMap<>();
			// Sends the brew signal together with concentration, material, amount and temperature
			// in one publish.
			map.put("5", true);
			map.put("1", adjustMilkConcentration(type));
			map.put("9", material);
			map.put("4", amount);
			map.put("2", temperature);
			tuyaDevice.publishDps(new Gson().toJson(map), new IControlCallback() {
				@Override
				public void onError(String errorCode, String errorMsg) {
					ToastUtil.showMessage(MilkSettingActivity.this,
							getString(R.string.fail_brew));
				}

				@Override
				public void onSuccess() {
					ToastUtil.showMessage(MilkSettingActivity.this, "冲奶命令发送成功");
					// The statics are updated and the powder saved only after the device accepts
					// the command, so a failed brew leaves the saved powder as it was.
					milkAmount = amount;
					milkTemperature = temperature;
					bottleMaterial = material;
					Log.e("onSuccess", "冲奶成功回调");
					savePowder();
					// 跳转等待页面
					Intent intent = new Intent(MilkSettingActivity.this,
							MakeMilkActivity.class);
					intent.putExtra("machineId", machineId);
					intent.putExtra("machineName", machineName);
					// The volume is parsed from the shown text the same way as in onClick, so the
					// label must keep its two-character unit.
					String amountStr = tvMl.getText().toString();
					intent.putExtra("volume", Integer.parseInt(amountStr
							.substring(0, amountStr.length() - 2)));
					startActivity(intent);
				}
			});
		} else {
			ToastUtil.showMessage(MilkSettingActivity.this,
					getString(R.string.machine_error) + "[" + faultCode + "]");
		}
	}

	/**
	 * 按设备保存奶粉信息，在冲奶命令成功之后调用
	 */
	private void savePowder() {
		// Stored under the machine ID, the key getPowder reads, so each machine keeps its own
		// powder.
		String data = new Gson().toJson(powderInfo);
		SharedPreferencesUtil.putString(MilkSettingActivity.this, machineId,
				data);
	}

	private void showWaveAnimation() {
		// Wave 1 starts now, wave 2 after 500 ms and wave 3 after 600 ms, staggering the rings.
		ivPrepareMilkWave1.startAnimation(mAnimationSet1);
		mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
		mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, OFFSET + 100);
	}

	private void clearWaveAnimation() {
		ivPrepareMilkWave1.clearAnimation();
		ivPrepareMilkWave2.clearAnimation();
		ivPrepareMilkWave3.clearAnimation();
	}

	/**
	 * 浓度调节
	 * 
	 * @param type
	 * @return
	 */
	private int adjustMilkConcentration(int type) {
		// Only types 7 to 9 are shifted: low (6) subtracts one, high (8) adds one, and medium
		// leaves the type as it is; e.g. type 9 with high gives 10. Other types pass through
		// unchanged.
		if (type > 6 && type < 10) {
			if (milkType == 6) {
				type -= 1;// 低浓度
			} else if (milkType == 8) {
				type += 1;// 高
			}
		}
		return type;
	}

	/**
	 * Created with the activity on the UI thread, so the delayed wave starts run there; other
	 * message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WAVE2_ANIMATION:
				ivPrepareMilkWave2.startAnimation(mAnimationSet2);
				break;
			case MSG_WAVE3_ANIMATION:
				ivPrepareMilkWave3.startAnimation(mAnimationSet3);
				break;
			}
		}
	};

	/**
	 * 初始化一个波纹的动画，以自身中点缩放
	 * 
	 * @return 一个动画，这个波纹动画是有渐变的
	 */
	private AnimationSet initAnimationSet() {
		// true makes both animations share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		// Scales from 1 to 1.3 about the view's centre while fading from 1 to 0.1; both last 1.5 s
		// and repeat forever, so they stay in step.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1500);// 持续1.5秒钟
		scaleAnimation.setRepeatCount(Animation.INFINITE);// 设置循环
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
		alphaAnimation.setDuration(1500);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	/**
	 * Only MODIFY_VOLUME results with RESULT_OK are handled. Because that code serves three
	 * screens, each extra is checked against -1 and acted on only when present.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MODIFY_VOLUME:
			if (resultCode == RESULT_OK) {
				// A new amount updates the label, the static amount and the spoon count, then is
				// sent to the device on its own.
				if( data.getIntExtra("amount", -1) != -1){
					int amount = data.getIntExtra("amount", -1);
					// The "ML" suffix keeps the two-character ending that onClick and
					// controlMakeMilk strip when parsing.
					tvMl.setText(amount + "ML");
					Log.e(TAG, "tvMl=" + tvMl.getText().toString());
					milkAmount = amount;
					try {
						tvPowerAmount2.setText("x "
								+ String.valueOf(new DecimalFormat("0.0")
										.format((powderInfo.getPowder_ratio()
												* milkAmount / 100) / powderInfo
												.getWeight_per_spoon())));
					} catch (ArithmeticException e) {
					}
					controlMilkAmount(amount);
				}
				if( data.getIntExtra("temperature", -1) != -1){
					int temperature = data.getIntExtra("temperature", -1);
					String temp = "";
					// The returned value maps as follows: up to 10 gives 40, exactly 50 gives 45,
					// 90 or more gives 50. Any other value sets an empty label and sends the
					// previous milkTemperature.
					if (temperature <= 10) {
						temp = getString(R.string.low);
						milkTemperature = 40;
					} else if (temperature == 50) {
						temp = getString(R.string.high);
						milkTemperature = 45;
					} else if (temperature >= 90) {
						temp = getString(R.string.center);
						milkTemperature = 50;
					}
					tvTemperature.setText(temp);
					controlMilkTemperature(milkTemperature);
				}
				if( data.getIntExtra("concentration", -1) != -1){
					// Concentration only updates milkType and the label; it reaches the device
					// with the next brew, through adjustMilkConcentration. An unknown value shows
					// the medium label but keeps milkType.
					int concentration = data.getIntExtra("concentration", 7);
					String con = getString(R.string.milk_concentration_center);
					switch (concentration) {
					case 6:
						con = getString(R.string.milk_concentration_low);
						milkType = 6;
						break;
					case 7:
						milkType = 7;
						break;
					case 8:
						milkType = 8;
						con = getString(R.string.milk_concentration_high);
						break;
					default:
						break;
					}
					tvConcentration.setText(con);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置设备奶量
	 * 
	 * @param amount
	 */
	private void controlMilkAmount(int amount) {
		// Publishes only the amount key, serialised with fastjson rather than Gson.
		Map<String, Object> map = new HashMap<>();
		map.put("4", amount);
		tuyaDevice.publishDps(JSONObject.toJSONString(map),
				new IControlCallback() {
					@Override
					public void onError(String errorCode, String errorMsg) {

					}

					@Override
					public void onSuccess() {
					}
				});
	}

	/**
	 * 设置设备温度
	 * 
	 * @param temperature
	 */
	private void controlMilkTemperature(int temperature) {
		// Publishes only the temperature key, as 40, 45 or 50 from onActivityResult.
		Map<String, Object> map = new HashMap<>();
		map.put("2", temperature);
		tuyaDevice.publishDps(new Gson().toJson(map), new IControlCallback() {
			@Override
			public void onError(String errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess() {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the rings while the screen is hidden; onResume starts them again when powder is
		// chosen.
		clearWaveAnimation();
	}

}
