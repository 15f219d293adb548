/*
 * Shows each GirlOption as a tile in a RecyclerView. A holder inflates item_layout, and
 * onBindViewHolder uses Glide to load the option's asset icon and a shared button background. A
 * tap passes the bound GirlOption to the onClickCallback. The list is kept by reference, so a
 * change to it shows only after the caller notifies the adapter.
 */
package Adapters;

import Callbacks.onClickCallback;

import Models.GirlOption;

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

public class GirlOptionsAdapter extends RecyclerView.Adapter<GirlOptionsAdapter.MyViewHolder> {

    private List<GirlOption> list;
    onClickCallback itemChoosed;

    public class MyViewHolder extends RecyclerView.ViewHolder {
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

    public GirlOptionsAdapter(List<GirlOption> list , onClickCallback itemChoosed) {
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
    public void onBindViewHolder( MyViewHolder holder, int position) {

        // Adapter positions map one to one onto list indexes, so the list must be non-null and
        // match what was last notified.
        GirlOption item = list.get(position);


        Glide.with(App.app).load(Uri.parse(item.getIconPath())).into(holder.icon);
        Glide.with(App.app).load(R.drawable.elements_button).into(holder.bg);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps are ignored.
                if(itemChoosed!=null){
                    itemChoosed.onClick(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
