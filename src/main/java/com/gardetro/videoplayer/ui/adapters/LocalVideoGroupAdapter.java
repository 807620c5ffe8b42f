/*
 * Binds each VideoGroup to an item_video cell that shows the folder name and a video count; a tap
 * opens a LocalVideoFragment for that folder inside MainActivity. The group travels to the
 * fragment as a Parcelable argument, keyed by VideoGroup's simple class name.
 */
package com.gardetro.videoplayer.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.videoplayer.R;
import com.gardetro.videoplayer.models.VideoGroup;
import com.gardetro.videoplayer.ui.activities.MainActivity;
import com.gardetro.videoplayer.ui.fragments.LocalVideoFragment;

import java.util.List;

/**
 * One cell per video folder, with its name and number of videos; a tap shows the folder's videos.
 */
public class LocalVideoGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<VideoGroup> videoGroups;

    public LocalVideoGroupAdapter(Context context, List<VideoGroup> videoGroups) {
        this.context = context;
        this.videoGroups = videoGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoGroup videoGroup = videoGroups.get(position);
        // The count picks singular or plural: 1 gives "1 video", while 2 gives "2 videos" and 0
        // gives "0 videos".
        int count = videoGroup.paths.size();
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(videoGroup.name);
        ((TextView) holder.itemView.findViewById(R.id.count_tv)).setText(count + (count == 1 ? " video" : " videos"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bundle and a new fragment are built on every tap, so each opened folder
                // screen has its own arguments.
                Bundle arguments = new Bundle();
                arguments.putParcelable(VideoGroup.class.getSimpleName(), videoGroup);
                LocalVideoFragment fragment = new LocalVideoFragment();
                // The next line casts the context, so taps need a MainActivity as context; any
                // other context raises ClassCastException there.
                fragment.setArguments(arguments);
                ((MainActivity) context).showFragment(fragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per group, in list order.
        return videoGroups.size();
    }
}
