/*
 * Shows the bank cards for the user id from AccountStore in a RecyclerView, opens
 * AddQuickPayBankCardActivity from the menu, and deletes a card after the user confirms a dialog.
 * The presenter is created in initData and asked to reload the cards on every onResume; it passes
 * results back through setCards and removeCard, and both change cardList, the list the adapter
 * reads. Each row's background gradient is chosen from the hue of its bank icon. Palette extracts
 * that hue asynchronously, ColorMatcher matches it to one of eight colour strings, and each string
 * maps to one of three gradients, with yellow as the fallback.
 */
package com.galmetia.elife.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.BankIconLoader;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.model.QJSBankCardItemModel;
import com.galmetia.elife.presenter.BankCardListPresenter;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.util.ColorMatcher;
import com.galmetia.elife.widget.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends BaseActivity {

    /**
     * The same list instance is kept for the activity's life. setCards refills it in place and
     * removeCard shrinks it, so the adapter never needs a new reference.
     */
    private List<QJSBankCardItemModel> cardList = new ArrayList<>();

    private BankCardListPresenter presenter;

    private RecyclerView recyclerView;

    /**
     * 颜色库
     */
    private String purpleColor = "#6f6fe8";
    /**
     * These eight strings are both the candidates passed to ColorMatcher and the values its result
     * is compared with. Changing one changes which gradient a hue lands on.
     */
    private String blueColor = "#54a0eb";
    private String greenColor = "#1cb48e";
    private String tealColor = "#079db6";
    private String redColor = "#e75b64";
    private String pinkColor = "#ea4e7d";
    private String orangeColor = "#f0a254";
    private String coralColor = "#f07d54";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bank_card_list);

        recyclerView = (RecyclerView) findViewById(R.id.bankCardListRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // The adapter is attached here, so initView must already have found recyclerView. setCards
        // and removeCard both reach the adapter through getAdapter and depend on it being set.
        recyclerView.setAdapter(new BankCardAdapter());
    }

    @Override
    protected void initData() {
        presenter = new BankCardListPresenter();

        presenter.setView(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_bank_card, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is consumed here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_add_bank_card) {
            Intent intent = new Intent(this, AddQuickPayBankCardActivity.class);

            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the list after returning from the add-card screen.
        // It requires initData to have created the presenter already.
        presenter.loadBankCards(AccountStore.getUserId());
    }

    /**
     * The position is fixed when the row is clicked, but the card id is read only when the user
     * confirms. cardList must still hold that card at that index at that point.
     */
    private void showDeleteDialog(final int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(this, new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteBankCard(position, AccountStore.getUserId(), cardList.get(position)
                        .getBankcardid());
            }
        });

        dialog.show();
    }

    public void setCards(List<QJSBankCardItemModel> cards) {
        // Clearing and copying keeps the field on the same list, and the next line redraws every
        // row.
        cardList.clear();
        cardList.addAll(cards);

        recyclerView.getAdapter()
                .notifyDataSetChanged();
    }

    /**
     * The position is the one handed to the presenter's delete call, as passed back to the
     * activity.
     */
    public void removeCard(int position) {
        recyclerView.getAdapter()
                .notifyItemRemoved(position);
        cardList.remove(position);
    }

    private class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BankCardViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank_card, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
            // The card is read at getAdapterPosition rather than at the position argument.
            final QJSBankCardItemModel bankCard = cardList.get(holder.getAdapterPosition());
            // Recording the card lets the asynchronous Palette callback see whether this holder
            // still shows the same card.
            bankCardViewHolder.boundCard = bankCard;

            bankCardViewHolder.bankTypeTextView.setText(bankCard.getBankcardtype());
            bankCardViewHolder.bankNameTextView.setText(bankCard.getBankname());
            bankCardViewHolder.bankCodeTextView.setText(bankCard.getBankcardno());
            BankIconLoader.loadBankIcon(BankCardListActivity.this, bankCardViewHolder.bankImageView, bankCard.getBankcode());

            bankCardViewHolder.itemFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row has been removed or the adapter is mid-update, so
                    // the click is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    BankCardListActivity.this.showDeleteDialog(holder.getAdapterPosition());
                }
            });

            //从银行图标中提取颜色，决定卡片背景
            Drawable drawable = bankCardViewHolder.bankImageView.getDrawable();
            // If the icon view does not hold a BitmapDrawable at bind time, no colour is extracted
            // and the yellow gradient is used.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                Palette.Builder builder = new Palette.Builder(bitmap);

                // Asks Palette for a single colour, so the swatch list holds at most that one
                // colour or is empty.
                builder.maximumColorCount(1);

                // Palette generates off the main thread and calls onGenerated later on the main
                // thread, which is why the holder check below is needed.
                builder.generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // The holder may have been rebound to another card meanwhile.
                        if (bankCardViewHolder.boundCard != bankCard) {
                            return;
                        }
                        List<Palette.Swatch> swatches = palette.getSwatches();

                        //只取一种颜色为背景（可能为空）
                        if (swatches.size() > 0) {
                            Palette.Swatch swatch = swatches.get(0);

                            if (swatch != null) {
                                // Only the hue at index 0 is used, in degrees from 0 to 360.
                                float[] hsl = swatch.getHsl();

                                float hue = hsl[0];

                                ColorMatcher colorMatcher = new ColorMatcher(purpleColor, blueColor, greenColor, tealColor, redColor, pinkColor, orangeColor, coralColor);

                                // For example, if the nearest colour returned equals tealColor,
                                // the green branch below sets bg_gradient_green.
                                String colorName = colorMatcher.nearestColorName(hue);

                                //黄色系
                                if (colorName.equals(orangeColor) || colorName.equals(coralColor)) {
                                    bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_yellow);
                                }
                                //绿色系
                                else if (colorName.equals(greenColor) || colorName.equals(tealColor)) {
                                    bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_green);
                                }
                                //红色系
                                else if (colorName.equals(redColor) || colorName.equals(pinkColor)) {
                                    bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_red);
                                }
                                //紫色系
                                else if (colorName.equals(purpleColor) || colorName.equals(blueColor)) {
                                    bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_blue);
                                }
                                //其他默认
                                else {
                                    // Reached only when the matcher's result equals none of the
                                    // eight strings.
                                    bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_blue);
                                }
                            } else {
                                bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_yellow);
                            }
                        } else {
                            bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_yellow);
                        }
                    }
                });
            } else {
                bankCardViewHolder.itemFrameLayout.setBackgroundResource(R.drawable.bg_gradient_yellow);
            }
        }

        @Override
        public int getItemCount() {
            return cardList.size();
        }

        private class BankCardViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout itemFrameLayout;
            private ImageView bankImageView;
            private TextView bankNameTextView;
            private TextView bankTypeTextView;
            private TextView bankCodeTextView;
            /**
             * Null until the first bind, and updated on each later bind.
             */
            private QJSBankCardItemModel boundCard;

            public BankCardViewHolder(View itemView) {
                super(itemView);

                itemFrameLayout = (FrameLayout) itemView.findViewById(R.id.itemFrameLayout);

                bankImageView = (ImageView) itemView.findViewById(R.id.bankImageView);

                bankNameTextView = (TextView) itemView.findViewById(R.id.bankNameTextView);

                bankTypeTextView = (TextView) itemView.findViewById(R.id.bankTypeTextView);

                bankCodeTextView = (TextView) itemView.findViewById(R.id.bankCodeTextView);
            }
        }
    }
}
