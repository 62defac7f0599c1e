package com.selnenia.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.db.model.Document;
import com.selnenia.qrcode.QRLWebActivity;
import com.selnenia.qrcode.R;

import java.util.List;

/**
 * Document search results; the row count is the item count set by the fragment.
 */
public class ContactListAdapter extends ArrayAdapter {
    List<Document> documents;
    private Activity activity;
    int itemCount;
    String filterText;

    public ContactListAdapter(Activity context, List<Document> list) {
        super(context, R.layout.contact_dell_list, list);
        this.activity = context;
        this.documents = list;
    }

    public void setItems(List<Document> list) {
        this.documents = list;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Document document = documents.get(position);
        View row = activity.getLayoutInflater().inflate(R.layout.search_listview, (ViewGroup) null, true);
        ((TextView) row.findViewById(R.id.textView1)).setText(document.getFileName());
        ((TextView) row.findViewById(R.id.textView2)).setText(R.string.str_documents);
        ((ImageView) row.findViewById(R.id.img_searchList)).setImageResource(R.drawable.document);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the bookmark lists open them: a document in the files folder in the app's
                // viewer, another at its path.
                Intent intent;
                if (document.isArchived()) {
                    intent = new Intent(ContactListAdapter.this.activity, QRLWebActivity.class);
                    intent.putExtra("_url_to_view", document.getOwner());
                    intent.putExtra("Document_ID", "" + document.getFileName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(document.getOwner()));
                }
                ContactListAdapter.this.activity.startActivity(intent);
                ContactListAdapter.this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
            }
        });
        return row;
    }
}
