/*
 * Lists suit images by drawable resource id and, on a tap, either applies the suit to the photo
 * being edited or starts choosing a photo for it, depending on Constents.isSuitEditing. In editing
 * mode the tap goes through the same interstitial-ad pacing as the saved-images list, sharing
 * splashActivity's ad, counter and reload flag. navigateActivity then stores the suit, calls
 * editActivity.setSuitImage and closes the current screen. Otherwise the suit is stored at once
 * and a bottom sheet offers gallery or camera, each forwarded to suitActivity.selectPhoto. The
 * editActivity, suitActivity and splashActivity static references must be set before the matching
 * path runs.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.adapters;

import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.EditActivity.editActivity;
import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.SplashActivity.splashActivity;
import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.SuitActivity.suitActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;
import com.ixberel.arabphotoeditor.arabsuiteditor.ads.AdProgressDialog;
import com.ixberel.arabphotoeditor.arabsuiteditor.other.Constents;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.viewHolder>{

    /**
     * Cast to Activity both to show the ad and to close the screen, so it must be an Activity
     * context.
     */
    Context mContext;
    /**
     * Drawable resource ids, passed straight to setImageResource.
     */
    List<Integer> suitList;

    public SuitAdapter(Context mContext, List<Integer> suitList) {
        this.mContext = mContext;
        this.suitList = suitList;
    }

    @NonNull
    @Override
    public SuitAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_suit, parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuitAdapter.viewHolder holder, int position) {

        holder.imageSuit.setImageResource(suitList.get(position));

        holder.itemView.setOnClickListener(view -> {

            // Editing mode replaces the suit on the current edit. Otherwise the suit is picked
            // first and the photo chosen after, with no ad check on that path.
            if (Constents.isSuitEditing) {
                adsChecker(position);
            } else {
                // Stored before the popup opens, so it is already set whichever source the user
                // picks.
                Constents.selectedSuit = suitList.get(position);
                popupSelectPhoto();
            }

        });
    }

    /**
     * Same pacing as in DownloadImageAdapter. At counter 0 with a loaded ad, the ad shows and
     * navigation waits for it to be dismissed or fail to show. Otherwise the counter steps up to
     * finalClick, wraps to 0, and navigation happens at once. Without a loaded ad the counter does
     * not change.
     */
    private void adsChecker(int position){

        if(splashActivity.orignalInterstitialAd != null){
            if (splashActivity.adsCounter == 0) {

                AdProgressDialog adProgressDialog = new AdProgressDialog(mContext);
                adProgressDialog.show();
                new Handler().postDelayed(()->{
                    // The cast is needed because show takes an Activity; this runs after 2000 ms
                    // on the Handler of the thread that handled the tap.
                    splashActivity.orignalInterstitialAd.show((Activity) mContext);

                },2000);

                splashActivity.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Goes from 0 to 1, so the next finalClick taps navigate directly.
                        splashActivity.adsCounter = splashActivity.adsCounter + 1;
                        splashActivity.orignalInterstitialAd = null;
                        splashActivity.requestToLoadInterstitialAd = true;

                        // The suit is applied only after the ad is dismissed, or fails to show.
                        navigateActivity(position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Not shown (expired, say): drop the ad, ask for a new one and go on.
                        adProgressDialog.dismiss();
                        // The counter is left at 0, so the next tap in editing mode tries an ad
                        // again once one has loaded.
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
                        // Cleared once the ad is on screen so a later tap cannot reach it;
                        // dismissal is still reported through this callback.
                        splashActivity.orignalInterstitialAd = null;
                        adProgressDialog.dismiss();
                    }
                });
            } else {

                // Example with finalClick 2: counter 1 becomes 2, then 2 wraps to 0, and the tap
                // after that shows an ad if one is loaded.
                if (splashActivity.adsCounter >= splashActivity.finalClick) {
                    splashActivity.adsCounter = 0;
                } else {
                    splashActivity.adsCounter = splashActivity.adsCounter + 1;
                }
                navigateActivity(position);
            }
        }else {

            // No ad is loaded, so the suit is applied at once and the counter keeps its value.
            navigateActivity(position);
        }
    }

    private void navigateActivity(int position){

        // Set here from the tapped row, before setSuitImage is called on the edit screen.
        Constents.selectedSuit = suitList.get(position);
        editActivity.setSuitImage();

        ((Activity)mContext).onBackPressed();
    }

    private void popupSelectPhoto(){

        // A new sheet is built on every tap and is not kept in a field.
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);

        // Inflated without a parent; setContentView attaches it to the sheet.
        View selectPhoto = LayoutInflater.from(mContext).inflate(R.layout.custom_photo_selector,null);

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(selectPhoto);
        dialog.show();

        ImageView btnClose = selectPhoto.findViewById(R.id.btn_close_popup);
        CardView btnGallery = selectPhoto.findViewById(R.id.btn_gallery);
        CardView btnCamera = selectPhoto.findViewById(R.id.btn_camera);

        // Close only cancels, and Constents.selectedSuit stays as it was set before the popup
        // opened.
        btnClose.setOnClickListener(view -> {
            dialog.cancel();
        });

        // Each source button cancels the sheet first, then passes a fixed source string to
        // suitActivity.selectPhoto.
        btnGallery.setOnClickListener(view -> {
            dialog.cancel();
            suitActivity.selectPhoto("gallery");

        });

        btnCamera.setOnClickListener(view -> {
            dialog.cancel();
            suitActivity.selectPhoto("camera");

        });
    }

    @Override
    public int getItemCount() {
        // No placeholder row here, so an empty list shows nothing.
        return suitList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView imageSuit;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            imageSuit = itemView.findViewById(R.id.image_suit_rcy);
        }
    }
}
