/*
 * Shows the same text once per font so the user can compare them, and applies the tapped font to
 * the text being edited. The font is passed through the static textEditingActivity reference,
 * which must be set while the list is on screen.
 */
package com.ixberel.arabphotoeditor.arabsuiteditor.adapters;

import static com.ixberel.arabphotoeditor.arabsuiteditor.activities.TextEditActivity.textEditingActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberel.arabphotoeditor.arabsuiteditor.R;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.viewHolder>{

    Context context;
    List<Typeface> typefaceList;
    /**
     * The same preview string is used for every row; with no setter, changing it needs a new
     * adapter.
     */
    String strText;

    public TextAdapter(Context context, List<Typeface> typefaceList, String strText) {
        this.context = context;
        this.typefaceList = typefaceList;
        this.strText = strText;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_text_style, parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextAdapter.viewHolder holder, int position) {

        holder.tvStyledText.setTypeface(typefaceList.get(position));
        holder.tvStyledText.setText(strText);

        holder.itemView.setOnClickListener(view -> {
            // Uses the position captured at bind and passes the Typeface object from the list as
            // it is.
            textEditingActivity.setTypeFace(typefaceList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        // One row per typeface, so an empty list gives no rows.
        return typefaceList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView tvStyledText;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            tvStyledText = itemView.findViewById(R.id.tv_text_font_rcy);
        }
    }
}
