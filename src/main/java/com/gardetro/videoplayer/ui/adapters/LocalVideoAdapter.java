/*
 * Binds each path of one VideoGroup to an item_video cell that shows only the file name, with the
 * count label hidden. A tap starts Player_activity with the path as the "path" extra. When the
 * static needAdd flag is set, the tap first makes this adapter's group the player's current list
 * in VideoList; on back, the player checks that list to decide whether to return to the folder.
 */
package com.gardetro.videoplayer.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.videoplayer.Player.VideoList;
import com.gardetro.videoplayer.R;
import com.gardetro.videoplayer.models.VideoGroup;
import com.gardetro.videoplayer.ui.activities.Player_activity;

import java.io.File;

/**
 * One cell per video of a folder, with its file name; a tap plays the video.
 */
public class LocalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True when the adapter's group is new: a tap makes it the player's list, VideoList.videoGroup.
     */
    public static boolean needAdd;

    private final Context context;
    private final VideoGroup videoGroup;

    public LocalVideoAdapter(Context context, VideoGroup videoGroup) {
        this.context = context;
        this.videoGroup = videoGroup;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the holder keeps no
        // view references, so each bind looks the views up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture it; position indexes the group's paths directly.
        final String path = videoGroup.paths.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(new File(path).getName());
        // Folder cells use the same layout, so the count label is hidden for video cells.
        holder.itemView.findViewById(R.id.count_tv).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needAdd is read when the cell is tapped, not when the cell was bound.
                if (needAdd) {
                    VideoList.videoGroup = videoGroup;
                }
                Intent intent = new Intent(context, Player_activity.class);
                intent.putExtra("path", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty group gives zero cells.
        return videoGroup.paths.size();
    }
}
