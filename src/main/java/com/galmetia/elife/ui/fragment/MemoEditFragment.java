/*
 * A form for creating or editing a memo, with a title field and a content field. onCreate reads
 * the "edit", "title", "content" and "id" arguments. initView sets the activity title and, in edit
 * mode, fills in the fields. The save menu action checks both fields and sends them to the
 * presenter's addMemo or editMemo. onAddSuccess and onEditSuccess are the callbacks for a finished
 * save; each shows a toast and pops the back stack.
 */
package com.galmetia.elife.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.presenter2.AccountUpdatePresenter;
import com.galmetia.elife.util.ToastUtil;

public class MemoEditFragment extends BaseFragment{

    EditText titleEditText;
    EditText contentEditText;
    private AccountUpdatePresenter memoPresenter;
    /**
     * These are filled from the arguments in onCreate(Bundle). Without arguments, edit mode stays false,
     * so the null initial texts and id are never used.
     */
    private boolean isEditMode;
    private String initialTitle;
    private String initialContent;
    private String memoId;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The presenter stays null until this runs, and the save action calls it; setView links it
        // to this fragment.
        memoPresenter = new AccountUpdatePresenter();
        memoPresenter.setView(this);
    }

    public void onAddSuccess() {
        ToastUtil.showSuccess(R.string.success_add_memo);
        getFragmentManager().popBackStack();
    }

    public void onEditSuccess() {
        ToastUtil.showSuccess(R.string.success_edit_memo);
        getFragmentManager().popBackStack();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo_create, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_memo_save, menu);
    }

    @Override
    protected void initView(View view) {
        // Depends on isEditMode, which onCreate fills from the arguments before the view exists.
        if (isEditMode) {
            getActivity().setTitle(R.string.title_memo_edit);
        } else {
            getActivity().setTitle(R.string.title_create_memo);
        }
        // Enables this fragment's menu, which supplies the save action handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        titleEditText = (EditText) view.findViewById(R.id.etMemoTitle);
        contentEditText = (EditText) view.findViewById(R.id.etMemoContent);
        if (isEditMode) {
            titleEditText.setText(initialTitle);
            contentEditText.setText(initialContent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_memo_save:
                String title = titleEditText.getText().toString();
                String content = contentEditText.getText().toString();
                // Both fields must be non-empty; TextUtils.isEmpty checks only for null or zero
                // length, so a title of a single space passes.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    if (isEditMode) {
                        // memoId comes from the "id" argument and falls back to "" when that key
                        // has no value.
                        memoPresenter.editMemo(memoId, title, content);
                    } else {
                        memoPresenter.addMemo(title, content);
                    }
                } else {
                    // Nothing is sent when either field is empty; only a warning toast is shown,
                    // and the fragment stays open.
                    ToastUtil.showWarning(R.string.please_enter_titleandcontent);
                }
                break;
        }
        // super.onOptionsItemSelected(item) is called for every item, including after a save.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isEditMode = getArguments().getBoolean("edit", false);
            initialTitle = getArguments().getString("title", "");
            initialContent = getArguments().getString("content", "");
            memoId = getArguments().getString("id", "");
        }
    }
}
