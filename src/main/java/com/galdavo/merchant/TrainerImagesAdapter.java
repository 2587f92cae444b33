/*
 * Shows selected image URIs in a RecyclerView, using
 * GalleryMerchants.selectedImageForPostBoardHolder as the row holder with the
 * layout_post_board_selected_image layout. The row count and each bound URI come from
 * selectedImagesUri. Binding passes the adapter, the whole URI list, the row's URI and its
 * position to the holder's onBindView.
 */
package com.galdavo.merchant;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;

import java.util.ArrayList;

public class TrainerImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GalleryMerchants galleryMerchants;
    /**
     * Static and set by every constructor call, so it refers to the most recently created adapter;
     * onBindViewHolder passes this field rather than this.
     */
    private static TrainerImagesAdapter ourInstance;
    private final ArrayList<Uri> selectedImagesbase64;

    private final ArrayList<Uri> selectedImagesUri;


    public TrainerImagesAdapter(GalleryMerchants galleryMerchants, ArrayList<Uri> selectedImagesUri, ArrayList<Uri> selectedImagesbase64){
        this.galleryMerchants = galleryMerchants;
        // Both lists are kept by reference, so additions by the caller show after a notify call.
        this.selectedImagesUri=selectedImagesUri;
        this.selectedImagesbase64=selectedImagesbase64;
        ourInstance=this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryMerchants.selectedImageForPostBoardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_post_board_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Uri mURI = selectedImagesUri.get(position);
        ((GalleryMerchants.selectedImageForPostBoardHolder)holder).onBindView(ourInstance,selectedImagesUri,mURI,position);
    }

    @Override
    public int getItemCount() {
        // The count uses only selectedImagesUri; selectedImagesbase64 does not affect it.
        return selectedImagesUri.size();
    }
}
