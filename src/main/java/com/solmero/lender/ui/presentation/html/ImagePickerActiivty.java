/*
 * Picks an image for a web page, from the camera or the album depending on the sourceType extra,
 * and posts the chosen file path back over the event bus as JSON. Any other sourceType closes the
 * screen at once.
 */
package com.solmero.lender.ui.presentation.html;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.solmero.android.common.EventBus;
import com.solmero.lender.ui.presentation.usercenter.authentication.international.ImageChooseActivity;
import com.solmero.lender.util.AppStorage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePickerActiivty extends ImageChooseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hidden, so only the camera or album screen is seen.
		setVisible(false); 
		String sourceType = getIntent().getStringExtra("sourceType");
		if ("takePhoto".equals(sourceType)) {
		    openCamera();
        } else if ("album".equals(sourceType)) {
		    isFinishingNow();
        } else {
			finish();
		}
	}

	@Override
	public final void readFileName() {
		// Names the file after the current time in milliseconds; a time of 123 ms gives 123.jpg.
		fileName = new StringBuilder(Long.toString(System.currentTimeMillis())).append(".jpg").toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			 Intent intent=new Intent("WebControllerActivity");
			
			 String imagePath="";
			 if (requestCode == 0) {// 如果是直接从相机获取
				// The camera path is rebuilt from fileName under the app storage directory.
				imagePath = new File(AppStorage.getStorageDir(), fileName).getAbsolutePath();
			}
			 
			 if (requestCode == 1) {// 如果是直接从相册获取
				// From KitKat on, the path is read from the result intent; older releases query it
				// from the data URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					imagePath = getImagePathFromIntent(data);
			    } else {
			    	imagePath = queryImagePath(data.getData(),null);
			    }
			}
			 JSONObject jsonObj = new JSONObject();
			 try {
				jsonObj.put("url", imagePath);
			 } catch (JSONException e) {
			}
			 // Sent as an intent with action "WebControllerActivity" that carries the JSON under
			 // RESPONSE. For other request codes the url is an empty string.
			 intent.putExtra("RESPONSE", jsonObj.toString());
			 EventBus.post(intent);
		 }
		// Finishes on every result, including cancel, in which case nothing is posted.
		finish();
	}
}
