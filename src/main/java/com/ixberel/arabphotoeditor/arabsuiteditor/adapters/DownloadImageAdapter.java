/*
 * Shows saved image files as thumbnails in a RecyclerView and opens a viewer screen for the tapped
 * file, sometimes after an interstitial ad. Each tap goes through adsChecker, which reads and
 * writes the ad, the counter and the reload flag held on the shared splashActivity instance. It
 * then goes through navigateActivity, which puts the chosen File in Constents.downloadedImage
 * before starting DownloadedPhotoActivity. When the list is empty the adapter still reports one
 * row and hides it. mContext must be an Activity, since it is cast to one to show the ad.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.adapters;

import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity.splashActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.activities.DownloadedPhotoActivity;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.AdProgressDialog;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.util.ArrayList;

public class DownloadImageAdapter extends RecyclerView.Adapter<DownloadImageAdapter.ViewHolder> {

    /**
     * Also owns the progress dialog and is the context that starts DownloadedPhotoActivity.
     */
    private Context mContext;
    /**
     * Not copied: the adapter reads the caller's list, so changes to it appear only once the
     * adapter is notified.
     */
    ArrayList<File> imageList;

    public DownloadImageAdapter(Context mContext, ArrayList<File> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_saved,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if(imageList.size() != 0){
            // Decodes a small thumbnail from the file path on every bind, on the calling thread,
            // instead of loading the full image.
            Bitmap thumbnail = ThumbnailUtils.createImageThumbnail(imageList.get(position).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            holder.downloadedImage.setImageBitmap(thumbnail);
        }else {
            // Placeholder item shown when the list is empty; hide it completely
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        }

        // The lambda captures position as it was at bind time.
        holder.itemView.setOnClickListener(view ->{

            adsChecker(position);

        });
    }

    /**
     * One ad per finalClick + 1 taps, and only when an ad is loaded. At counter 0 the ad shows and
     * navigation waits for it to be dismissed or fail to show. Otherwise the counter steps up to
     * finalClick and then wraps to 0, navigating at once. With finalClick 3: tap 1 ad, taps 2–4
     * direct, tap 5 ad.
     */
    private void adsChecker(int position){

        if(splashActivity.orignalInterstitialAd != null){
            if (splashActivity.adsCounter == 0) {

                // Covers the 2000 ms wait before the ad appears, and the user cannot cancel it;
                // onAdShowedFullScreenContent or onAdFailedToShowFullScreenContent dismisses it.
                AdProgressDialog adProgressDialog = new AdProgressDialog(mContext);
                adProgressDialog.show();
                new Handler().postDelayed(()->{
                    splashActivity.orignalInterstitialAd.show((Activity) mContext);

                },2000);

                // The callback is attached right after the delayed show is posted, so it is in
                // place well before show runs two seconds later.
                splashActivity.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The counter was 0 here, so it becomes 1 and the next taps take the
                        // direct branch until it wraps.
                        splashActivity.adsCounter = splashActivity.adsCounter + 1;
                        splashActivity.orignalInterstitialAd = null;
                        splashActivity.requestToLoadInterstitialAd = true;

                        navigateActivity(position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Not shown (expired, say): drop the ad, ask for a new one and go on.
                        adProgressDialog.dismiss();
                        // Unlike dismissal, this leaves the counter at 0, so the next tap tries an
                        // ad again if a new one has loaded.
                        splashActivity.orignalInterstitialAd = null;
                        splashActivity.requestToLoadInterstitialAd = true;
                        navigateActivity(position);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Cleared as soon as the ad is on screen so no other tap can reuse it;
                        // dismissal still arrives through this callback object.
                        splashActivity.orignalInterstitialAd = null;
                        adProgressDialog.dismiss();
                    }
                });
            } else {

                // With finalClick 3 and counter 3, the counter wraps to 0 so the following tap
                // shows an ad; at 1 or 2 it only steps up.
                if (splashActivity.adsCounter >= splashActivity.finalClick) {
                    splashActivity.adsCounter = 0;
                } else {
                    splashActivity.adsCounter = splashActivity.adsCounter + 1;
                }
                navigateActivity(position);
            }
        }else {

            // No ad is loaded, so the tap navigates straight away and the counter keeps its value,
            // and pacing resumes where it was once an ad loads.
            navigateActivity(position);
        }
    }

    private void navigateActivity(int position){

        // The chosen file travels through this shared field rather than an Intent extra, so it is
        // written before the activity starts.
        Constents.downloadedImage = imageList.get(position);

        mContext.startActivity(new Intent(mContext, DownloadedPhotoActivity.class));
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list, so a single hidden placeholder row is bound.
        if (imageList.size() > 0) {
            return imageList.size();
        }else {
            return 1;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Thumbnail target for the row, looked up once per holder from custom_layout_saved.
         */
        ImageView downloadedImage;

        public ViewHolder(View view) {
            super(view);

            downloadedImage = view.findViewById(R.id.image_download_rcy);
        }
    }
}
