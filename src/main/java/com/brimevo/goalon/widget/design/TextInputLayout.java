package com.brimevo.goalon.widget.design;

import android.content.Context;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;

/**
 * The design TextInputLayout (error text under the field) whose password toggle runs the caller's
 * click listener. The toggle shows for an EditText with a password inputType.
 */
public class TextInputLayout extends android.support.design.widget.TextInputLayout {

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener shows or hides the password itself.
     */
    public void setToggleDrawableOnClickListener(final View.OnClickListener listener) {
        setPasswordVisibilityToggleEnabled(true);
        View toggle = findViewById(android.support.design.R.id.text_input_password_toggle);
        if (toggle == null) {
            return;
        }
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The design toggle flips its icon and its own record of the state (it hides itself
                // when the password is shown but it thinks it was not asked to); the transformation
                // it set is put back for the listener to change.
                TransformationMethod method = getEditText().getTransformationMethod();
                passwordVisibilityToggleRequested(false);
                getEditText().setTransformationMethod(method);
                listener.onClick(v);
            }
        });
    }
}
