/*
 * Shows the user's withdrawable bounty and the withdraw rule, and leads to the withdraw screen and
 * the withdraw records. Bounty and rule are fetched together on every resume, and the answer fills
 * the balance and rule fields. The withdraw button's click passes those fields on to
 * WithDrawActivity, so a click carries the values of the latest answer. A failed fetch goes to
 * HttpErrorHandler and leaves the fields and texts as they were.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.api.WithdrawApi;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.BountyModel;
import com.galmetia.elife.model.BountyWithdrawRuleModel;
import com.galmetia.elife.ui.activity.WithDrawActivity;
import com.galmetia.elife.ui.activity.WithDrawRecordActivity;
import com.galmetia.elife.util.http.HttpErrorHandler;

import rx.Subscriber;

/**
 * My bounty withdraw: the bounty that can be withdrawn and the rule, the way to the withdraw
 * screen and to the withdraw records. Reloads when shown again.
 */
public class MineWithDrawFragment extends BaseFragment {

    /**
     * Filled only by the answer in onResume: the available bounty in the text, and the limit and
     * time in the rule line.
     */
    private TextView balanceText;
    private TextView ruleText;
    private Button withdrawButton;
    private double balance;
    private BountyWithdrawRuleModel rule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_with_draw, container, false);
    }

    @Override
    protected void initView(View view) {
        balanceText = (TextView) view.findViewById(R.id.mine_withdraw_balance_text_view);
        ruleText = (TextView) view.findViewById(R.id.mine_withdraw_rule_text_view);
        withdrawButton = (Button) view.findViewById(R.id.mine_withdraw_button);
    }

    @Override
    protected void initListener() {
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first answer, rule is null and balance is 0. In this code the button
                // is enabled only in onNext, after both have been set.
                WithDrawActivity.start(getActivity(), rule, balance);
            }
        });
        // The records button is looked up through getView() rather than the view given to
        // initView, so this method relies on onCreateView having already returned its view.
        getView().findViewById(R.id.mine_withdraw_records_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WithDrawRecordActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not in initData, so coming back from the withdraw screen fetches
        // the balance again. Binding the subscriber through getRequestManager ties the request to
        // this screen.
        WithdrawApi.getBountyAndRule2(getRequestManager(), new Subscriber<Object[]>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handleError(e);
            }

            @Override
            public void onNext(Object[] bountyAndRule) {
                // The casts rely on the array order: index 0 is the bounty and index 1 is the
                // rule.
                BountyModel bounty = (BountyModel) bountyAndRule[0];
                rule = (BountyWithdrawRuleModel) bountyAndRule[1];
                // A null nowCount shows as 0, which avoids unboxing null into the double.
                balance = bounty.getNowCount() == null ? 0 : bounty.getNowCount();
                balanceText.setText(getString(R.string.available_with_draw_money, balance));
                // The limit is formatted by a string resource, then a full-width comma and the
                // withdraw time are appended to it.
                ruleText.setText(getString(R.string.format_with_draw_money, rule.getWithdrawLimitMoney())
                        + "，" + rule.getWithdrawTime());
                withdrawButton.setEnabled(true);
            }
        });
    }
}
