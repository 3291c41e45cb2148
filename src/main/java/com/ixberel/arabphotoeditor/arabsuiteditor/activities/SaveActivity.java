/*
 * Shows, saves and shares the bitmap that the editor left in Constents.resultBitmap. Save calls
 * saveImage. Share calls saveImage first and shares only when it returns true, because the share
 * URI is built from savedFile. savedFile makes one screen write at most one file, however many
 * times either button is tapped. savedFolder is static so the downloads list reads the same
 * folder.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the captured result from Constents.resultBitmap, saves it into savedFolder and shares it.
 */
public class SaveActivity extends AppCompatActivity {

    ImageView imageFinal, btnBackPress;
    Button btnSave, btnShare;
    /** Where this result was saved; null until it is. */
    File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));

        imageFinal = findViewById(R.id.image_final);
        btnBackPress = findViewById(R.id.img_back_press);
        btnSave = findViewById(R.id.btn_save);
        btnShare = findViewById(R.id.btn_share);

        // resultBitmap must be set before this screen opens; saveImage compresses this same
        // bitmap.
        imageFinal.setImageBitmap(Constents.resultBitmap);

        btnBackPress.setOnClickListener(view -> onBackPressed());
        btnSave.setOnClickListener(view -> saveImage());
        btnShare.setOnClickListener(view -> {
            if (saveImage()) {
                shareFile();
            }
        });
    }

    /**
     * Downloads/<app_name>/, the folder that the saved-images screen lists and that
     * DownloadedPhotoActivity.shareFile rebuilds.
     */
    public static File savedFolder(Context context) {
        // Any change here moves the files out of the downloads list's view, because it reads this
        // path.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name));
    }

    /**
     * Writes the result once as a PNG file; true when it is saved.
     */
    private boolean saveImage() {
        // A second tap reuses the first file rather than writing a duplicate.
        if (savedFile != null) {
            return true;
        }
        File folder = savedFolder(this);
        // If the folder cannot be made, opening the stream below throws, and the failure toast
        // shows.
        folder.mkdirs();
        // The name comes from the current time in milliseconds, so a save at 1000 ms gives
        // Suit_1000.png. The .png ending is what lets the downloads list keep it.
        File file = new File(folder, "Suit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            Constents.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // This is set only after the stream closed without error. A failed write leaves it null,
        // so the next tap tries again under a new name.
        savedFile = file;
        Toast.makeText(this, "Saved in Downloads/" + folder.getName(), Toast.LENGTH_SHORT).show();
        return true;
    }

    private void shareFile() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.arabsuit.photoeditor", savedFile));
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }
}
