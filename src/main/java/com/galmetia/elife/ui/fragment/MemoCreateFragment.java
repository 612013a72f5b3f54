/*
 * Edits a memo, either a new one or an existing one passed in through arguments. onCreate reads
 * the edit flag, initial title and content, and memo id. bindViews sets the screen title, enables
 * the options menu and prefills the fields in edit mode. The save menu item checks both fields and
 * calls addMemo or editMemo on MemoCreatePresenter. hideKeyboard and onEditSuccess show a success
 * message and pop the back stack.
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
import com.galmetia.elife.mvp.presenter.MemoCreatePresenter;
import com.galmetia.elife.util.ToastUtil;

public class MemoCreateFragment extends BaseFragment {

    private EditText titleEditText;
    private EditText contentEditText;
    private MemoCreatePresenter presenter;

    /**
     * Read from arguments in onCreate. It picks the edit title, the prefill in bindViews and
     * editMemo over addMemo.
     */
    private boolean editMode;
    private String initialTitle;
    private String initialContent;
    /**
     * Id of the memo being edited; it reaches the presenter only through editMemo.
     */
    private String memoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo_create, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_memo_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_memo_save:
                String title = titleEditText.getText().toString();
                String content = contentEditText.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length. A title of a single space
                // therefore passes and is saved.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    ToastUtil.showHint(R.string.please_enter_titleandcontent);
                } else {
                    if (editMode) {
                        presenter.editMemo(memoId, title, content);
                    } else {
                        presenter.addMemo(title, content);
                    }
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListeners() {
        presenter = new MemoCreatePresenter(this);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // If getArguments() is null, editMode stays false and the three strings stay null.
        // Missing keys give false and "".
        if (getArguments() != null) {
            // The keys match the bundle that MemoFragment builds in onEdit. onCreate runs before
            // the fragment's view exists, so these values are set before any view is bound.
            editMode = getArguments().getBoolean("edit", false);
            initialTitle = getArguments().getString("title", "");
            initialContent = getArguments().getString("content", "");
            memoId = getArguments().getString("id", "");
        }
    }

    /**
     * Shows the add-success message and pops the back stack, leaving this editor.
     */
    public void hideKeyboard() {
        ToastUtil.showSuccess(R.string.success_add_memo);
        getFragmentManager().popBackStack();
    }

    /**
     * The edit counterpart of hideKeyboard: it shows the edit-success message, then pops the back
     * stack.
     */
    public void onEditSuccess() {
        ToastUtil.showSuccess(R.string.success_edit_memo);
        getFragmentManager().popBackStack();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews(View view) {
        if (editMode)
            getActivity().setTitle(R.string.title_memo_edit);
        else
            getActivity().setTitle(R.string.title_create_memo);
        // Without this call onCreateOptionsMenu is never invoked, and the save item never appears.
        setHasOptionsMenu(true);
        titleEditText = (EditText) view.findViewById(R.id.etMemoTitle);
        contentEditText = (EditText) view.findViewById(R.id.etMemoContent);

        // Only edit mode prefills; a new memo starts with empty fields.
        if (editMode) {
            titleEditText.setText(initialTitle);
            contentEditText.setText(initialContent);
        }
    }
}
