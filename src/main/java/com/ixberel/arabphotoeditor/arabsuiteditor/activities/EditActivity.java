/*
 * Builds an edited picture: the user's photo in a zoomable view sits behind the chosen suit image,
 * and sticker views are laid on top, all inside layoutSave. Pressing Next captures layoutSave as a
 * bitmap for the save screen. State is shared through statics: Constents holds the selected suit,
 * the selected image URI and the result bitmap, editActivity exposes this instance, and
 * SplashActivity.splashActivity holds the interstitial ad and its counters. A photo comes from the
 * gallery or the camera after a Dexter permission request whose permission list depends on the SDK
 * level, and it returns through onActivityResult. After each suit change, layoutSave is resized to
 * the suit image's laid-out size.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.AdProgressDialog;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.AppStickerView;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.ZoomImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, assigned in view().
     */
    public static EditActivity editActivity;
    /**
     * This request code and ACCESS_FILE tell the camera result and the gallery result apart in
     * onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int ACCESS_FILE = 43;
    public ImageView imageSuit;
    public ZoomImageView imageGallery;
    /**
     * Container that holds the photo, the suit and every sticker. It is the view captured on Next,
     * and imageSetting sizes it to the suit image.
     */
    RelativeLayout layoutSave;

    //editing controls
    LinearLayout btnUpload, btnSuits, btnAddText;
    ImageView btnBackPress, btnNext;
    LinearLayout btnFlip;


    //sticker adding
    public ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. setCurrentEdit and onEdit switch the previous one off
     * before taking the new one.
     */
    public AppStickerView mCurrentView;

    /**
     * Set true once the layout listener in imageSetting has sized layoutSave.
     */
    boolean editingDone = false;
    /**
     * Tracks whether imageGallery is mirrored. The flip button toggles scaleX between -1 and 1.
     */
    public boolean isFlipped = false;
    /**
     * Path of the camera's temp output file. It is kept in the instance state so the result can
     * still be decoded if the activity is recreated while the camera is open.
     */
    private String currentFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Restores the camera file path saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            currentFilePath = savedInstanceState.getString("currentFilePath");
        }

        view();

        btnBackPress.setOnClickListener(view -> onBackPressed());

        // Only the user's photo is mirrored. The suit and the stickers keep their orientation.
        btnFlip.setOnClickListener(view -> {
            onClicked();
            if (isFlipped) {
                imageGallery.setScaleX(1.0f);
                isFlipped = false;
            } else {
                isFlipped = true;
                imageGallery.setScaleX(-1.0f);
            }
        });
        btnUpload.setOnClickListener(view -> {
            onClicked();
            popupSelectPhoto();
        });
        btnSuits.setOnClickListener(view -> {
            onClicked();
            Constents.isSuitEditing=true;
            Intent intent = new Intent(EditActivity.this, SuitActivity.class);
            startActivity(intent);
        });
        btnAddText.setOnClickListener(view -> {
            onClicked();
            Intent intent = new Intent(EditActivity.this, TextEditActivity.class);
            startActivity(intent);
        });

        // Next always goes through adsChecker, which may show an interstitial before capturing.
        btnNext.setOnClickListener(view -> adsChecker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFilePath", currentFilePath);
    }

    /**
     * When a preloaded interstitial exists, this shows a progress dialog and shows the ad 2000 ms
     * later. It continues to nextButtonAction from the dismiss or failure callback. When there is
     * no ad, it captures straight away.
     */
    private void adsChecker() {
        if (SplashActivity.splashActivity.orignalInterstitialAd != null) {
            AdProgressDialog adProgressDialog = new AdProgressDialog(this);
            adProgressDialog.show();
            // The Handler is tied to the main thread's looper. The ad field is read again when the
            // 2000 ms delay ends.
            new Handler().postDelayed(() -> SplashActivity.splashActivity.orignalInterstitialAd.show(EditActivity.this), 2000);

            // The callback is attached right after the delayed show is posted, so it is in place
            // before the ad can appear.
            SplashActivity.splashActivity.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // On dismissal the shown ad is counted, the used ad is dropped and a new load
                    // is requested before continuing. Only dismissal, or a failure to show, leads
                    // on to the save screen.
                    SplashActivity.splashActivity.adsCounter = SplashActivity.splashActivity.adsCounter + 1;
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    SplashActivity.splashActivity.requestToLoadInterstitialAd = true;
                    nextButtonAction();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Not shown (expired, say): drop the ad, ask for a new one and go on.
                    adProgressDialog.dismiss();
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    SplashActivity.splashActivity.requestToLoadInterstitialAd = true;
                    nextButtonAction();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Once the ad is on screen, the field is cleared so the same ad cannot be
                    // shown twice, and the progress dialog is removed.
                    SplashActivity.splashActivity.orignalInterstitialAd = null;
                    adProgressDialog.dismiss();
                }

            });

        } else {
            nextButtonAction();
        }

    }

    /**
     * Bottom sheet with close, gallery and camera buttons. Each choice closes the sheet and then
     * passes the string "gallery" or "camera" to selectPhotoEdit.
     */
    private void popupSelectPhoto() {
        BottomSheetDialog customeDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_photo_selector, null);
        customeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customeDialog.setContentView(view);
        customeDialog.show();

        ImageView btnClose = view.findViewById(R.id.btn_close_popup);
        CardView btnSelectPhoto = view.findViewById(R.id.btn_gallery);
        CardView btnTakePhoto = view.findViewById(R.id.btn_camera);

        btnClose.setOnClickListener(v -> customeDialog.cancel());

        btnSelectPhoto.setOnClickListener(v -> {
            customeDialog.cancel();
            selectPhotoEdit("gallery");
        });
        btnTakePhoto.setOnClickListener(v -> {
            customeDialog.cancel();
            selectPhotoEdit("camera");
        });
    }


    /**
     * SDK 32 and below ask for the storage read/write permissions. SDK 33 and above ask for
     * READ_MEDIA_IMAGES instead.
     */
    private void selectPhotoEdit(String imageFrom) {
        if (Build.VERSION.SDK_INT <= 32) {
            permissionSDK32(imageFrom);
        } else {
            permissionSDK33(imageFrom);
        }
    }

    private void permissionSDK32(String imageFrom) {
        // CAMERA is asked for only when the photo comes from the camera.
        List<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        if (imageFrom.equals("camera")) {
            permissions.add(Manifest.permission.CAMERA);
        }
        // Dexter asks for every permission in the list at once and reports the result to the
        // listener.
        Dexter.withActivity(this)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Every listed permission must be granted. Any denial only shows
                        // "Failed!".
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            if (imageFrom.equals("gallery")) {
                                Intent pictureActionIntent = new Intent();
                                pictureActionIntent.setType("image/*");
                                pictureActionIntent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(Intent.createChooser(pictureActionIntent, "gallery"), ACCESS_FILE);
                            } else if (imageFrom.equals("camera")) {
                                openCamera();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // The request continues at once, with no rationale shown to the user.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    private void permissionSDK33(String imageFrom) {
        // Same flow as permissionSDK32, but only READ_MEDIA_IMAGES is needed for reading, plus
        // CAMERA for the camera.
        List<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES));
        if (imageFrom.equals("camera")) {
            permissions.add(Manifest.permission.CAMERA);
        }
        Dexter.withActivity(this)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Every listed permission must be granted. Any denial only shows
                        // "Failed!".
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            if (imageFrom.equals("gallery")) {
                                Intent pictureActionIntent = new Intent();
                                pictureActionIntent.setType("image/*");
                                pictureActionIntent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(Intent.createChooser(pictureActionIntent, "cropped"), ACCESS_FILE);
                            } else if (imageFrom.equals("camera")) {
                                openCamera();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * Creates a temp file such as photo<random>.jpg in the app's external Pictures folder and asks
     * the camera app to write the full-size photo there. An IOException is rethrown unchecked.
     */
    private void openCamera() {
        File filesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // The camera writes into a temp file in the app's own Pictures folder. Its path is
            // kept, in the instance state too, for decoding in onActivityResult.
            image = File.createTempFile("photo", ".jpg", filesDir);
            currentFilePath = image.getAbsolutePath();
            // The authority string must match the one shareFile in DownloadedPhotoActivity uses,
            // so both resolve through the same FileProvider.
            Uri imageuri = FileProvider.getUriForFile(this, "com.arabsuit.photoeditor", image);
            Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
            startActivityForResult(camIntent, CAMERA_REQUEST);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACCESS_FILE && resultCode == RESULT_OK) {

            if (data != null && data.getData() != null) {

                Uri uri = data.getData();
                // The URI is stored as well as shown, so the layout listener in imageSetting can
                // reload it after a suit change.
                Constents.selectedImageUri = uri;
                imageGallery.setImageURI(uri);
            }
        }


        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // Decodes the full-size file the camera wrote to the path saved in openCamera.
            Bitmap image = BitmapFactory.decodeFile(currentFilePath);
            imageStore(image);
        }
    }

    /**
     * Puts the camera photo into the shared MediaStore so it has a content URI. That URI then
     * becomes the selected image, just like a gallery pick.
     */
    private void imageStore(Bitmap image) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the photo into the shared MediaStore images under the title "scanned" and
        // returns its content URI as a string, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), image, "scanned", null);
        // If the insert fails, a toast is shown and the previous photo stays in place.
        if (path == null) {
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(path);
        Constents.selectedImageUri = uri;
        imageGallery.setImageURI(uri);
    }
    /**
     * Takes the current sticker out of edit mode first, so the capture is made with no sticker
     * being edited.
     */
    private void nextButtonAction() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        layoutSave.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a new bitmap so the image outlives the cache once
        // caching is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(layoutSave.getDrawingCache());
        layoutSave.setDrawingCacheEnabled(false);
        // Stored in Constents.resultBitmap before SaveActivity starts.
        Constents.resultBitmap = bitmap;
        if (bitmap != null) {
            startActivity(new Intent(this, SaveActivity.class));
        } else {
            Toast.makeText(this, "Something is wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the action bar, colours the status bar, binds the views and creates an empty sticker
     * list. It then shows the suit through setSuitImage, which also starts the layout sizing.
     */
    private void view() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));

        editActivity = this;
        btnBackPress = findViewById(R.id.img_back_press);
        btnNext = findViewById(R.id.btn_next_editing);
        btnUpload = findViewById(R.id.btn_upload);
        btnSuits = findViewById(R.id.btn_suits);
        btnAddText = findViewById(R.id.btn_add_text);
        layoutSave = findViewById(R.id.layout_save);
        imageSuit = findViewById(R.id.image_selected_suit);
        imageGallery = findViewById(R.id.image_gallery);
        btnFlip = findViewById(R.id.btn_flip);

        mViews = new ArrayList<View>();
        setSuitImage();
    }

    /**
     * Public so the suit can be changed after creation. It shows Constents.selectedSuit and then
     * resizes layoutSave to fit it.
     */
    public void setSuitImage() {
        imageSuit.setImageResource(Constents.selectedSuit);
        resetLayout();
    }

    /**
     * Puts layoutSave back to match_parent by wrap_content, so the next layout pass measures it
     * around the new suit before imageSetting fixes its size.
     */
    private void resetLayout() {

        RelativeLayout imageLayout = findViewById(R.id.layout_save);
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageLayout.setLayoutParams(layoutParams);

        imageSetting();
    }

    /**
     * Adds a one-shot listener that runs after the next layout pass. It sets layoutSave to the
     * suit image's measured size; for example, a suit laid out at 1080×1440 px gives a 1080×1440
     * layoutSave.
     */
    private void imageSetting() {
        // once the suit image is laid out, size the save layout to match it
        ViewTreeObserver vto = imageSuit.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int cropedWidth = imageSuit.getWidth();
                int cropedHeight = imageSuit.getHeight();
                // These are fresh LayoutParams, so any rules or margins layoutSave had before are
                // replaced.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cropedWidth, cropedHeight);
                layoutSave.setLayoutParams(params);

                // The listener removes itself so it runs once per imageSetting call; otherwise it
                // would keep resizing on every later layout.
                imageSuit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageSuit.setScaleType(ImageView.ScaleType.FIT_XY);
                editingDone = true;
                // Reloads the selected photo after sizing, so the zoomable view draws it at the
                // new bounds.
                imageGallery.setImageURI(Constents.selectedImageUri);
            }
        });
    }

    /**
     * Called before each toolbar action. It turns edit mode off on the current sticker but keeps
     * the reference in mCurrentView.
     */
    public void onClicked() {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
    }

    /**
     * Wraps the bitmap in a sticker view that fills layoutSave. The sticker is added last, so it
     * is drawn on top and stored at the end of mViews, and it becomes the sticker being edited.
     */
    public void addStickerView(Bitmap bitmap) {
        final AppStickerView stickerView = new AppStickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new AppStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // A delete removes the sticker from both the list and the layout, so the two stay
                // in step.
                mViews.remove(stickerView);
                layoutSave.removeView(stickerView);
            }

            @Override
            public void onEdit(AppStickerView appStickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = appStickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(AppStickerView appStickerView) {
                // Moves the sticker to the end of mViews and to the front of layoutSave.
                int position = mViews.indexOf(appStickerView);
                // A sticker that is already last is already on top. Example: with mViews [A, B,
                // C], onTop(A) gives [B, C, A] and A is drawn above the others.
                if (position == mViews.size() - 1) {
                    return;
                }
                AppStickerView stickerTextView = (AppStickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTextView);
                layoutSave.bringChildToFront(stickerTextView);
            }
        });
        layoutSave.addView(stickerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }

    /**
     * Leaves at most one sticker in edit mode: the previous one is switched off before the new one
     * is switched on.
     */
    public void setCurrentEdit(AppStickerView appStickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = appStickerView;
        mCurrentView.setInEdit(true);
    }

}
