/*
 * Adapts the activity's addressList directly without a copy, so list changes reach the screen only
 * through a notify call such as refresh. Click handlers are set once per holder in
 * onCreateViewHolder and look up the row by the holder's current adapter position at click time,
 * so they follow items that moved. A row tap stores the address id on the activity and goes back.
 * Edit opens ShippingAddressModifyActivity with the id, and delete passes the id and position to
 * the activity's presenter.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.model.ShippingAddressItemModel;

/**
 * Rows of the address list: a tap picks the address, edit opens the modify screen, delete removes
 * it on the server.
 */
class AddressSelectAdapter extends RecyclerView.Adapter<AddressSelectAdapter.AddressViewHolder> {
    private final ShippingAddressListActivity activity;

    AddressSelectAdapter(ShippingAddressListActivity activity) {
        this.activity = activity;
    }

    void refresh() {
        // Rebinds every row, even when only one entry changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return activity.addressList.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AddressViewHolder holder = new AddressViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_address_select, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or not yet laid out. The click is
                // dropped rather than read at index -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Concatenating with "" turns the id into its string form, the same form the edit
                // extra below uses.
                activity.setCurrentAddressId(item(holder).getAddressId() + "");
                // Selecting an address leaves the list through the normal back path right after
                // the id is stored.
                activity.onBackPressed();
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(activity, ShippingAddressModifyActivity.class);
                intent.putExtra("addressId", item(holder).getAddressId() + "");
                activity.startActivity(intent);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The position is read at click time, so it matches the row the id was taken from.
                activity.presenter.removeAddress(item(holder).getAddressId(), holder.getAdapterPosition());
            }
        });
        return holder;
    }

    private ShippingAddressItemModel item(AddressViewHolder holder) {
        // Valid only after each handler's NO_POSITION check, since get(-1) would throw.
        return activity.addressList.get(holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        ShippingAddressItemModel item = activity.addressList.get(position);
        holder.nameView.setText(item.getAcceptName());
        holder.phoneView.setText(item.getAcceptPhone());
        // The parts are joined without separators. For example, province A, city B, area C and
        // address D show as ABCD.
        holder.addressView.setText(item.getProvinceValue() + item.getCityValue() + item.getAreaValue() + item.getAddress());
        // Visibility is set in both directions on every bind because holders are reused. GONE also
        // frees the tag's space on non-default rows.
        holder.defaultView.setVisibility(item.getIsDefault() ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the row's six text views once per inflated row, so binding only sets text and
     * visibility.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView phoneView;
        final TextView addressView;
        final TextView defaultView;
        final TextView editView;
        final TextView deleteView;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.addressNameTextView);
            phoneView = (TextView) itemView.findViewById(R.id.addressPhoneTextView);
            addressView = (TextView) itemView.findViewById(R.id.addressDetailTextView);
            defaultView = (TextView) itemView.findViewById(R.id.addressDefaultTextView);
            editView = (TextView) itemView.findViewById(R.id.addressEditTextView);
            deleteView = (TextView) itemView.findViewById(R.id.addressDeleteTextView);
        }
    }
}
