/*
 * Keeps the caller's list reference rather than a copy, so changes to that list appear only after
 * the caller notifies this adapter. Each bind loads the entry at that position into the holder's
 * ImageView through GlideUtil.
 */
package com.altetia.stb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.GlideUtil;

import java.util.List;

/**
 * A row of pictures, each a local path or a URL; it shows the caller's own list.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    private List<String> paths;

    public GalleryAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stb_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind loads into the same recycled ImageView, so the new picture replaces the one
        // the holder showed before.
        GlideUtil.LoadImg(context, holder.image, paths.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no pictures.
        return paths == null ? 0 : paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding needs no findViewById.
         */
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_gallery);
        }
    }
}
