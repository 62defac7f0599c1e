/*
 * Shows document search results as rows, each with the document's title, a fixed documents label
 * and a document icon. Clicking a row opens the document through
 * FavoriteDocumentAdapter.openDocument. The number of rows shown comes from setItemCount, not from
 * the list.
 */
package com.selnenia.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.db.model.Document;
import com.selnenia.qrcode.R;

import java.util.List;

import app.favorites.FavoriteDocumentAdapter;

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

    /**
     * Replaces only the list that getView reads, and nothing here calls notifyDataSetChanged, so
     * the caller must refresh the view.
     */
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
        // For example, with 25 documents and itemCount 10, only the first 10 rows show. itemCount
        // must not exceed the list size, because getView reads documents.get(position).
        return itemCount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Declared final so the click listener below can read it.
        final Document document = documents.get(position);
        View row = activity.getLayoutInflater().inflate(R.layout.search_listview, null, true);
        ((TextView) row.findViewById(R.id.textView1)).setText(document.getTitle());
        ((TextView) row.findViewById(R.id.textView2)).setText(R.string.str_documents);
        ((ImageView) row.findViewById(R.id.img_searchList)).setImageResource(R.drawable.document);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the bookmark lists open them.
                FavoriteDocumentAdapter.openDocument(ContactListAdapter.this.activity, document);
            }
        });
        return row;
    }
}
