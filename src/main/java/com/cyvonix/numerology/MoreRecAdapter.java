/*
 * Binds a RecyclerView of promoted apps: each row shows the bitmap and the name at its position,
 * and tapping the icon opens the link at that same position. The three lists are held by reference
 * and indexed together, and the item count follows imgs, so txt and links need at least as many
 * entries.
 */
package com.cyvonix.numerology;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class MoreRecAdapter extends RecyclerView.Adapter<MoreRecAdapter.ViewHolder> {

    Context context;
    ArrayList<String> links;
    ArrayList<Bitmap> imgs;
    ArrayList<String> txt;
    Typeface typeface;
    /**
     * Static language code, overwritten by every adapter that is constructed.
     */
    public static String trans ;

    public MoreRecAdapter(Context context, ArrayList<String> links, ArrayList<Bitmap> imgs, ArrayList<String> txt, Typeface typeface) {
        trans = Locale.getDefault().getLanguage().toString();

        this.context = context;
        this.links = links;
        this.imgs = imgs;
        this.txt = txt;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bitmap and name come from the same index, so imgs and txt must stay in step.
        holder.img.setImageBitmap(imgs.get(position));
        holder.text.setText(txt.get(position));
        Log.d("MoreApps","App Name: "+txt.get(position));
        holder.text.setTypeface(typeface);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so a row
                // that has moved since binding still opens its current entry.
                MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", "" + txt.get(holder.getAdapterPosition()), false, true);

                Log.d("MoreApps","MoreApp Name is: "+txt.get(holder.getAdapterPosition())+" Link is: "+links.get(holder.getAdapterPosition()));
                Uri uri = Uri.parse(links.get(holder.getAdapterPosition()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts imgs only; an index in txt or links beyond their size would fail on bind or
        // click.
        return imgs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.more_img);
            text = itemView.findViewById(R.id.more_text);
        }
    }
}
