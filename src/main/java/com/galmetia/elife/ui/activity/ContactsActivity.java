/*
 * Lists contacts handed over by ContactsPresenter and returns the tapped contact's phone. The
 * presenter stores a list through setContacts, and showContacts then makes that list the one the
 * adapter and the click handler read and redraws the rows.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.LocalContactModel;
import com.galmetia.elife.presenter.ContactsPresenter;

import java.util.ArrayList;

/**
 * The device's contacts that have a phone number. A tap returns RESULT_OK with the contact's
 * phone under "phone".
 */
public class ContactsActivity extends BaseActivity {
    private ListView listView;
    private ContactAdapter adapter;
    private ContactsPresenter presenter;
    /**
     * Volatile so that a list written by setContacts on another thread is seen by showContacts.
     */
    private volatile ArrayList<LocalContactModel> contacts = new ArrayList<>();
    /**
     * The list the adapter and the click handler read; it changes only in showContacts, followed
     * by a notify, so a list from setContacts is not drawn until then.
     */
    private ArrayList<LocalContactModel> shownContacts = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contacts);
        listView = (ListView) findViewById(R.id.contactsListView);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes shownContacts, the same list the adapter draws from.
                intent.putExtra("phone", shownContacts.get(position).getPhone());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new ContactsPresenter();
        presenter.setView(this);
    }

    /** Called by the presenter on its loading thread. */
    public void setContacts(ArrayList<LocalContactModel> contacts) {
        this.contacts = contacts;
    }

    public void showContacts() {
        shownContacts = contacts;
        adapter.notifyDataSetChanged();
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return shownContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one and inflates item_contact otherwise;
            // both text views are set on every bind, so a recycled row never keeps another
            // contact's text.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(ContactsActivity.this).inflate(R.layout.item_contact, parent, false);
            LocalContactModel contact = shownContacts.get(position);
            ((TextView) view.findViewById(R.id.contactNameTextView)).setText(contact.getName());
            ((TextView) view.findViewById(R.id.contactPhoneTextView)).setText(contact.getPhone());
            return view;
        }
    }
}
