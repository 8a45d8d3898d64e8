/*
 * Lets the user pick or photograph two faces and compares them through network services, spending
 * one stored credit for each result shown. A face slot's tap opens a popup whose item listener
 * starts the camera or gallery with a request code, and onActivityResult decodes and rotates the
 * image, then passes a grey copy to getFaceInfo. A successful detection stores the DetectResult
 * and its first face id for that slot and replaces the slot's bitmap with a face crop. The compare
 * button sends both ids to getCompareResult, whose callback runs showResult to draw the scores and
 * switch to the result layout; compareAgain switches back. Credits are read and written through
 * SettingsUtil, and the SponsorPay listener built in onResume adds any coin delta received.
 */
package com.zenderex.similarface.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.actionbarsherlock.view.Menu;
import com.zenderex.similarface.R;
import com.zenderex.similarface.constans.PsConstants;
import com.zenderex.similarface.entity.CompareResult;
import com.zenderex.similarface.entity.DetectResult;
import com.zenderex.similarface.ext.SMFApplication;
import com.zenderex.similarface.model.Face;
import com.zenderex.similarface.netscene.NetSceneCompare;
import com.zenderex.similarface.netscene.NetSceneDetect;
import com.zenderex.similarface.netscene.OnSceneEndListener;
import com.zenderex.similarface.utils.BitmapCut;
import com.zenderex.similarface.utils.BitmapGrey;
import com.zenderex.similarface.utils.BitmapResize;
import com.zenderex.similarface.utils.ResultWording;
import com.zenderex.similarface.utils.SettingsUtil;
import com.zenderex.similarface.view.HalfCircleView;
import com.zenderex.similarface.view.OrganSimilarityView;
import com.zenderex.similarface.view.SelectPhotoPopupMenu;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

import java.io.File;
import java.io.IOException;

public class MainActivity extends BaseActivity{
	/**
	 * Tag for the error logs written when the detect or compare call fails.
	 */
	private static final String TAG = "SimilarFace.MainActivity";
	
	// main view
	private ImageView mainTitleIv;
	private TextView mainIntroTv;
	private TextView mainLetstryTv;
	/**
	 * Loaded once in initView from the assets folder and shared by the intro texts, the buttons
	 * and the result texts.
	 */
	private Typeface typeface;
	/**
	 * Both face buttons are told apart only by reference equality, in FaceChooseListener and in
	 * cutImageAndSet.
	 */
	private ImageButton mFace1;
	private ImageButton mFace2;
	private Button mCompareBtn;
	private Button mSettingsBtn;
	// face comparison
	private final int PICTURE_CHOOSE_1 = 1;
	/**
	 * onActivityResult treats any code below PICTURE_TAKE_1 as a gallery pick, so the two choose
	 * codes must stay numerically lower than the two take codes.
	 */
	private final int PICTURE_CHOOSE_2 = 2;
	private final int PICTURE_TAKE_1 = 3;
	private final int PICTURE_TAKE_2 = 4;
	/**
	 * Set only by a successful detection with at least one face; the compare button needs both to
	 * be non-null.
	 */
	private DetectResult face_1 = null;
	private DetectResult face_2 = null;
	/**
	 * Holds the full decoded image from the moment it is read until detection succeeds, after
	 * which it holds the face crop; whichever is current is what onSaveInstanceState stores.
	 */
	private Bitmap photo_1 = null;
	private Bitmap photo_2 = null;
	/**
	 * The first detected face's id; these two ids are all the compare request sends.
	 */
	private String face_id1;
	private String face_id2;
	/**
	 * One dialog is shared by detection and comparison, and it is created in initView, which
	 * onDestroy relies on.
	 */
	private ProgressDialog tipDialog;
	// result
	private Button mCompareAgainBtn;
	// 气泡对话框
	private SelectPhotoPopupMenu menuWindow;
	/**
	 * A second inflation of the same layout, never set as the content view, which is handed to
	 * every SelectPhotoPopupMenu.
	 */
	private View contentView;
	// 图片点击事件
	private View.OnClickListener FaceChooseListener  = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// The button width is recorded on the first tap, once layout has measured it; initView
			// uses it to size restored photos.
			if (SMFApplication.kFaceWidth == 0) {
				SMFApplication.kFaceWidth = mFace1.getWidth();
			}
			if (v == mFace1) {
				// A new popup is built on each tap and kept in menuWindow so the item listener can
				// dismiss it.
				menuWindow = new SelectPhotoPopupMenu(MainActivity.this, contentView, itemsOnClick1);
			} else {
				menuWindow = new SelectPhotoPopupMenu(MainActivity.this, contentView, itemsOnClick2);
			}

			// 显示窗口
			menuWindow.showAtLocation(MainActivity.this.findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupMenu中显示的位置
		}
	};
	
	// 测试逻辑
	private View.OnClickListener compareListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Credits are checked first, so with zero credits nothing is sent even when both faces
			// are ready; the credit is only taken in showResult.
			if (SettingsUtil.getCreditsToShow(MainActivity.this) < 1) {
				Toast.makeText(MainActivity.this, getResources().getString(R.string.main_no_enough_coins), Toast.LENGTH_SHORT).show();
			} else if (face_1 != null && face_2!= null) {
				// wordingType is set before the request so that showResult can choose its wording
				// from the two detection results.
				wordingType = ResultWording.getWordingType(face_1, face_2);
				getCompareResult(face_id1, face_id2);
			} else {
				Toast.makeText(MainActivity.this, getResources().getString(R.string.main_no_enough_photos), Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	// 设置页面
	private View.OnClickListener settingListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens SettingsActivity; this screen stays underneath it.
			goSettings();
		}
	};
	
	// result view
	private RelativeLayout mResultLayout;
	private HalfCircleView mHalfCircleView;
	private OrganSimilarityView mNose;
	private OrganSimilarityView mEye;
	private OrganSimilarityView mEyeBrow;
	private OrganSimilarityView mMouth;
	private TextView mResultNumTv;
	private TextView mResultTv;
	// wording type
	private int wordingType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs on every creation, recreation included; the shortcut broadcast is sent whenever the
		// launcher query finds no entry titled with the app name.
		if (!isAddShortCut()) {
			addShortCut();
		}
		
		// Both bitmaps and detection results come back after recreation, such as a rotation, and
		// face_id1 and face_id2 are taken again from the detection results.
		if (savedInstanceState != null) {
			// The bitmap keys "face_1"/"face_2" and the result keys
			// "face_1_result"/"face_2_result" must match those used in onSaveInstanceState; a
			// missing key yields null.
			photo_1 = (Bitmap) savedInstanceState.getParcelable("face_1");
			photo_2 = (Bitmap) savedInstanceState.getParcelable("face_2");
			face_1 = (DetectResult) savedInstanceState.getSerializable("face_1_result");
			face_2 = (DetectResult) savedInstanceState.getSerializable("face_2_result");
			// Saved results always have at least one face, because getFaceInfo stores a result
			// only when its face list is not empty.
			face_id1 = face_1 != null ? face_1.getFace().get(0).getFace_id() : null;
			face_id2 = face_2 != null ? face_2.getFace().get(0).getFace_id() : null;
		}
		// Runs after restoring, so the restored bitmaps are already in the fields when the buttons
		// are bound.
		initView();
	}
	
	@SuppressLint("NewApi")
	private void initView() {
		setContentView(R.layout.activity_main);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so this copy is never attached to the window.
		contentView = inflater.inflate(R.layout.activity_main, null);

    	mainTitleIv = (ImageView) findViewById(R.id.main_title);
    	mainIntroTv = (TextView) findViewById(R.id.main_intro);
    	mainLetstryTv = (TextView) findViewById(R.id.main_letstry);
    	
    	typeface = Typeface.createFromAsset(getAssets(), "fonts/fz.ttf");
    	mainIntroTv.setTypeface(typeface);
    	mainLetstryTv.setTypeface(typeface);

		mFace1 = (ImageButton) findViewById(R.id.face1);
		if (photo_1 != null) {
			// Restored photos are scaled to 80% of the recorded button width, matching the size
			// cutImageAndSet gives new crops. For example, a 300 px button gives a 240 x 240
			// bitmap. If kFaceWidth is still 0, as in a new process, the photo keeps its size.
			int w = (int) (SMFApplication.kFaceWidth * 0.8);
			if (w > 0) {
				photo_1 = Bitmap.createScaledBitmap(photo_1, w, w, false);
			}
			mFace1.setImageBitmap(photo_1);
		}
		mFace2 = (ImageButton) findViewById(R.id.face2);
		if (photo_2 != null) {
			int w = (int) (SMFApplication.kFaceWidth * 0.8);
			if (w > 0) {
				photo_2 = Bitmap.createScaledBitmap(photo_2, w, w, false);
			}
			mFace2.setImageBitmap(photo_2);
		}
		
		// Both slots share one listener; it picks the slot by comparing the clicked view.
		mFace1.setOnClickListener(FaceChooseListener);
		mFace2.setOnClickListener(FaceChooseListener);

		mCompareBtn = (Button) findViewById(R.id.button_compare);
		mCompareBtn.setOnClickListener(compareListener);
		
		mCompareBtn.setTypeface(typeface);
		
		mSettingsBtn = (Button) findViewById(R.id.button_upgrade);
		mSettingsBtn.setOnClickListener(settingListener);
		mSettingsBtn.setTypeface(typeface);
		
		// This button is only made visible by showResult.
		mCompareAgainBtn = (Button) findViewById(R.id.button_compare_again);
		mCompareAgainBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				compareAgain();
			}
		});
		mResultLayout = (RelativeLayout) findViewById(R.id.result_layout);
		mHalfCircleView = (HalfCircleView) findViewById(R.id.result_half_circle);
		mNose = (OrganSimilarityView) findViewById(R.id.nose); 
		mEye = (OrganSimilarityView) findViewById(R.id.eye);
		mEyeBrow = (OrganSimilarityView) findViewById(R.id.eye_brow);
		mMouth = (OrganSimilarityView) findViewById(R.id.mouth);
		mResultNumTv = (TextView) findViewById(R.id.result_num_tv);
		mResultTv = (TextView) findViewById(R.id.result_tv);
		

		mResultNumTv.setTypeface(typeface);
		mResultTv.setTypeface(typeface);
		
		// Created with no settings; getFaceInfo sets style, message and cancel behaviour before
		// each detection.
		tipDialog = new ProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still open from a pending detect or compare so it is not left on a
		// window that is going away.
		if (tipDialog.isShowing()){
			tipDialog.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is rebuilt before requestNewCoins passes it on, so the request never gets a
		// null listener on the first resume.
		initSponsorPayCallBack();
		requestNewCoins();
		// coinsTv is not assigned in this class, so it is checked before use here.
		if (coinsTv != null) {
			coinsTv.setText(SettingsUtil.getCreditsToShow(MainActivity.this) + "");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only non-null values are stored; onCreate reads an absent key back as null, so empty
		// slots stay empty.
		if (photo_1 != null) {
			outState.putParcelable("face_1", photo_1);
		}
		if (photo_2 != null) {
			outState.putParcelable("face_2", photo_2);
		}
		if (face_1 != null) {
			outState.putSerializable("face_1_result", face_1);
		}
		if (face_2 != null) {
			outState.putSerializable("face_2_result", face_2);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are recognized by a present Intent and a choose code; resultCode is not
		// consulted on this path.
		if (data != null && requestCode < PICTURE_TAKE_1) {
			// A provider with no cursor, no row or no DATA column leaves fileSrc null, which the
			// catch below reports as an unreadable photo.
			Cursor cursor = getContentResolver().query(data.getData(), null,
					null, null, null);
			String fileSrc = null;
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndex gives -1 when the provider has no DATA column.
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				fileSrc = idx < 0 ? null : cursor.getString(idx);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (requestCode == PICTURE_CHOOSE_1) {
				try {
					ExifInterface exif = new ExifInterface(fileSrc);
					// Rotating by the EXIF orientation keeps the photo upright before it is greyed
					// and sent; ORIENTATION_UNDEFINED is the fallback when the tag is absent.
					int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					photo_1 = BitmapResize.rotateBitmap(BitmapResize.getResizeImg(fileSrc),
							tag);
					// Only the grey bytes are sent; the colour bitmap stays in photo_1 for the
					// later crop.
					getFaceInfo(BitmapGrey.bitmap2Gray(photo_1), 1);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.read_photo_failed),
							Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == PICTURE_CHOOSE_2) {
				try {
					ExifInterface exif = new ExifInterface(fileSrc);
					int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					photo_2 = BitmapResize.rotateBitmap(BitmapResize.getResizeImg(fileSrc),
							tag);
					getFaceInfo(BitmapGrey.bitmap2Gray(photo_2), 2);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.read_photo_failed),
							Toast.LENGTH_SHORT).show();
				}
			} 
		}
		// Any camera result other than RESULT_OK, such as a cancelled capture, leaves photo_1,
		// photo_2 and the detection results unchanged.
		if (requestCode == PICTURE_TAKE_1) {
			if (resultCode == RESULT_OK) {
				try {
					// Reads the temp file whose URI was given to the camera as EXTRA_OUTPUT;
					// getTempImage returns the same path again and createNewFile leaves an
					// existing file untouched.
					ExifInterface exif = new ExifInterface(getTempImage().getPath());
					int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					photo_1 = BitmapResize.rotateBitmap(BitmapResize.getResizeImg(getTempImage().getPath()),
							tag);
					getFaceInfo(BitmapGrey.bitmap2Gray(photo_1), 1);
				} catch (Exception e) {
					// A failure here, including a null temp file when storage is no longer
					// mounted, only shows a toast.
					Toast.makeText(this, getString(R.string.samug_rom_bug),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == PICTURE_TAKE_2) {
			if (resultCode == RESULT_OK) {
				try {
					ExifInterface exif = new ExifInterface(getTempImage().getPath());
					int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					photo_2 = BitmapResize.rotateBitmap(BitmapResize.getResizeImg(getTempImage().getPath()),
							tag);
					getFaceInfo(BitmapGrey.bitmap2Gray(photo_2), 2);
				} catch (Exception e) {
					Toast.makeText(this, getString(R.string.samug_rom_bug),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Passed on for every request code, whichever branch ran above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Get the information of the face detected
	 * @param imgByte - the grey image data to detect
	 * @param face - select face type
	 */
	private void getFaceInfo(byte[] imgByte, final int face) {
		// Set on every call because getCompareResult reuses the dialog and changes only its
		// message.
		tipDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		tipDialog.setMessage(getString(R.string.dialog_is_detecting));
		tipDialog.setIndeterminate(false);
		tipDialog.setCancelable(true);
		// Cancelling only hides the dialog; the request continues and its callback still runs.
		tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		tipDialog.show();

		NetSceneDetect netSceneDetect= new NetSceneDetect();
		netSceneDetect.doScene(imgByte, new OnSceneEndListener<DetectResult>() {

			@Override
			public void onSceneEnd(int errCode, DetectResult data) {
				if (tipDialog != null) {
					tipDialog.dismiss();
				}
				// On failure the slot's photo field already holds the new full image, while its
				// DetectResult, face id and button image keep their earlier values.
				if (errCode != 0) {
					Log.e(TAG, "some thing is wrong with the DETECT api");
					Toast.makeText(MainActivity.this,
							getString(R.string.check_network_connection),
							Toast.LENGTH_LONG).show();
				} else {
					// An empty face list stores nothing, so the compare button still refuses this
					// slot.
					if (data.getFace().size() <= 0) {
						Toast.makeText(MainActivity.this, 
								getString(R.string.could_not_found_faces),
								Toast.LENGTH_LONG).show();
					} else {
						// face's message
						String sex ;
						String skinColor;
						// Only the first detected face is read; any gender value other than
						// exactly "Male" is shown as female.
						if (data.getFace().get(0).getAttribute().getGender().getValue().equals("Male")) {
							sex = getString(R.string.sex_male);
						} else {
							sex = getString(R.string.sex_female);
						}
						
						
						// "Black" and "White" get their own strings; every other race value falls
						// back to the asian string.
						if (data.getFace().get(0).getAttribute().getRace().getValue().equals("Black")) {
							skinColor = getString(R.string.race_black);
						} else if (data.getFace().get(0).getAttribute().getRace().getValue().equals("White")) {
							skinColor = getString(R.string.race_white);
						} else {
							skinColor = getString(R.string.race_asian);
						}
						
						Toast.makeText(MainActivity.this, 
								getString(R.string.compare_completed) + "!\n" +
								getString(R.string.sex) + "：" + sex + " " +
								getString(R.string.race) + ":" + skinColor,
								Toast.LENGTH_LONG).show();
						// The slot number comes from the request code; values other than 1 or 2
						// store nothing.
						if (face == 1) {
							face_1 = data;
							face_id1 = face_1.getFace().get(0).getFace_id();
							// Must come after the id is stored; it crops whatever bitmap is
							// currently in photo_1.
							cutImageAndSet(face_1.getFace().get(0), mFace1);
						} else if (face == 2) {
							face_2 = data;
							face_id2 = face_2.getFace().get(0).getFace_id();
							cutImageAndSet(face_2.getFace().get(0), mFace2);
						}
					}
				}
				
			}
		});
	}
	

	/**
	 * 获取临时图片
	 */
	public static File getTempImage(){
		// Returns null when external storage is not mounted; an IOException from createNewFile is
		// printed and the File is still returned.
		File tempImgFile= null;
		//判断内存卡是否挂载
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			 tempImgFile = new File(Environment.getExternalStorageDirectory(),"temp.jpg") ;
			try {
				tempImgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tempImgFile;
	}
	
	/**
	 * cut the image according to the face rect bound
	 * @param face - the face to be recognized
	 * @param mFace - the image to be cut
	 */
	private void cutImageAndSet(Face face, ImageButton mFace ) {
		// The crop side uses the same 0.8 factor as restored photos, so both paths give the slot
		// the same size.
		if (mFace == mFace1 ) {
			photo_1 = BitmapCut.BitmapCut(photo_1, face, (int) (mFace.getWidth() * 0.8));
			mFace1.setImageBitmap(photo_1);
		} else if (mFace == mFace2) {
			photo_2 = BitmapCut.BitmapCut(photo_2, face, (int) (mFace.getWidth() * 0.8));
			mFace2.setImageBitmap(photo_2);
		}
		
	}
	
	private void getCompareResult(String face_id1, String face_id2) {
		// Only the message changes; style and cancel settings are those left by the last
		// getFaceInfo call on this dialog, or the defaults if none ran since initView.
		tipDialog.setMessage(getString(R.string.dialog_is_comparing));
		tipDialog.show();
		
		NetSceneCompare netSceneCompare = new NetSceneCompare();
		netSceneCompare.doScene(face_id1, face_id2, new OnSceneEndListener<CompareResult>() {

			@Override
			public void onSceneEnd(int errCode, CompareResult data) {
				if (tipDialog != null) {
					tipDialog.dismiss();
				}
				// A failed comparison only logs: no toast, no credit taken and the layout stays as
				// it was.
				if (errCode != 0) {
					Log.e(TAG, "some thing is wrong with the COMPARE api");
				} else {
					showResult(data);
				}
				
			}
		});
	}
	
	/**
	 * 显示分析结果
	 * @param data
	 */
	private void showResult(final CompareResult data) {
		// cost a coin when show the result
		SettingsUtil.setCreditsToShow(MainActivity.this, SettingsUtil.getCreditsToShow(MainActivity.this) - 1);
		coinsTv.setText(SettingsUtil.getCreditsToShow(MainActivity.this) + "");
		// Warns as soon as this deduction brings the balance to zero, for example 1 becoming 0.
		if (coinsTv.getText().equals("0")) {
			Toast.makeText(this, getResources().getString(R.string.main_no_enough_coins), Toast.LENGTH_SHORT).show();
		}
		// The cast truncates the similarity, so 87.9 is shown as 87.
		mResultNumTv.setText(getResources().getString(R.string.compare_result_num) + (int) data.getSimilarity() + "％");
		mResultTv.setText(ResultWording.getWording(this, wordingType, data.getSimilarity()));
		
		// The value runs from 0 to 1 over 600 ms, and each frame sets the degree to similarity/100
		// times that value; at 80 similarity the halfway frame gives 0.4. The first and third
		// arguments are 0.2 and 0.3 of the screen width, 216 and 324 on a 1080 px screen.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f).setDuration(600);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float changedValue = (Float)animation.getAnimatedValue();
				mHalfCircleView.setPositionAndDegree((int)(0.2f*PsConstants.DEVICE_SCREEN_WIDTH),0,(int)(0.3f*PsConstants.DEVICE_SCREEN_WIDTH),
						data.getSimilarity()/100f*changedValue);
				mHalfCircleView.invalidate();
			}
		});
		valueAnimator.start();
		
		// Fills the four per-feature views from the component scores.
		initOrganView(data);
		
		mainTitleIv.setImageResource(R.drawable.happy_home_logo_2);
		mainIntroTv.setVisibility(View.GONE);
		mainLetstryTv.setVisibility(View.GONE);
		mCompareBtn.setVisibility(View.GONE);
		mSettingsBtn.setVisibility(View.GONE);
		mCompareAgainBtn.setVisibility(View.VISIBLE);
		
		// Face taps are turned off so neither slot can change while its result is on screen.
		mFace1.setClickable(false);
		mFace2.setClickable(false);
		mResultLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 每个器官相识度不同
	 * @param data
	 */
	private void initOrganView(CompareResult data){
		// Each component score is truncated to an int before init.
		mNose.init(R.drawable.nose, getString(R.string.nose_similarity), (int)data.getComponent_similarity().getNose());
		mEye.init(R.drawable.eye, getString(R.string.eye_similarity), (int)data.getComponent_similarity().getEye());
		mEyeBrow.init(R.drawable.eyebrow, getString(R.string.eyebrow_similarity), (int)data.getComponent_similarity().getEyebrow());
		mMouth.init(R.drawable.mouth, getString(R.string.mouth_similarity), (int)data.getComponent_similarity().getMouth());
	}
	
	/**
	 * let's compare again
	 */
	private void compareAgain() {
		// Reverses showResult's visibility changes but keeps both photos, detection results and
		// ids, so comparing again sends the same faces and takes another credit.
		mCompareBtn.setVisibility(View.VISIBLE);
		mSettingsBtn.setVisibility(View.VISIBLE);
		mCompareAgainBtn.setVisibility(View.GONE);
		// Clears all margins on the parent of the first face button.
		RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) ((View)mFace1.getParent()).getLayoutParams();  
		relParams.setMargins(0, 0, 0, 0); 
		((View)mFace1.getParent()).setLayoutParams(relParams);
		// The title is hidden rather than reset, so its image stays the one set by showResult.
		mainTitleIv.setVisibility(View.INVISIBLE);
		mainIntroTv.setVisibility(View.VISIBLE);
		mainLetstryTv.setVisibility(View.VISIBLE);
		mFace1.setClickable(true);
		mFace2.setClickable(true);
		mResultLayout.setVisibility(View.GONE);
	}
	
	/** 
	 * 选择变量 
	 */  
	private View.OnClickListener itemsOnClick1 = new OnClickListener(){  
  
	    public void onClick(View v) {  
	    	// The popup is dismissed before either action starts.
	    	menuWindow.dismiss();  
	        switch (v.getId()) {  
	        // 拍照  
	        case R.id.btn_take_photo:  
	        	Intent intent_1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            	// The output file is created before the camera check, so it exists even when no
            	// camera is present. Without mounted storage there is no file, and no capture.
            	File tempImage = getTempImage();
            	if (tempImage == null) {
            		Toast.makeText(MainActivity.this, R.string.samug_rom_bug, Toast.LENGTH_SHORT).show();
            		break;
            	}
            	Uri uri = Uri.fromFile(tempImage);  
            	intent_1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            	if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            		Toast.makeText(MainActivity.this,  R.string.main_no_camera, Toast.LENGTH_SHORT).show();
            	} else {
            		startActivityForResult(intent_1, PICTURE_TAKE_1);
            	}
	            break;  
	        // 本地选取  
	        case R.id.btn_pick_photo: 
	        	// A gallery pick limited to images; onActivityResult turns the returned Uri into a
	        	// file path through the DATA column.
	        	Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*"); // 设置文件类型
				intentFromGallery.setAction(Intent.ACTION_PICK);
				startActivityForResult(intentFromGallery, PICTURE_CHOOSE_1);
	            break;  
	        default:
	        	break;
	        }
	    }  
	}; 
	
	/** 
	 * 选择变量 
	 */  
	private View.OnClickListener itemsOnClick2 = new OnClickListener(){  
  
	    // Same steps as itemsOnClick1, but for the second slot, using PICTURE_TAKE_2 and
	    // PICTURE_CHOOSE_2.
	    public void onClick(View v) {  
	    	menuWindow.dismiss();  
	        switch (v.getId()) {  
	        // 拍照  
	        case R.id.btn_take_photo:  
	        	Intent intent_1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            	File tempImage = getTempImage();
            	if (tempImage == null) {
            		Toast.makeText(MainActivity.this, R.string.samug_rom_bug, Toast.LENGTH_SHORT).show();
            		break;
            	}
            	Uri uri = Uri.fromFile(tempImage);  
            	intent_1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            	if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            		Toast.makeText(MainActivity.this,  R.string.main_no_camera, Toast.LENGTH_SHORT).show();
            	} else {
            		startActivityForResult(intent_1, PICTURE_TAKE_2);
            	}
	            break;  
	        // 本地选取  
	        case R.id.btn_pick_photo: 
	        	Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*"); // 设置文件类型
				intentFromGallery.setAction(Intent.ACTION_PICK);
				startActivityForResult(intentFromGallery, PICTURE_CHOOSE_2);
	            break;  
	        default:
	        	break;
	        }
	    }  
	};
	
	private void goSettings() {
		Intent intent = new Intent();
		intent.setClass(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	// implementation of SponsorPay Callback
	private SPCurrencyServerListener mRequestListener;

	/**
	 * Implement and configure the listener to receive responses to your currency server notification
	 * requests
	 */
	private void initSponsorPayCallBack() {
		// Error responses are only logged and leave the balance unchanged.
		mRequestListener = new SPCurrencyServerListener() {
			@Override
			public void onSPCurrencyServerError(SPCurrencyServerErrorResponse error) {
				// A currency server error has occurred
				Log.d("SPCurrencyServerListener",
						"Request or Response Error: " + error.getErrorType() + error.getErrorMessage());
			}

			@Override
			public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response) {
				// update the user balance based on the latest delta received
				SettingsUtil.setCreditsToShow(MainActivity.this, (int) (SettingsUtil.getCreditsToShow(MainActivity.this) + response.getDeltaOfCoins()));
				if (coinsTv != null) {
					coinsTv.setText(SettingsUtil.getCreditsToShow(MainActivity.this) + "");
				}
				Log.d("SPCurrencyServerListener",
						"Response From Currency Server. Delta of Coins: "
								+ String.valueOf(response.getDeltaOfCoins())
								+ ", Latest Transaction Id: "
								+ response.getLatestTransactionId());
			}
		};
	}

	private void requestNewCoins() {
		// Uses the application context, so the request does not hold this activity.
		SponsorPayPublisher.requestNewCoins(getApplicationContext(), mRequestListener);
	}
	
	/**
	 * 为程序创建桌面快捷方式
	 */
	private void addShortCut() {
		// 快捷方式具体操作的Intent：这里设置	为启动该应用	
		Intent shortcutIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		// The shortcut launches this activity with ACTION_MAIN.
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// 快捷方式的标题
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 快捷方式的图标
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
				Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon));
		// 是否允许重复创建
		addIntent.putExtra("duplicate", false);  
		// 快捷方式的动作，这里的 "com.android.launcher.action.INSTALL_SHORTCUT" 为固定动作
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// Sent through the application context; the "duplicate" extra is false.
		getApplicationContext().sendBroadcast(addIntent);
	}
	
			
			
	/**
	  * 判断是否存在快捷方式
	  * @return
	  */
	public boolean isAddShortCut(){
		boolean isInstallShortcut = false;
		ContentResolver cr = getContentResolver();
		final String AUTHORITY;
        // The launcher settings authority is chosen by SDK level, with 8 and above using the
        // launcher2 one.
        if (Build.VERSION.SDK_INT >= 8) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher.settings";
        }
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title","iconResource" }, "title=?",
				new String[] { getString(R.string.app_name)}, null);
		// A null cursor or zero rows both count as no shortcut, so onCreate then calls
		// addShortCut.
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}
}
