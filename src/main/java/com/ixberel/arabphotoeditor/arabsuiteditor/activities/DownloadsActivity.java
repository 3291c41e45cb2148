/*
 * Builds the grid of saved images on each return to the screen. onCreate finds the views and sets
 * the two-column layout manager once. onResume lists SaveActivity.savedFolder, keeps only the
 * image files, and swaps in a new DownloadImageAdapter, so the list shows saves and deletes made
 * elsewhere. The no-item text shows exactly when nothing passes the filter.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.adapters.DownloadImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved images: the image files of SaveActivity.savedFolder, newest first, in a grid. A tap
 * opens DownloadedPhotoActivity.
 */
public class DownloadsActivity extends AppCompatActivity {

    /**
     * Gets a fresh adapter on every onResume, while its layout manager is set only once.
     */
    RecyclerView rcyDownloaded;
    TextView tvNoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));

        rcyDownloaded = findViewById(R.id.rcy_downloaded);
        tvNoItem = findViewById(R.id.tv_no_item);
        findViewById(R.id.img_back_press).setOnClickListener(view -> onBackPressed());
        // Set here only, since onResume replaces just the adapter.
        rcyDownloaded.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so that a new save or a delete shows.
        ArrayList<File> imageList = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, as before the first save. The
        // list then stays empty and the no-item text shows.
        File[] files = SaveActivity.savedFolder(this).listFiles();
        if (files != null) {
            // The sort comes before the filter, so the kept images stay newest first. For example,
            // files modified at 2000 and 1000 come out 2000 first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // The pattern must match the whole lowercased name. "A.JPG" and "b.jpeg" pass,
                // while "c.webp", "d.png.bak" and folders do not.
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g)")) {
                    imageList.add(file);
                }
            }
        }
        tvNoItem.setVisibility(imageList.isEmpty() ? View.VISIBLE : View.GONE);
        rcyDownloaded.setAdapter(new DownloadImageAdapter(this, imageList));
    }
}
