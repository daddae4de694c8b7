package databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The views of res/layout/fragment_new_password.xml that the new-password screen uses. */
public final class FragmentNewPasswordBinding {
    public final ConstraintLayout rootView;
    public final TextInputLayout mConfirmPassword;
    public final TextInputEditText mConfirmPasswordText;
    public final TextView mConfirmPasswordValidation;
    public final TextView mInstructions;
    public final TextView mLengthValidation;
    public final FrameLayout mLoading;
    public final TextView mLowerCaseValidation;
    public final TextInputLayout mNewPassword;
    public final TextInputEditText mNewPasswordText;
    public final TextView mNumberValidation;
    public final TextInputLayout mOldPassword;
    public final TextInputEditText mOldPasswordText;
    public final CheckBox mShowPassword;
    public final TextView mSpecialValidation;
    public final Toolbar mToolbar;
    public final TextView mUpperCaseValidation;
    public final TextView numericSequenceValidation;
    public final TextView repeatingCharacterValidation;

    public FragmentNewPasswordBinding(ConstraintLayout rootView, TextInputLayout mConfirmPassword, TextInputEditText mConfirmPasswordText,
            TextView mConfirmPasswordValidation, TextView mInstructions, TextView mLengthValidation, FrameLayout mLoading,
            TextView mLowerCaseValidation, TextInputLayout mNewPassword, TextInputEditText mNewPasswordText, TextView mNumberValidation,
            TextInputLayout mOldPassword, TextInputEditText mOldPasswordText, CheckBox mShowPassword, TextView mSpecialValidation,
            Toolbar mToolbar, TextView mUpperCaseValidation, TextView numericSequenceValidation, TextView repeatingCharacterValidation) {
        this.rootView = rootView;
        this.mConfirmPassword = mConfirmPassword;
        this.mConfirmPasswordText = mConfirmPasswordText;
        this.mConfirmPasswordValidation = mConfirmPasswordValidation;
        this.mInstructions = mInstructions;
        this.mLengthValidation = mLengthValidation;
        this.mLoading = mLoading;
        this.mLowerCaseValidation = mLowerCaseValidation;
        this.mNewPassword = mNewPassword;
        this.mNewPasswordText = mNewPasswordText;
        this.mNumberValidation = mNumberValidation;
        this.mOldPassword = mOldPassword;
        this.mOldPasswordText = mOldPasswordText;
        this.mShowPassword = mShowPassword;
        this.mSpecialValidation = mSpecialValidation;
        this.mToolbar = mToolbar;
        this.mUpperCaseValidation = mUpperCaseValidation;
        this.numericSequenceValidation = numericSequenceValidation;
        this.repeatingCharacterValidation = repeatingCharacterValidation;
    }
}
