/*
 * Lists the components of a product in a RecyclerView. The ProductComponent list passed to the
 * constructor supplies the row count. onCreateViewHolder inflates one row layout per holder, and
 * the holder looks up the row's three text views and stores them in this adapter's fields.
 * onBindViewHolder then writes the component's description, part number and assembly quantity
 * through those fields.
 */
package com.selnenia.lookup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.qrcode.R;

import java.util.ArrayList;

public class ServiceTagInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    TextView assemblyQuantityView, partNumberView, partDescriptionView;

    public ServiceTagInfoAdapter(Context context, ArrayList<ProductComponent> items) {
        // Keeps the application context rather than the context passed in.
        this.context=context.getApplicationContext();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so nothing is bound.
        return ((this.items != null) ? this.items.size() : 0);
    }

    private ArrayList<ProductComponent> items;

    @Override
    public int getItemViewType(int position) {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder) {
            // Marks the holder as not recyclable, so RecyclerView does not reuse it to show
            // another position.
            holder.setIsRecyclable(false);
            partDescriptionView.setText(items.get(position).getPartDescription());
            partNumberView.setText(items.get(position).getPartNumber());
            assemblyQuantityView.setText(items.get(position).getAssemblyQuantity());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicetag_info, parent, false);
        return new ItemViewHolder(context,view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(Context context,View itemView) {
            super(itemView);
            assemblyQuantityView = itemView.findViewById(R.id.tv_assemblyQuantity);
            partNumberView = itemView.findViewById(R.id.tv_partNumber);
            partDescriptionView = itemView.findViewById(R.id.tv_partDescription);
        }

    }
}
