package com.selnenia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnenia.qrcode.R;

import java.util.ArrayList;

/**
 * Single-choice list. Selecting a row saves its text as the app language straight away.
 */
public class RadioListAdapter extends BaseAdapter
{
    private Context context; //context
    private ArrayList<String> items; //data source of the list adapter
    private boolean useCustomLayout;

    /**
     * -1 means nothing is selected, and saveSelectedItem then does nothing.
     */
    private int selectedIndex; //here we can check what radio button was selected

    private LayoutInflater inflater;

    public RadioListAdapter(Context context, ArrayList<String> items, boolean useCustomLayout)
    {
        selectedIndex = -1;

        this.context = context;
        this.items = items;
        this.useCustomLayout = useCustomLayout;
        this.inflater = LayoutInflater.from(context) ;
        //Cache the LayoutInflate to avoid asking for a new one each time
    }

    public void saveSelectedItem()
    {
        if(selectedIndex != -1)
        {
            AppPreferences preferences = new AppPreferences(context);
            String lang = items.get(selectedIndex);
            preferences.setLanguage(lang);
        }

    }

    void setSelected(int position)
    {
        selectedIndex = position;
        notifyDataSetChanged();
        saveSelectedItem();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        //Here we use a viewholder pattern
        if(convertView == null)
        {
            holder = new ViewHolder();
            // Custom mode inflates the custom row, otherwise the plain row; both have the label
            // and the radio button.
            if(useCustomLayout)
            {
                convertView = inflater.inflate(R.layout.list_custom_row_layout, parent, false);
                //here you can configure every component of the row

            }
            else
            {
                convertView = inflater.inflate(R.layout.list_row_layout, parent, false);
            }

            //use this when you have custom layouts
            holder.label = convertView.findViewById(R.id.label);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        //here we can configure some values for the data values
        holder.label.setText(items.get(position));
        holder.radioButton.setChecked(position == selectedIndex);

        // The listeners are rebound on every call because recycled rows change position.
        holder.radioButton.setTag(position);
        holder.label.setTag(position);

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setSelected(position);
            }
        });

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                setSelected(position);
            }
        });

        return convertView;
    }

    private class ViewHolder //view holder here you can put all components int he custom layout file
    {
        private TextView label;
        private RadioButton radioButton;
    }
}
