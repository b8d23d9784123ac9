/*
 * Opens a picker dialog as soon as the activity is created and starts the camera or the gallery
 * for a result. onActivityResult decodes the returned image and passes it through
 * ImageTools.zoomBitmap with 800 and 600. It encodes the result as Base64 and stores it in the
 * shared static AppUtil.cacheBase64. Each cancel or failure stores "cancel" there instead, and
 * every path ends by finishing the activity.
 */
package com.tortetro.Hello.functions.activites;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.tortetro.Hello.utils.AppUtil;
import com.tortetro.Hello.utils.ImageTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MainActivity extends Activity{
	
	// アクティビティの定数
    private static final int TAKE_PICTURE = 0;
    /**
     * These two request codes must differ, because onActivityResult uses them to tell which
     * started activity is returning.
     */
    private static final int CHOOSE_PICTURE = 1;

    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// No layout is set, so the picker dialog is the only thing the activity shows.
		showPicturePicker(this);
	}
    
	/**
	 * プレビュー画像を設定するダイアログウィンドウの表示を行うメソッド
	 * @param context
	 */
	public void showPicturePicker(Context context) {
		// AlertDialogビルダークラスを利用してアラートダイアログを表示する
		
		// ダイアログビルダークラスのインスタンスを取得
		AlertDialog.Builder picPickerBuilder = new AlertDialog.Builder(context);
		picPickerBuilder.setTitle("图片来源");
		// ダイアログをキャンセルできるように設定
		picPickerBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The "cancel" marker is written before finishing, so the shared field holds a
				// result for this pick rather than its previous value.
				AppUtil.cacheBase64 = "cancel";
				MainActivity.this.finish();
			}
		});
		// The back key and an outside touch cancel the picker the same way as the button.
		picPickerBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				AppUtil.cacheBase64 = "cancel";
				MainActivity.this.finish();
			}
		});
	
		// The item index reaches onClick as "which": 0 starts the camera and 1 starts the gallery.
		picPickerBuilder.setItems(
				// ダイアログに表示する選択項目を設定
                new String[] { "拍照", "相册" },
                // 選択項目をクリックした際のリスナーを設定
                new DialogInterface.OnClickListener() {
                    // This field is set on each click just before startActivityForResult, so it
                    // always matches the branch taken.
                    int REQUEST_CODE;
                    
                	@Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // 撮影処理の呼び出し
                            	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            	REQUEST_CODE = TAKE_PICTURE;
                            	
                            	//SDカードに保存
            	                String fileName = "image.jpg"; 
            	                // This path must match the one decoded in onActivityResult, which
            	                // is the external storage directory plus "/image.jpg". Each
            	                // capture overwrites the same file.
            	                Uri output = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
            	                
            	                // 撮影画像の保存先を指定
            	                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            	                
            	        		// The camera's result comes back to onActivityResult with
            	        		// requestCode 0, the TAKE_PICTURE code.
            	        		startActivityForResult(cameraIntent, REQUEST_CODE);                              
                                break;
                            case 1:
                            	// Intentのアクション定数にACTION_GET_CONTENTを指定してコンテンツを選択させる
                                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                REQUEST_CODE = CHOOSE_PICTURE;
                                
                                //[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]は端末の外部ストレージに保存された画像ファイルを管理するデータベースのURI
                                //画像ファイルを選択させるのが目的なので、データを[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]に
                                //MIMEタイプを[image/*]に指定
                                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                
                    			// The returned Intent carries the chosen image's URI, which the
                    			// CHOOSE_PICTURE branch reads with getData.
                    			startActivityForResult(openAlbumIntent, REQUEST_CODE);
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
		
		Dialog picPickerDialog = picPickerBuilder.create();
        // The activity stays open behind the dialog until a choice returns a result or a cancel
        // finishes it.
        picPickerDialog.show();
	}

	//アクティビティが終了した時に呼ばれる関数
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
 		// Any other request code matches no case and falls through to finish.
 		switch (requestCode) {
			//撮影処理
			case TAKE_PICTURE:
				// A cancelled or failed capture leaves "cancel", as the picker's cancel button does.
				if (resultCode == Activity.RESULT_OK) {
	                    //sdcardにある画像ファイルを取得し、縮小する
						Bitmap iconImageBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
						// The bitmap is decoded from the file the camera wrote, then passed with
						// 800 and 600 to zoomBitmap.
						Bitmap iconImageBitmapResize = ImageTools.zoomBitmap(iconImageBitmap, 800 ,600);
						
						//Base64変換
						String strBase64Image = ImageTools.bitmapToBase64(iconImageBitmapResize);
						
						//キャッシュに値を保存
						AppUtil.cacheBase64 = strBase64Image;
						
						//メモリをクリア
						iconImageBitmap.recycle();
						// Both bitmaps are recycled only after the Base64 string exists, since
						// encoding needs the resized one.
						iconImageBitmapResize.recycle();
				} else {
					AppUtil.cacheBase64 = "cancel";
				}
				break;			
	
			//ギャラリー処理
		    case CHOOSE_PICTURE:
		        // RESULT_OK here is the same constant as Activity.RESULT_OK, inherited from
		        // Activity.
		        if (resultCode == RESULT_OK) {
		            ContentResolver resolver = getContentResolver();

		            Uri iconImageUri = data.getData();
		            
		            try {
		                //getBitmap(): 渡されたURIが示す画像を読み込む
		                Bitmap iconImageBitmap = MediaStore.Images.Media.getBitmap(resolver, iconImageUri);    
		                // An image that cannot be decoded leaves "cancel", like a read error.
		                if (iconImageBitmap != null) {
		                	// This uses the same 800 by 600 arguments as the camera path, so both
		                	// sources are handled alike.
		                	Bitmap iconImageBitmapResize = ImageTools.zoomBitmap(iconImageBitmap, 800 ,600);
		                	
		                	//Base64変換
		                	String strBase64Image = ImageTools.bitmapToBase64(iconImageBitmapResize);

		                	//キャッシュに値を保存
		                	AppUtil.cacheBase64 = strBase64Image;
		                	
		                	//メモリをクリア
		                	iconImageBitmap.recycle();
		                	iconImageBitmapResize.recycle();
		                } else {
		                	AppUtil.cacheBase64 = "cancel";
		                }
		            } catch (FileNotFoundException e) {
		            	// Read errors leave "cancel" so no earlier image is taken for this pick.
		            	AppUtil.cacheBase64 = "cancel";
		            	// FileNotFoundException must be caught before IOException, because it is a
		            	// subclass and the later catch would otherwise make it unreachable.
		            	e.printStackTrace();
		            } catch (IOException e) {
		            	AppUtil.cacheBase64 = "cancel";
		            	e.printStackTrace();
		            }
		        } else {
		        	// A non-OK result, such as backing out of the gallery, stores "cancel".
		        	AppUtil.cacheBase64 = "cancel";
		        }
		        break;	    	
			}
		
		// The activity finishes after every result, including unmatched request codes.
		finish();
	}
}
