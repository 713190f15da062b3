/*
 * Runs one camera round trip: initData starts the capture request as soon as the screen is set up,
 * and onActivityResult turns the reply into a Bitmap through getPicture, reads it with the static
 * decode, and then either closes at once or waits for the powder lookup's callback before closing.
 * Callers get the outcome through static fields of MilkSettingActivity and
 * VirtualExperienceActivity, so the result intent carries only the result code.
 */
package com.pelvovex.imberry.zxing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.MilkSettingActivity;
import com.pelvovex.imberry.activity.VirtualExperienceActivity;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.PowderInfoBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.imp.PowderInfoBizImpl;
import com.pelvovex.imberry.dto.PowderInfoDTO;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.LoadingDialog;

import net.tsz.afinal.annotation.view.ViewInject;

import java.io.FileNotFoundException;
import java.util.EnumMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Scans a barcode: asks the camera for a picture and decodes the barcode in it. The "Virtual"
 * extra names the caller: for "MilkSetting" the powder with that barcode is looked up and becomes
 * the brew settings' powder; for the virtual experience the code is left in
 * VirtualExperienceActivity.code. Closes with RESULT_OK when done, RESULT_CANCELED otherwise.
 */
public class CaptureActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult matches; replies with any other code are left alone
	 * there.
	 */
	private static final int INTENT_TAKE_PICTURE = 1;

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;

	private PowderInfoBiz powderInfoBiz = new PowderInfoBizImpl();

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("扫描条形码");
		// The dialog must exist before the camera returns, because searchPowder shows it and each
		// lookup callback dismisses it.
		mLoadingDialog = new LoadingDialog(this);
		// If no app handles ACTION_IMAGE_CAPTURE, a toast asks the user to open the camera, and
		// the screen closes without setting a result, so the caller sees RESULT_CANCELED.
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), INTENT_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMessage(this, getString(R.string.please_open_camera));
			finish();
		}
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != INTENT_TAKE_PICTURE) {
			return;
		}
		// A cancelled capture or a reply with no intent skips getPicture, and a null picture
		// closes the screen with the default cancelled result.
		Bitmap picture = resultCode == RESULT_OK && data != null ? getPicture(data) : null;
		if (picture == null) {
			finish();
			return;
		}
		String code = decode(picture);
		if (code == null) {
			ToastUtil.showMessage(this, "未识别到条形码，请重新扫描");
			finish();
		} else if ("MilkSetting".equals(getIntent().getStringExtra("Virtual"))) {
			searchPowder(code);
		} else {
			// The caller reads the code from this static field after RESULT_OK.
			VirtualExperienceActivity.code = code;
			setResult(RESULT_OK);
			finish();
		}
	}

	/** The camera's small picture ("data" extra), or the picture at the returned uri. */
	private Bitmap getPicture(Intent data) {
		// The Bitmap in the "data" extra is used only when it really is a Bitmap; otherwise a
		// returned uri is read through the content resolver.
		if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			return (Bitmap) data.getExtras().get("data");
		}
		if (data.getData() != null) {
			try {
				// decodeStream returns null for data it cannot parse, and a missing file is
				// logged; both reach the caller as null, which is handled like a cancelled
				// capture.
				return BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/** The text of the barcode in the picture, or null when none is found. */
	static String decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		// One ARGB int per pixel, row by row with a stride equal to the width: a 160x120 picture
		// gives 19,200 entries.
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// TRY_HARDER makes the reader spend more time searching, which helps with a small camera
		// thumbnail.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			// RGBLuminanceSource turns the pixels into grey levels, HybridBinarizer turns those
			// into black and white with local thresholds, and MultiFormatReader tries its formats
			// on the result.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	/**
	 * Shows the loading dialog, then looks the barcode up. Each of the three callbacks dismisses
	 * the dialog and closes the screen, and only onSuccess stores the powder and sets RESULT_OK.
	 */
	private void searchPowder(String barcode) {
		mLoadingDialog.showDialog();
		powderInfoBiz.searchMilkPowderInfoByBarcode(this, barcode, new UICallBack() {
			@Override
			public void onSuccess(Object data) {
				mLoadingDialog.dismissDialog();
				// The cast expects the lookup to hand back a PowderInfoDTO; the flag is set
				// together with the powder in MilkSettingActivity's static fields.
				MilkSettingActivity.powderInfo = (PowderInfoDTO) data;
				MilkSettingActivity.isPowderInfoChange = true;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(int status) {
				mLoadingDialog.dismissDialog();
				ToastUtil.showMessage(CaptureActivity.this, getString(R.string.no_powder_info));
				finish();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				mLoadingDialog.dismissDialog();
				ToastUtil.showMessage(CaptureActivity.this, getString(R.string.check_internet));
				finish();
			}
		});
	}
}
