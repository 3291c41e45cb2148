/*
 * Shows one saved image, read from the shared File in Constents.downloadedImage, and lets the user
 * share or delete it. onCreate colours the status bar, binds the views through view(), which also
 * records the file's name, loads the image from a file URI, wires the back, delete and share
 * buttons, and loads a banner ad when Constents.internetAvailable is set. Sharing rebuilds a path
 * under the public Downloads folder, in a subfolder named by the app_name string, and passes it
 * out as a FileProvider content URI. Deleting asks for confirmation first and then works on the
 * path of Constents.downloadedImage itself.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class DownloadedPhotoActivity extends AppCompatActivity {

    /**
     * Set in view() from the file's name; shareFile uses it to rebuild the file's path under
     * Downloads.
     */
    String imageName;

    ImageView downloadedImage, btnDeleteImage, btnShareImage, btnBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_photo);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));


        // This must run before the image and listeners are set up, because it binds every view
        // used below. It also dereferences Constents.downloadedImage, so that file must be set
        // before this screen opens.
        view();
        Uri uri = Uri.fromFile(Constents.downloadedImage);

        downloadedImage.setImageURI(uri);

        btnBackPress.setOnClickListener(view -> onBackPressed());
        btnDeleteImage.setOnClickListener(view -> popupdeleteImage());
        btnShareImage.setOnClickListener(view -> shareFile(imageName));

        bannerAds();
    }

    /**
     * Does nothing when there is no connection. Otherwise it shows the banner container and starts
     * a load. The loading text is replaced by the ad only once onAdLoaded fires.
     */
    private void bannerAds() {
        if (Constents.internetAvailable) {
            RelativeLayout layout = findViewById(R.id.layout_banner_ads);
            layout.setVisibility(View.VISIBLE);

            AdView mAdView = findViewById(R.id.banner_ad_main);
            TextView tvLoadingAd = findViewById(R.id.tv_loading_ads);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // hide the loading text and show the ad
                    tvLoadingAd.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void view() {
        imageName = Constents.downloadedImage.getName();

        downloadedImage = findViewById(R.id.image_Result);
        btnDeleteImage = findViewById(R.id.img_delete_file);
        btnShareImage = findViewById(R.id.img_share_file);
        btnBackPress = findViewById(R.id.img_back_press);
    }


    private void shareFile(String imageName) {

        // Example: with app_name "X" and imageName "a.jpg", this resolves to Downloads/X/a.jpg.
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.app_name) + "/" + imageName);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // A content URI from the app's FileProvider, which the target app is allowed to read.
        Uri screenShotUri = FileProvider.getUriForFile(this, "com.arabsuit.photoeditor", imagePath);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }

    /**
     * Shows a full-width dialog with a transparent background. "No" only closes it. "Yes" closes
     * it and then tries the delete.
     */
    private void popupdeleteImage() {
        final Dialog customeDialog = new Dialog(this);
        customeDialog.setContentView(R.layout.popup_delete);
        customeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customeDialog.show();

        TextView no = customeDialog.findViewById(R.id.tv_no_delete_popup);
        TextView yes = customeDialog.findViewById(R.id.tv_yes_delete_popup);

        no.setOnClickListener(view -> customeDialog.cancel());
        yes.setOnClickListener(view -> {
            customeDialog.cancel();
            String filePath = Constents.downloadedImage.getPath();
            File fdelete = new File(filePath);
            // If the file is already gone, this returns quietly with no toast.
            if (!fdelete.exists()) {
                return;
            }
            if (fdelete.delete()) {
                System.out.println("file Deleted :");
                Toast.makeText(this, "Delete Successful!", Toast.LENGTH_SHORT).show();
                // After a successful delete this opens MainActivity. This activity is not finished
                // here, so it stays on the back stack.
                startActivity(new Intent(this,MainActivity.class));
            } else {
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :");
            }
        });


    }

}
