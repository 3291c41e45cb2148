/*
 * Shows a two-column grid of 88 suit drawables and, when selectPhoto is called with "gallery" or
 * "camera", asks for the permissions that fit the device's SDK level before opening the image
 * picker or the camera. Either result becomes a content URI in the static
 * Constents.selectedImageUri, and then EditActivity is started, which receives the image only
 * through that field. For a camera capture, the target file path is kept in currentFilePath
 * between openCamera and onActivityResult, and it survives recreation through the saved instance
 * state. A banner ad is requested only when Constents.internetAvailable is true.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.adapters.SuitAdapter;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class SuitActivity extends AppCompatActivity {
    /**
     * Holds the instance most recently created, set in view() on every onCreate; it is public and
     * static, so other code can call selectPhoto through it.
     */
    public static SuitActivity suitActivity;

    RecyclerView rcySuit;
    /**
     * onActivityResult uses these two request codes to tell the camera result from the gallery
     * result, so they must differ from each other.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int ACCESS_FILE = 43;
    /**
     * Absolute path of the camera target file, set in openCamera, kept in the instance state if
     * this screen is recreated meanwhile, and read back when the capture result arrives.
     */
    private String currentFilePath;

    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit);
        // If the activity is recreated while the camera app is open, this restores the path, so
        // the capture result can still find the file the camera wrote.
        if (savedInstanceState != null) {
            currentFilePath = savedInstanceState.getString("currentFilePath");
        }

        // view() binds btnBack and rcySuit, so it must run before the listener below and before
        // getSuitList; otherwise both would see null fields.
        view();
        btnBack.setOnClickListener((view) -> onBackPressed());

        getSuitList();

        bannerAds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads; the value is null when no capture has
        // been started.
        outState.putString("currentFilePath", currentFilePath);
    }

    private void bannerAds() {
        // When the flag is false, no ad request is made and the banner container's visibility is
        // left untouched.
        if (Constents.internetAvailable) {
            RelativeLayout layout_banner_ads = findViewById(R.id.layout_banner_ads);
            layout_banner_ads.setVisibility(View.VISIBLE);

            final TextView tvLoadingAd = findViewById(R.id.tv_loading_ads);
            final AdView mAdView = findViewById(R.id.banner_ad_main);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Only a successful load hides the loading text and shows the ad; a failed load is not
            // handled, so the loading text stays.
            mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    tvLoadingAd.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void getSuitList() {
        // Grid positions follow the order of the added ids, so suit1 is position 0 and suit88 is
        // position 87; to add a suit, add another line here.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.suit1);
        list.add(R.drawable.suit2);
        list.add(R.drawable.suit3);
        list.add(R.drawable.suit4);
        list.add(R.drawable.suit5);
        list.add(R.drawable.suit6);
        list.add(R.drawable.suit7);
        list.add(R.drawable.suit8);
        list.add(R.drawable.suit9);
        list.add(R.drawable.suit10);
        list.add(R.drawable.suit11);
        list.add(R.drawable.suit12);
        list.add(R.drawable.suit13);
        list.add(R.drawable.suit14);
        list.add(R.drawable.suit15);
        list.add(R.drawable.suit16);
        list.add(R.drawable.suit17);
        list.add(R.drawable.suit18);
        list.add(R.drawable.suit19);
        list.add(R.drawable.suit20);
        list.add(R.drawable.suit21);
        list.add(R.drawable.suit22);
        list.add(R.drawable.suit23);
        list.add(R.drawable.suit24);
        list.add(R.drawable.suit25);
        list.add(R.drawable.suit26);
        list.add(R.drawable.suit27);
        list.add(R.drawable.suit28);
        list.add(R.drawable.suit29);
        list.add(R.drawable.suit30);
        list.add(R.drawable.suit31);
        list.add(R.drawable.suit32);
        list.add(R.drawable.suit33);
        list.add(R.drawable.suit34);
        list.add(R.drawable.suit35);
        list.add(R.drawable.suit36);
        list.add(R.drawable.suit37);
        list.add(R.drawable.suit38);
        list.add(R.drawable.suit39);
        list.add(R.drawable.suit40);
        list.add(R.drawable.suit41);
        list.add(R.drawable.suit42);
        list.add(R.drawable.suit43);
        list.add(R.drawable.suit44);
        list.add(R.drawable.suit45);
        list.add(R.drawable.suit46);
        list.add(R.drawable.suit47);
        list.add(R.drawable.suit48);
        list.add(R.drawable.suit49);
        list.add(R.drawable.suit50);
        list.add(R.drawable.suit51);
        list.add(R.drawable.suit52);
        list.add(R.drawable.suit53);
        list.add(R.drawable.suit54);
        list.add(R.drawable.suit55);
        list.add(R.drawable.suit56);
        list.add(R.drawable.suit57);
        list.add(R.drawable.suit58);
        list.add(R.drawable.suit59);
        list.add(R.drawable.suit60);
        list.add(R.drawable.suit61);
        list.add(R.drawable.suit62);
        list.add(R.drawable.suit63);
        list.add(R.drawable.suit64);
        list.add(R.drawable.suit65);
        list.add(R.drawable.suit66);
        list.add(R.drawable.suit67);
        list.add(R.drawable.suit68);
        list.add(R.drawable.suit69);
        list.add(R.drawable.suit70);
        list.add(R.drawable.suit71);
        list.add(R.drawable.suit72);
        list.add(R.drawable.suit73);
        list.add(R.drawable.suit74);
        list.add(R.drawable.suit75);
        list.add(R.drawable.suit76);
        list.add(R.drawable.suit77);
        list.add(R.drawable.suit78);
        list.add(R.drawable.suit79);
        list.add(R.drawable.suit80);
        list.add(R.drawable.suit81);
        list.add(R.drawable.suit82);
        list.add(R.drawable.suit83);
        list.add(R.drawable.suit84);
        list.add(R.drawable.suit85);
        list.add(R.drawable.suit86);
        list.add(R.drawable.suit87);
        list.add(R.drawable.suit88);

        // With a span count of 2, the 88 items fill 44 rows. The cast below is valid because
        // GridLayoutManager extends LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        rcySuit.setLayoutManager(layoutManager);
        // The adapter gets this activity as its context along with the ordered id list.
        SuitAdapter adapter = new SuitAdapter(this, list);
        rcySuit.setAdapter(adapter);
    }

    private void view() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color:
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));

        // Published here so the static reference is ready as soon as the grid is set up.
        suitActivity = this;
        rcySuit = findViewById(R.id.rcy_suit);

        btnBack = findViewById(R.id.img_back_press);
    }

    /**
     * SDK 33 introduced READ_MEDIA_IMAGES, so level 32 and below take the storage-permission path.
     * imageFrom must not be null, because it is compared with equals. Values other than "gallery"
     * or "camera" still trigger the permission request, but nothing happens after it is granted.
     */
    public void selectPhoto(String imageFrom) {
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
        // Dexter asks for all missing permissions in one request and reports back once, in
        // onPermissionsChecked.
        Dexter.withActivity(this)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Every listed permission must be granted; a denial of any one blocks
                        // the source.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            if (imageFrom.equals("gallery")) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                // The chooser wraps an ACTION_PICK for any image type, and the
                                // picked URI comes back in onActivityResult under ACCESS_FILE.
                                startActivityForResult(Intent.createChooser(intent, "gallery"), ACCESS_FILE);
                            } else if (imageFrom.equals("camera")) {
                                openCamera();
                            }
                        } else {
                            Toast.makeText(SuitActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues straight to the system dialog without showing any rationale of
                        // its own.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    private void permissionSDK33(String imageFrom) {
        // On SDK 33 and higher, READ_MEDIA_IMAGES takes the place of the two storage permissions.
        // CAMERA is added the same way as on older versions.
        List<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES));
        if (imageFrom.equals("camera")) {
            permissions.add(Manifest.permission.CAMERA);
        }
        Dexter.withActivity(this)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            if (imageFrom.equals("gallery")) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                // Same flow as the older-SDK path; only the chooser title differs.
                                startActivityForResult(Intent.createChooser(intent, "cropped"), ACCESS_FILE);
                            } else if (imageFrom.equals("camera")) {
                                openCamera();
                            }
                        } else {
                            Toast.makeText(SuitActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    private void openCamera() {
        // This is the app-specific Pictures folder on external storage, where the capture file is
        // created.
        File storageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // createTempFile puts generated characters between the prefix and the suffix, so each
            // capture gets a new file such as photo123.jpg instead of overwriting an earlier one.
            File imageFile = File.createTempFile("photo", ".jpg", storageDirectory);
            // Recorded before the camera is launched, because the result callback has only this
            // path to locate the image.
            currentFilePath = imageFile.getAbsolutePath();
            // The camera app writes to the file through this content URI. The authority string
            // must match a FileProvider declared for the app; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(
                    SuitActivity.this,
                    "com.arabsuit.photoeditor",
                    imageFile
            );
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Because EXTRA_OUTPUT is given, the camera saves the full image to the file, and the
            // result intent may carry no data. That is why the camera branch in onActivityResult
            // ignores data.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (IOException e) {
            // A failure to create the file is rethrown unchecked, so it escapes the permission
            // callback that called openCamera.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick with a non-null URI moves on. A cancelled picker leaves
        // Constents.selectedImageUri unchanged and stays on this screen.
        if (requestCode == ACCESS_FILE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Constents.selectedImageUri = data.getData();
                goToNext();
            }
        }

        // The image is read back from the file whose path was saved in openCamera and decoded at
        // full size before it is added to the MediaStore.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap myBitmap = BitmapFactory.decodeFile(currentFilePath);
            imageStore(myBitmap);
        }
    }

    /**
     * Adds a copy of the bitmap to the MediaStore under the title "scanned" and passes its content
     * URI to EditActivity through Constents.selectedImageUri. A failed insert shows "Failed!".
     */
    private void imageStore(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new entry's content URI as a string, or null if the insert
        // failed; the description is left null.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "scanned", null);
        if (path == null) {
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The string is parsed back into a Uri so that the camera and gallery paths hand over the
        // same kind of value.
        Constents.selectedImageUri = Uri.parse(path);
        goToNext();
    }


    private void goToNext() {
        // No extras are attached; the next screen gets the image only through
        // Constents.selectedImageUri, which is set just before this call.
        startActivity(new Intent(SuitActivity.this, EditActivity.class));
    }
}
