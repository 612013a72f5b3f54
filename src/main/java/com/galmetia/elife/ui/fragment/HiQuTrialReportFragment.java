/*
 * Runs a trial report form that reads a goods code and an optional report id from its arguments,
 * then asks TrialReportPresenter to load either the goods or the existing report.
 * fillFormFromReport copies a loaded report from the shared TrialReportStore.report into the
 * views. The choice dialogs and rating bars keep their codes and scores in fields, while age,
 * profession and the feeling text are read back from the views. submit checks every input, writes
 * the values into TrialReportStore.report and opens the preview screen for a result. A result code
 * of 2 for request 1 then finishes the host activity.
 */
package com.galmetia.elife.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.data.TrialReportStore;
import com.galmetia.elife.mvp.presenter.TrialReportPresenter;
import com.galmetia.elife.ui.activity.HiQuTrialReportPicActivity;
import com.galmetia.elife.ui.activity.HiQuTrialReportPreviewActivity;
import com.galmetia.elife.widget.OnRatingChangeListener;
import com.galmetia.elife.widget.RatingBarLayout;

public class HiQuTrialReportFragment extends BaseFragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String EXTRA_REPORT_ID = "reportId";
    private static final String EXTRA_GOODS_CODE = "goodsCode";
    /**
     * Index into genderOptions, set by the dialog or copied from a loaded report. It is 0 both by
     * default and for the first option, so submit checks the displayed text instead of this value.
     */
    private int sex = 0;
    private int relationshipStatus = 0;
    /**
     * Each score starts at 0, which submit treats as not rated; in this class only the rating bar
     * listeners set in initData assign these fields.
     */
    private int contourScore = 0;
    private int detailScore = 0;
    private int operationScore = 0;
    private int comfortScore = 0;
    private int smellScore = 0;

    private int serveScore = 0;

    private View genderLayout;
    private View relationshipLayout;
    private View trialFeelingLayout;

    private EditText ageEditText;
    private EditText workEditText;

    private TextView genderTextView;
    private TextView relationshipTextView;
    private TextView trialFeelingTextView;

    /**
     * A null or empty reportId sends initListener down the load-goods path instead of the
     * load-report path.
     */
    private String reportId;
    private String goodsCode;

    /**
     * The order of these arrays is the stored code. The dialog index is saved as is, and
     * fillFormFromReport() maps codes back to the same texts. Reordering them changes what saved
     * reports mean.
     */
    private String[] genderOptions = {"\u5973", "\u7537"};
    private String[] relationshipOptions = {"\u5355\u8eab", "\u604b\u7231", "\u5df2\u5a5a"};

    private RatingBarLayout contourRatingBar;
    private RatingBarLayout technologyRatingBar;
    private RatingBarLayout operationRatingBar;
    private RatingBarLayout comfortRatingBar;
    private RatingBarLayout smellRatingBar;
    private RatingBarLayout serveRatingBar;

    private TrialReportPresenter presenter;

    /**
     * Note the parameter order, goodsCode then reportId. Both go into the arguments bundle, which
     * onCreate reads.
     */
    public static HiQuTrialReportFragment newInstance(String goodsCode, String reportId) {
        HiQuTrialReportFragment fragment = new HiQuTrialReportFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_REPORT_ID, reportId);
        args.putString(EXTRA_GOODS_CODE, goodsCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hi_qu_trial_report, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen returns result code 2 when this page should close
        if (requestCode == 1 && resultCode == 2) {
            // Request code 1 is the one submit passes when it opens the preview screen.
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_trial_preview, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_preview) {
            // The preview item does not open the preview directly: submit opens it only after
            // every check passes. The super call still runs either way.
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListener() {
        presenter = new TrialReportPresenter(this);
        // The store is initialised before either load request is issued, and both paths work
        // through TrialReportStore.report.
        TrialReportStore.init();
        if (TextUtils.isEmpty(reportId)) {
            presenter.loadGoods(goodsCode);
        } else {
            presenter.loadReport(reportId);
        }
    }

    // Fills the form with the values of an already existing report
    public void fillFormFromReport() {
        // Does nothing unless the stored report carries a non-empty id.
        if (!TextUtils.isEmpty(TrialReportStore.report.getReportId())) {
            this.sex = TrialReportStore.report.getSex();
            this.relationshipStatus = TrialReportStore.report.getRelationshipStatus();

            // Any nonzero code shows the second text, so 1 and 5 both display the same option.
            String sex = this.sex == 0
                    ? "\u5973"
                    : "\u7537";

            genderTextView.setText(sex);

            // 0 maps to the first relationship text, 1 to the second, and every other value to the
            // third.
            if (relationshipStatus == 0) {
                relationshipTextView.setText("\u5355\u8eab");
            } else if (relationshipStatus == 1) {
                relationshipTextView.setText("\u604b\u7231");
            } else {
                relationshipTextView.setText("\u5df2\u5a5a");
            }

            // The integer age goes through the int_format string resource before it is shown.
            ageEditText.setText(String.format(getString(R.string.int_format), TrialReportStore.report.getAge()));
            workEditText.setText(TrialReportStore.report.getProfession());
            ageEditText.clearFocus();
            workEditText.clearFocus();
            // An empty stored feeling text leaves whatever the view already shows.
            if (!TextUtils.isEmpty(TrialReportStore.report.getOneWord())) {
                trialFeelingTextView.setText(TrialReportStore.report.getOneWord());
            }
            contourRatingBar.setRating(TrialReportStore.report.getGoodsContourScore());
            technologyRatingBar.setRating(TrialReportStore.report.getGoodsDetailScore());
            operationRatingBar.setRating(TrialReportStore.report.getGoodsOperationScore());
            comfortRatingBar.setRating(TrialReportStore.report.getGoodsComfortScore());
            smellRatingBar.setRating(TrialReportStore.report.getGoodsSmellScore());
            serveRatingBar.setRating(TrialReportStore.report.getGoodsServeScore());
        }
    }

    @Override
    protected void initData() {
        trialFeelingLayout.setOnClickListener(view -> {
            // The picture screen is opened without a request code, so no result comes back.
            // onResume picks up any feeling text left in the shared store.
            startActivity(new Intent(getActivity(), HiQuTrialReportPicActivity.class));
        });

        genderLayout.setOnClickListener(view -> showGenderDialog());
        relationshipLayout.setOnClickListener(view -> showRelationshipDialog());

        // Each listener copies its bar's rating into the field that submit checks and stores. Note
        // that technologyRatingBar feeds detailScore.
        contourRatingBar.setOnRatingChangeListener(rating -> contourScore = rating);

        technologyRatingBar.setOnRatingChangeListener(rating -> detailScore = rating);

        operationRatingBar.setOnRatingChangeListener(rating -> operationScore = rating);

        comfortRatingBar.setOnRatingChangeListener(rating -> comfortScore = rating);

        smellRatingBar.setOnRatingChangeListener(rating -> smellScore = rating);

        serveRatingBar.setOnRatingChangeListener(rating -> serveScore = rating);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the preview action would not
        // appear.
        setHasOptionsMenu(true);

        // With no arguments both ids stay null, which leads initListener to call loadGoods with a
        // null code.
        if (getArguments() != null) {
            reportId = getArguments().getString(EXTRA_REPORT_ID);
            goodsCode = getArguments().getString(EXTRA_GOODS_CODE);
        }
    }

    @Override
    protected void initView(View view) {
        genderLayout = view.findViewById(R.id.genderLayout);
        relationshipLayout = view.findViewById(R.id.relationshipLayout);
        trialFeelingLayout = view.findViewById(R.id.trialFeelingLayout);

        ageEditText = (EditText) view.findViewById(R.id.ageEditText);
        workEditText = (EditText) view.findViewById(R.id.workEditText);

        genderTextView = (TextView) view.findViewById(R.id.genderTextView);
        relationshipTextView = (TextView) view.findViewById(R.id.relationshipTextView);
        trialFeelingTextView = (TextView) view.findViewById(R.id.trialFeelingTextView);

        contourRatingBar = (RatingBarLayout) view.findViewById(R.id.contourRatingBar);
        technologyRatingBar = (RatingBarLayout) view.findViewById(R.id.technologyRatingBar);
        operationRatingBar = (RatingBarLayout) view.findViewById(R.id.operationRatingBar);
        comfortRatingBar = (RatingBarLayout) view.findViewById(R.id.comfortRatingBar);
        smellRatingBar = (RatingBarLayout) view.findViewById(R.id.smellRatingBar);
        serveRatingBar = (RatingBarLayout) view.findViewById(R.id.serveRatingBar);

        // Makes every bar accept user input, so its change listener can set the matching score.
        contourRatingBar.setChangeable(true);
        technologyRatingBar.setChangeable(true);
        operationRatingBar.setChangeable(true);
        comfortRatingBar.setChangeable(true);
        smellRatingBar.setChangeable(true);
        serveRatingBar.setChangeable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning from the picture screen refreshes the feeling text
        // from TrialReportStore.report.
        String oneWord = TrialReportStore.report.getOneWord();
        if (!TextUtils.isEmpty(oneWord)) {
            trialFeelingTextView.setText(oneWord);
        }
    }

    private void showGenderDialog() {
        new AlertDialog.Builder(getActivity()).setItems(genderOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picked row index is stored directly as the code: picking the second option
                // stores 1.
                sex = which;
                genderTextView.setText(genderOptions[which]);
            }
        }).create().show();
    }

    private void showRelationshipDialog() {
        new AlertDialog.Builder(getActivity()).setItems(relationshipOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, picking the third row stores 2, which fillFormFromReport later maps
                // back through its final else branch.
                relationshipStatus = which;
                relationshipTextView.setText(relationshipOptions[which]);
            }
        }).create().show();
    }

    private void submit() {
        // These strings are used only for the emptiness checks. Sex and relationship are stored
        // from the int fields, not from this text.
        String sex = genderTextView.getText().toString();
        String age = ageEditText.getText().toString();
        String profession = workEditText.getText().toString();
        String relationshipStatus = relationshipTextView.getText().toString();
        String oneWord = trialFeelingTextView.getText().toString();

        // The checks run in a fixed order and stop at the first failure with a toast. Comfort is
        // checked before operation, which differs from the order of the bars.
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u60a8\u7684\u6027\u522b");
            return;
        }

        if (TextUtils.isEmpty(age)) {
            ToastUtil.show("\u8bf7\u586b\u5199\u60a8\u7684\u771f\u5b9e\u5e74\u9f84");
            return;
        }

        if (TextUtils.isEmpty(profession)) {
            ToastUtil.show("\u8bf7\u586b\u5199\u60a8\u7684\u804c\u4e1a");
            return;
        }

        if (TextUtils.isEmpty(relationshipStatus)) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u60a8\u7684\u611f\u60c5\u72b6\u6001");
            return;
        }

        if (contourScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u5916\u5f62\u6253\u5206");
            return;
        }

        if (detailScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u505a\u5de5\u624b\u611f\u6253\u5206");
            return;
        }

        if (comfortScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u8212\u9002\u611f\u6253\u5206");
            return;
        }

        if (operationScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u64cd\u4f5c\u53cd\u5e94\u6253\u5206");
            return;
        }

        if (smellScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u5473\u9053\u6253\u5206");
            return;
        }

        if (serveScore == 0) {
            ToastUtil.show("\u8bf7\u7ed9\u8bd5\u7528\u5546\u54c1\u7684\u670d\u52a1\u8d28\u91cf\u6253\u5206");
            return;
        }

        if (TextUtils.isEmpty(oneWord)) {
            ToastUtil.show("\u8bf7\u586b\u5199\u5546\u54c1\u4f7f\u7528\u611f\u53d7");
            return;
        }

        // Reached only after every check has passed. From here the shared report holds the values
        // the preview screen works with.
        TrialReportStore.report.setGoodsCode(goodsCode);

        TrialReportStore.report.setSex(this.sex);
        // Age is parsed from the edit text and stored as an int.
        TrialReportStore.report.setAge(Integer.parseInt(age));
        TrialReportStore.report.setProfession(profession);
        TrialReportStore.report.setRelationshipStatus(this.relationshipStatus);

        TrialReportStore.report.setGoodsContourScore(contourScore);
        TrialReportStore.report.setGoodsDetailScore(detailScore);
        TrialReportStore.report.setGoodsComfortScore(comfortScore);
        TrialReportStore.report.setGoodsOperationScore(operationScore);
        TrialReportStore.report.setGoodsSmellScore(smellScore);
        TrialReportStore.report.setGoodsServeScore(serveScore);

        // Request code 1 ties this launch to onActivityResult, which finishes the activity when
        // the preview returns 2.
        startActivityForResult(new Intent(getActivity(), HiQuTrialReportPreviewActivity.class), 1);
    }
}
