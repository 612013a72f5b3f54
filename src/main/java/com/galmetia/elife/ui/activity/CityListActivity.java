/*
 * Shows a letter-grouped list of cities supplied by CityListPresenter and returns the tapped one.
 * initData creates the presenter and asks it to load; the presenter answers through showCities or
 * showLoadError. showCities stores a sorted copy in cities, which the adapter, the item click
 * handler and the side bar all index into, so all three see the same order.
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
import com.galmetia.elife.model.SupportCityListModel;
import com.galmetia.elife.presenter.CityListPresenter;
import com.galmetia.elife.util.CityLetterComparator;
import com.galmetia.elife.widget.ListSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cities the web mall serves, sorted by first letter with a letter side bar. A tap returns
 * RESULT_OK with the city's name under "cityName".
 */
public class CityListActivity extends BaseActivity {
    private ListView listView;
    private ListSideBar sideBar;
    private TextView letterOverlay;
    private TextView loadErrorView;
    private CityAdapter adapter;
    private CityListPresenter presenter;
    /**
     * Replaced as a whole in showCities rather than edited in place; every reader fetches the
     * current field, so the swap is seen on the next adapter call.
     */
    private List<SupportCityListModel.Info> cities = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city_list);
        listView = (ListView) findViewById(R.id.cityListView);
        sideBar = (ListSideBar) findViewById(R.id.cityListSideBar);
        letterOverlay = (TextView) findViewById(R.id.cityListLetterTextView);
        loadErrorView = (TextView) findViewById(R.id.cityListLoadErrorTextView);
        sideBar.setTextView(letterOverlay);
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the sorted cities list, the same list the adapter draws
                // from.
                intent.putExtra("cityName", cities.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new ListSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scans from the top and jumps to the first city whose letter equals the touched
                // one. With letters A, A, B and "B" touched, the list scrolls to position 2; a
                // letter with no city leaves the list where it is.
                for (int i = 0; i < cities.size(); i++) {
                    if (s.equals(cities.get(i).getLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new CityListPresenter();
        presenter.setView(this);
        presenter.loadCities();
    }

    @SuppressWarnings("unchecked")
    public void showCities(List<SupportCityListModel.Info> infos) {
        loadErrorView.setVisibility(View.GONE);
        // Copying keeps the sort from reordering the caller's list.
        cities = new ArrayList<>(infos);
        Collections.sort(cities, new CityLetterComparator());
        adapter.notifyDataSetChanged();
    }

    public void showLoadError() {
        // Only the error view is shown; any cities already listed stay in place.
        loadErrorView.setVisibility(View.VISIBLE);
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(CityListActivity.this).inflate(R.layout.item_city_list, parent, false);
            SupportCityListModel.Info city = cities.get(position);
            TextView letterView = (TextView) view.findViewById(R.id.cityLetterTextView);
            // The letter header appears only on a row whose letter differs from the row above, so
            // cities of one letter share a single header only when they sit next to each other.
            // For letters A, A, B the header shows at positions 0 and 2 and is hidden at 1.
            boolean firstOfLetter = position == 0 || !city.getLetter().equals(cities.get(position - 1).getLetter());
            // Visibility is set on every bind because convertView may be a recycled row whose
            // header was shown or hidden for another city.
            letterView.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
            letterView.setText(city.getLetter());
            ((TextView) view.findViewById(R.id.cityNameTextView)).setText(city.getName());
            return view;
        }
    }
}
