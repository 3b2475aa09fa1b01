/*
 * Base for a grid tab. A subclass passes parallel image and title arrays, and onCreateView builds
 * a two-column grid in which tile i shows images[i] and titles[i]. A tap calls openTile with the
 * tile's current adapter position. The subclass overrides openTile and can use openParticles to
 * start ParticlesActivity on a given engine type.
 */
package com.tf.particlethink.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tf.particlethink.ParticlesActivity;
import com.tf.particlethink.R;

/**
 * A tab of effect tiles: each tile shows its image and title, and a tap opens its effect screen.
 */
public abstract class TilesFragment extends Fragment {

    /**
     * The row count comes from images.length, so titles needs at least as many entries.
     */
    private final int[] images;
    private final String[] titles;

    protected TilesFragment(int[] images, String[] titles) {
        // Both arrays are kept as passed.
        this.images = images;
        this.titles = titles;
    }

    /**
     * Opens the effect screen of the tile at position.
     */
    protected void openTile(int position) {
    }

    /**
     * Opens the particle screen on the engine of the given type.
     */
    protected void openParticles(String particleType) {
        // The type goes under EXTRA_PARTICLE_TYPE, which ParticlesActivity reads in onCreate.
        startActivity(new Intent(getContext(), ParticlesActivity.class)
                .putExtra(ParticlesActivity.EXTRA_PARTICLE_TYPE, particleType));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_1, container, false);
        // Two tiles per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView.findViewById(R.id.imageview)).setImageResource(images[position]);
                ((TextView) holder.itemView.findViewById(R.id.typeName)).setText(titles[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tile is tapped, not when it was bound, so
                        // it follows any later moves; it is NO_POSITION (-1) if the holder is no
                        // longer bound.
                        openTile(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // One tile per image.
                return images.length;
            }
        });
        return list;
    }
}
