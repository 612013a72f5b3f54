/*
 * Shows the security questions loaded by SecurityQuestionListPresenter in a RecyclerView and hands
 * the tapped one back. initData binds the presenter and starts the load, which reports back
 * through showQuestions. The adapter reads the fragment's questions list directly rather than
 * keeping its own copy. A tap writes the question text and id into static fields of
 * SecurityQuestionActivity and pops the back stack. Each resume sets
 * SecurityQuestionActivity.exitConfirmMode to 2.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.model.SecurityQuestionItemModel;
import com.galmetia.elife.model.SecurityQuestionListModel;
import com.galmetia.elife.presenter2.SecurityQuestionListPresenter;
import com.galmetia.elife.ui.activity.SecurityQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SecurityQuestionAdapter adapter;
    private SecurityQuestionListPresenter presenter;
    /**
     * This one list instance is what the adapter counts and binds from; showQuestions refills it
     * in place.
     */
    private List<SecurityQuestionItemModel> questions = new ArrayList<>();

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter = new SecurityQuestionListPresenter();
        presenter.setView(this);
        presenter.loadSecurityQuestions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_security_question_list, container, false);
    }

    @Override
    protected void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.securityQuestionRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SecurityQuestionAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void showQuestions(SecurityQuestionListModel securityQuestionListModel){
        // Clearing before addAll makes a new load replace the previous one instead of appending to
        // it. getInfos() must not return null, or addAll throws.
        questions.clear();
        questions.addAll(securityQuestionListModel.getInfos());
        adapter.notifyDataSetChanged();
    }

    class SecurityQuestionAdapter extends RecyclerView.Adapter<SecurityQuestionViewHolder> {
        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public SecurityQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SecurityQuestionViewHolder(LayoutInflater.from(SecurityQuestionListFragment.this.getActivity()).inflate(R.layout.item_security_question, parent, false));
        }

        @Override
        public void onBindViewHolder(SecurityQuestionViewHolder holder, int position) {
            // position is captured by the listener below, so a tap selects the item bound to this
            // row.
            SecurityQuestionItemModel securityQuestionItemModel = questions.get(position);
            holder.questionTextView.setText(securityQuestionItemModel.getQuestion());
            holder.questionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are written together, since SecurityQuestionFragment treats
                    // questionId -1 with an empty question as nothing chosen.
                    SecurityQuestionActivity.question = securityQuestionItemModel.getQuestion();
                    SecurityQuestionActivity.questionId = securityQuestionItemModel.getQuestionId();
                    // When SecurityQuestionFragment opened this list, popping returns to it, and
                    // its onResume then shows the newly chosen question.
                    SecurityQuestionListFragment.this.getFragmentManager().popBackStack();
                }
            });
        }
    }

    class SecurityQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTextView;
        public SecurityQuestionViewHolder(View itemView) {
            super(itemView);
            questionTextView = (TextView) itemView.findViewById(R.id.securityQuestionItemTextView);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the list as the screen in front; SecurityQuestionFragment sets 1 in its onResume.
        SecurityQuestionActivity.exitConfirmMode = 2;
    }
}
