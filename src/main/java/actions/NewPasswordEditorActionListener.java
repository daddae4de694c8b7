package actions;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evvelix.enterprise.vaultenterprise.fragment.NewPasswordFragment;

import databinding.FragmentNewPasswordBinding;

/**
 * The keyboard's action on the new password: the rules are checked with their errors shown, and
 * the confirmation field takes the focus.
 */
public final class NewPasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final NewPasswordFragment fragment;
    private final FragmentNewPasswordBinding binding;

    public NewPasswordEditorActionListener(NewPasswordFragment fragment, FragmentNewPasswordBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        fragment.getViewModel().updateNewPassword(String.valueOf(view.getText()), true);
        binding.mConfirmPasswordText.requestFocus();
        return true;
    }
}
