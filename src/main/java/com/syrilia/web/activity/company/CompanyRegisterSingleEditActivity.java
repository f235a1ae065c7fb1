/*
 * Edits one text value and returns it to the caller. The title and the starting text come from the
 * bundle, and save runs Saripaar validation on the annotated field. A non-empty entry is returned
 * under valueKey with RESULT_OK; an empty one shows the rule's message and the screen stays open.
 */
package com.syrilia.web.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

public class CompanyRegisterSingleEditActivity extends U_BaseActivity implements Validator.ValidationListener {

    private Validator validator;
    /**
     * Saripaar's Validator reads this annotation from the activity, so the field must be assigned
     * before save can call validate. An empty entry fails the rule.
     */
    @Required(order = 1, message = "不能为空")
    private EditText txtSingleValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_edit);

        validator = new Validator(this);
        validator.setValidationListener(this);
        txtSingleValue = aq.id(R.id.txtSingleValue).getEditText();

        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        aq.id(R.id.btnSave).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validator.validate();
            }
        });

        String title;
        String value;
        Bundle bundle = getIntent().getExtras();
        title = BundleKeyConfig.get(bundle, "titleKey");
        value = BundleKeyConfig.get(bundle, "valueKey");

        aq.id(R.id.txtTitle).text(title);
        aq.id(R.id.txtSingleValue).text(value);
        // The hint repeats the title, so a cleared field still shows what is being edited.
        aq.id(R.id.txtSingleValue).getEditText().setHint(title);
    }

    @Override
    public void onValidationSucceeded() {
        // Read from the same EditText the validator has just checked.
        String iptValue = aq.id(R.id.txtSingleValue).getText().toString();
        Intent intent = new Intent(CompanyRegisterSingleEditActivity.this, CompanyRegisterActivity.class);
        intent.putExtra("valueKey", iptValue);
        hostActivity.setResult(Activity.RESULT_OK, intent);
        goBack();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Shows the message from the failed rule, which here is the one set in @Required.
        SuperToastHelper.w(failedRule.getFailureMessage());
    }
}
