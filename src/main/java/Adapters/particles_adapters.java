/*
 * Shows a list as a RecyclerView of icon rows and reports taps through onClickCallback. Each row
 * is inflated from item_layout. Binding a row loads its icon with Glide from the Uri that
 * getIconPath builds, loads a fixed button background, then sets a click listener that passes the
 * row's position. Subclasses change only getIconPath, so the same binding serves particle paths,
 * behaviour names and option items.
 */
package Adapters;

import Callbacks.onClickCallback;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.TELVIMEX.girlgame.App;
import com.TELVIMEX.girlgame.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per particle image (an asset path); a tap reports the row's position.
 */
public class particles_adapters extends RecyclerView.Adapter<particles_adapters.MyViewHolder> {

    /**
     * Read only through get and size; the default getIconPath needs each entry to be a path under
     * assets/.
     */
    List<?> list;
    onClickCallback itemChoosed;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View parent;
        public ImageView bg;

        public MyViewHolder(View view) {
            super(view);
            parent = view;
            bg = parent.findViewById(R.id.bg);
            icon = parent.findViewById(R.id.icon);
        }
    }

    public particles_adapters(List<?> list, onClickCallback itemChoosed) {
        this.list = list;
        this.itemChoosed = itemChoosed;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(App.app).load(Uri.parse(getIconPath(position))).into(holder.icon);
        Glide.with(App.app).load(R.drawable.elements_button).into(holder.bg);
        // The listener keeps the position from this bind, so it holds until the row is bound
        // again.
        holder.parent.setOnClickListener(v -> itemChoosed.onClick(position));
    }

    String getIconPath(int position) {
        return "file:///android_asset/" + list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
