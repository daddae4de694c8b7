/*
 * Checks a new password against the password policy of a stored sign-in and keeps the outcome as
 * an immutable state for the screen. setAuthorization must come first: until the state holds an
 * authorization with a policy, validatePassword returns the current state unchanged. Each edit
 * goes through updateNewPassword to validatePassword, which runs every rule and stores a new State
 * built by State.copy, whose bit mask chooses which fields are kept from the current state. State
 * extends NewPasswordState with the screen's names for the same flags and an overall valid flag;
 * release disposes the held subscriptions.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import base.BaseState;
import base.BaseViewModel;
import base.ViewModelEvent;

import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import com.evvelix.enterprise.core.model.Authorization;

import account.AccountService;
import model.Auth;

import io.reactivex.subjects.PublishSubject;

public final class NewPasswordViewModel extends BaseViewModel<NewPasswordViewModel.NewPasswordState> {
    public final AuthorizationRepository authorizationRepository;
    public final CompositeDisposable disposables;
    public final AccountService accountService;
    public final NetworkReceiver connectivity;

    public NewPasswordViewModel(AuthorizationRepository authorizationRepository, AccountService accountService, NetworkReceiver connectivity) {
        // The model begins with a blank State, which has no authorization, so validation does
        // nothing until setAuthorization runs.
        super(new State(0));
        // Only the repository is checked for null; the account service and connectivity receiver
        // are stored as given.
        Intrinsics.checkNotNullParameter(authorizationRepository, "authorizationRepository");
        this.authorizationRepository = authorizationRepository;
        this.accountService = accountService;
        this.connectivity = connectivity;
        this.disposables = new CompositeDisposable();
    }

    /** What the screen is told besides the state: password changed, errors, no connection. */
    public final PublishSubject<ViewModelEvent> events = PublishSubject.create();

    /** The screen's new password as typed: every rule is checked again (see validatePassword). */
    public final void updateNewPassword(String password, boolean isDone) {
        validatePassword(password, isDone);
    }

    /**
     * The stored sign-in that the rules come from: its policy, its password (the old password
     * when none is typed) and whether the terms of use come next.
     */
    public final void setAuthorization(Authorization authorization) {
        // Mask 16383 sets bits 1 through 8192, keeping all fourteen password and rule fields, so
        // only sendToTOU and authorization take new values and the typed password keeps its old
        // results until it is checked again. A null authorization throws here, because its
        // showTermsOfUse is read first.
        setState(State.copy(this.currentState, null, null, null, false, false, false, false, false, false, false, false, false, false, false, authorization.showTermsOfUse, authorization, 16383));
    }

    /**
     * Returns the state it stores, or the unchanged current state when there is no policy; in that
     * case the typed password is not recorded either.
     */
    public final NewPasswordState validatePassword(String password, boolean isDone) {
        NewPasswordState updated;
        NewPasswordState current = this.currentState;
        // The policy comes from the current state's authorization, the one setAuthorization
        // stored.
        Authorization authorization = current.authorization;
        Authorization.Policy policy = authorization != null ? authorization.policy : null;
        if (policy == null) {
            return current;
        }
        boolean validConsecutiveCharacters = true;
        boolean validLength;
        // Length is checked only when the policy sets a positive maximum, and both bounds are
        // inclusive: with minimum 8 and maximum 20 a 7-character password fails while 8 or 20
        // characters pass; with maximum 0 any length passes.
        if (policy.maximumLength > 0) {
            // When a maximum is set the minimum must be set too; a policy with a maximum but no
            // minimum throws here.
            Integer minLength = (authorization == null || policy == null) ? null : policy.minimumLength;
            Intrinsics.checkNotNull(minLength);
            int min = minLength;
            // The maximum is read again from the current state's authorization, the same object as
            // above, since nothing in between updates the state.
            Authorization latest = this.currentState.authorization;
            Integer maxLength = (latest != null && latest.policy != null) ? latest.policy.maximumLength : null;
            Intrinsics.checkNotNull(maxLength);
            int max = maxLength;
            validLength = min <= password.length() && password.length() <= max;
        } else {
            validLength = true;
        }
        // Each character-class rule passes when the policy does not require it; when it is
        // required the password must contain at least one match, so "abc1" fails the upper-case
        // rule and "Abc1" passes it.
        boolean validUpperCase = policy.requiresUpperCase ? Pattern.compile(".*[A-Z].*").matcher(password).matches() : true;
        boolean validLowerCase = policy.requiresLowerCase ? Pattern.compile(".*[a-z].*").matcher(password).matches() : true;
        // Without extra flags, Java's \d matches only the ASCII digits 0 to 9.
        boolean validNumber = policy.requiresDigit ? Pattern.compile(".*\\d.*").matcher(password).matches() : true;
        // Only the characters listed inside the brackets count as symbols; a space, for example,
        // is not among them.
        boolean validSpecialCharacter = policy.requiresSymbol ? Pattern.compile(".*[~!@#$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*").matcher(password).matches() : true;
        // Only the exact lower-case word is rejected; "Password" or "password1" passes this rule.
        boolean validNotPasswordWord = !Intrinsics.areEqual(password, "password");
        // Rejects four identical characters in a row anywhere: "abbbb" fails while "abbb", with
        // three, passes; passwords of two characters or fewer skip the check.
        boolean validRepeatedCharacters = password.length() > 2 ? !Pattern.compile("(.)\\1\\1\\1").matcher(password).find() : true;
        // Three ascending digits anywhere fail, including the runs 890 and 012: "ab345c" fails,
        // "ab35c" passes, and passwords of two characters or fewer pass.
        if (password.length() <= 2) {
            validConsecutiveCharacters = true;
        } else if (Pattern.compile(".*(123|234|345|456|567|678|789|890|012)+.*").matcher(password).matches()) {
            validConsecutiveCharacters = false;
        }
        // Mask 49165 keeps oldPassword, confirmPassword, validOldPassword, sendToTOU and authorization.
        updated = State.copy(current, null, password, null, false, validLength, validUpperCase, validLowerCase, validNumber, isDone, validSpecialCharacter, validNotPasswordWord, validRepeatedCharacters, validConsecutiveCharacters, Intrinsics.areEqual(this.currentState.confirmPassword, password), false, null, 49165);
        // The new State is stored before it is returned, so the caller and the screen's next read
        // see the same value; its match flag compares the confirm password already stored with
        // this new password.
        setState(updated);
        return updated;
    }

    /**
     * Base cleanup runs first, then every subscription added to disposables is disposed.
     */
    @Override
    public final void release() {
        super.release();
        this.disposables.dispose();
    }

    /**
     * Immutable record of the form: three strings that must not be null, the result of each rule,
     * isDone, sendToTOU and the stored authorization, which may be null.
     */
    public static class NewPasswordState extends BaseState {
        public final Authorization authorization;
        public final String confirmPassword;
        public final boolean isDone;
        public final String newPassword;
        public final String oldPassword;
        public final boolean sendToTOU;
        public final boolean validConfirmation;
        public final boolean validConsecutiveCharacters;
        public final boolean validLength;
        public final boolean validLowerCase;
        public final boolean validNotPasswordWord;
        public final boolean validNumber;
        public final boolean validOldPassword;
        public final boolean validRepeatedCharacters;
        public final boolean validSpecialCharacter;
        public final boolean validUpperCase;

        public NewPasswordState() {
            this(0);
        }

        public NewPasswordState(String oldPassword, String newPassword, String confirmPassword, boolean validOldPassword, boolean validLength, boolean validUpperCase, boolean validLowerCase, boolean validNumber, boolean isDone, boolean validSpecialCharacter, boolean validNotPasswordWord, boolean validRepeatedCharacters, boolean validConsecutiveCharacters, boolean validConfirmation, boolean sendToTOU, Authorization authorization) {
            Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
            Intrinsics.checkNotNullParameter(newPassword, "newPassword");
            Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.confirmPassword = confirmPassword;
            this.validOldPassword = validOldPassword;
            this.validLength = validLength;
            this.validUpperCase = validUpperCase;
            this.validLowerCase = validLowerCase;
            this.validNumber = validNumber;
            this.isDone = isDone;
            this.validSpecialCharacter = validSpecialCharacter;
            this.validNotPasswordWord = validNotPasswordWord;
            this.validRepeatedCharacters = validRepeatedCharacters;
            this.validConsecutiveCharacters = validConsecutiveCharacters;
            this.validConfirmation = validConfirmation;
            this.sendToTOU = sendToTOU;
            this.authorization = authorization;
        }

        /**
         * Builds a new state in which each set bit of the mask keeps that field from the given
         * state and each clear bit takes the argument: 1, 2 and 4 are oldPassword, newPassword and
         * confirmPassword, 8 is validOldPassword, 16 up to 8192 follow the parameter order from
         * validLength to validConfirmation, 16384 is sendToTOU and 32768 is authorization. Mask 3
         * (1+2), for example, keeps both old and new passwords and takes every other field from
         * the arguments.
         */
        public static NewPasswordState copy(NewPasswordState newPasswordState, String oldPassword, String newPassword, String confirmPassword, boolean validOldPassword, boolean validLength, boolean validUpperCase, boolean validLowerCase, boolean validNumber, boolean isDone, boolean validSpecialCharacter, boolean validNotPasswordWord, boolean validRepeatedCharacters, boolean validConsecutiveCharacters, boolean validConfirmation, boolean sendToTOU, Authorization authorization, int i) {
            String oldPasswordValue;
            String newPasswordValue;
            String confirmPasswordValue;
            boolean validOldPasswordValue;
            boolean validLengthValue;
            boolean validUpperCaseValue;
            boolean validLowerCaseValue;
            boolean validNumberValue;
            boolean isDoneValue;
            boolean validSpecialCharacterValue;
            boolean validNotPasswordWordValue;
            boolean validRepeatedCharactersValue;
            boolean validConsecutiveCharactersValue;
            boolean validConfirmationValue;
            boolean sendToTOUValue;
            boolean finalSendToTOU;
            if ((i & 1) != 0) {
                oldPasswordValue = newPasswordState.oldPassword;
            } else {
                oldPasswordValue = oldPassword;
            }
            if ((i & 2) != 0) {
                newPasswordValue = newPasswordState.newPassword;
            } else {
                newPasswordValue = newPassword;
            }
            if ((i & 4) != 0) {
                confirmPasswordValue = newPasswordState.confirmPassword;
            } else {
                confirmPasswordValue = confirmPassword;
            }
            if ((i & 8) != 0) {
                validOldPasswordValue = newPasswordState.validOldPassword;
            } else {
                validOldPasswordValue = validOldPassword;
            }
            if ((i & 16) != 0) {
                validLengthValue = newPasswordState.validLength;
            } else {
                validLengthValue = validLength;
            }
            if ((i & 32) != 0) {
                validUpperCaseValue = newPasswordState.validUpperCase;
            } else {
                validUpperCaseValue = validUpperCase;
            }
            if ((i & 64) != 0) {
                validLowerCaseValue = newPasswordState.validLowerCase;
            } else {
                validLowerCaseValue = validLowerCase;
            }
            if ((i & 128) != 0) {
                validNumberValue = newPasswordState.validNumber;
            } else {
                validNumberValue = validNumber;
            }
            if ((i & 256) != 0) {
                isDoneValue = newPasswordState.isDone;
            } else {
                isDoneValue = isDone;
            }
            if ((i & 512) != 0) {
                validSpecialCharacterValue = newPasswordState.validSpecialCharacter;
            } else {
                validSpecialCharacterValue = validSpecialCharacter;
            }
            if ((i & 1024) != 0) {
                validNotPasswordWordValue = newPasswordState.validNotPasswordWord;
            } else {
                validNotPasswordWordValue = validNotPasswordWord;
            }
            if ((i & 2048) != 0) {
                validRepeatedCharactersValue = newPasswordState.validRepeatedCharacters;
            } else {
                validRepeatedCharactersValue = validRepeatedCharacters;
            }
            if ((i & 4096) != 0) {
                validConsecutiveCharactersValue = newPasswordState.validConsecutiveCharacters;
            } else {
                validConsecutiveCharactersValue = validConsecutiveCharacters;
            }
            if ((i & 8192) != 0) {
                validConfirmationValue = newPasswordState.validConfirmation;
            } else {
                validConfirmationValue = validConfirmation;
            }
            if ((i & 16384) != 0) {
                sendToTOUValue = newPasswordState.sendToTOU;
            } else {
                sendToTOUValue = sendToTOU;
            }
            if ((i & 32768) != 0) {
                finalSendToTOU = sendToTOUValue;
                authorization = newPasswordState.authorization;
            } else {
                finalSendToTOU = sendToTOUValue;
            }
            // Fails on a null source state even when the mask reads none of its fields.
            newPasswordState.getClass();
            // Strings taken from the arguments are checked here, so a clear bit paired with a null
            // string argument throws.
            Intrinsics.checkNotNullParameter(oldPasswordValue, "oldPassword");
            Intrinsics.checkNotNullParameter(newPasswordValue, "newPassword");
            Intrinsics.checkNotNullParameter(confirmPasswordValue, "confirmPassword");
            return new NewPasswordState(oldPasswordValue, newPasswordValue, confirmPasswordValue, validOldPasswordValue, validLengthValue, validUpperCaseValue, validLowerCaseValue, validNumberValue, isDoneValue, validSpecialCharacterValue, validNotPasswordWordValue, validRepeatedCharactersValue, validConsecutiveCharactersValue, validConfirmationValue, finalSendToTOU, authorization);
        }

        /**
         * Compares every field, the authorization included, so two states with the same password
         * but different sign-ins are not equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NewPasswordState)) {
                return false;
            }
            NewPasswordState newPasswordState = (NewPasswordState) obj;
            return Intrinsics.areEqual(this.oldPassword, newPasswordState.oldPassword) && Intrinsics.areEqual(this.newPassword, newPasswordState.newPassword) && Intrinsics.areEqual(this.confirmPassword, newPasswordState.confirmPassword) && this.validOldPassword == newPasswordState.validOldPassword && this.validLength == newPasswordState.validLength && this.validUpperCase == newPasswordState.validUpperCase && this.validLowerCase == newPasswordState.validLowerCase && this.validNumber == newPasswordState.validNumber && this.isDone == newPasswordState.isDone && this.validSpecialCharacter == newPasswordState.validSpecialCharacter && this.validNotPasswordWord == newPasswordState.validNotPasswordWord && this.validRepeatedCharacters == newPasswordState.validRepeatedCharacters && this.validConsecutiveCharacters == newPasswordState.validConsecutiveCharacters && this.validConfirmation == newPasswordState.validConfirmation && this.sendToTOU == newPasswordState.sendToTOU && Intrinsics.areEqual(this.authorization, newPasswordState.authorization);
        }

        @Override
        public final int hashCode() {
            // Arrays.hashCode folds the fifteen strings and flags in field order; that result
            // times 31, plus the authorization's hash or 0 when it is null, gives the final value
            // over the same fields equals compares.
            int result = Arrays.hashCode(new Object[]{this.oldPassword, this.newPassword, this.confirmPassword, this.validOldPassword, this.validLength, this.validUpperCase, this.validLowerCase, this.validNumber, this.isDone, this.validSpecialCharacter, this.validNotPasswordWord, this.validRepeatedCharacters, this.validConsecutiveCharacters, this.validConfirmation, this.sendToTOU}) * 31;
            Authorization authorization = this.authorization;
            return result + (authorization == null ? 0 : authorization.hashCode());
        }

        @Override
        public final String toString() {
            return "NewPasswordState(oldPassword=" + this.oldPassword + ", newPassword=" + this.newPassword + ", confirmPassword=" + this.confirmPassword
                    + ", validOldPassword=" + this.validOldPassword + ", validLength=" + this.validLength + ", validUpperCase=" + this.validUpperCase + ", validLowerCase="
                    + this.validLowerCase + ", validNumber=" + this.validNumber + ", isDone=" + this.isDone + ", validSpecialCharacter=" + this.validSpecialCharacter
                    + ", validNotPasswordWord=" + this.validNotPasswordWord + ", validRepeatedCharacters=" + this.validRepeatedCharacters + ", validConsecutiveCharacters="
                    + this.validConsecutiveCharacters + ", validConfirmation=" + this.validConfirmation + ", sendToTOU=" + this.sendToTOU + ", authorization=" + this.authorization + ")";
        }

        /**
         * The int is ignored; the result is the blank base state.
         */
        public NewPasswordState(int i) {
            this("", "", "", false, false, false, false, false, false, false, false, false, false, false, false, null);
        }
    }

    /**
     * The state as the screen reads it: the same fields under the screen's names (the rules
     * passed, the policy as Auth, showErrors once Done was tapped), and valid when every rule of
     * the new password and its confirmation passes.
     */
    public static final class State extends NewPasswordState {
        public final Auth auth;
        public final boolean lengthValid;
        public final boolean hasUppercase;
        public final boolean hasLowercase;
        public final boolean hasNumber;
        public final boolean hasSpecial;
        public final boolean noRepeatingCharacters;
        public final boolean noNumberSequence;
        public final boolean passwordsMatch;
        public final boolean showErrors;
        public final boolean valid;

        public State(String oldPassword, String newPassword, String confirmPassword, boolean validOldPassword, boolean validLength, boolean validUpperCase, boolean validLowerCase, boolean validNumber, boolean isDone, boolean validSpecialCharacter, boolean validNotPasswordWord, boolean validRepeatedCharacters, boolean validConsecutiveCharacters, boolean validConfirmation, boolean sendToTOU, Authorization authorization) {
            super(oldPassword, newPassword, confirmPassword, validOldPassword, validLength, validUpperCase, validLowerCase, validNumber, isDone, validSpecialCharacter, validNotPasswordWord, validRepeatedCharacters, validConsecutiveCharacters, validConfirmation, sendToTOU, authorization);
            this.auth = Auth.of(authorization);
            // Each screen flag is a plain copy of the base flag passed with it, fixed when the
            // State is built.
            this.lengthValid = validLength;
            this.hasUppercase = validUpperCase;
            this.hasLowercase = validLowerCase;
            this.hasNumber = validNumber;
            this.hasSpecial = validSpecialCharacter;
            this.noRepeatingCharacters = validRepeatedCharacters;
            this.noNumberSequence = validConsecutiveCharacters;
            this.passwordsMatch = validConfirmation;
            this.showErrors = isDone;
            // valid needs every rule plus the confirmation match, while validOldPassword, isDone
            // and sendToTOU play no part, so a state can be valid before Done is tapped.
            this.valid = validLength && validUpperCase && validLowerCase && validNumber && validSpecialCharacter
                    && validNotPasswordWord && validRepeatedCharacters && validConsecutiveCharacters && validConfirmation;
        }

        /** The blank state (the int is ignored): empty strings, every flag false, no authorization. */
        public State(int i) {
            this("", "", "", false, false, false, false, false, false, false, false, false, false, false, false, null);
        }

        /** NewPasswordState.copy (same mask bits) as a State. */
        public static State copy(NewPasswordState state, String oldPassword, String newPassword, String confirmPassword, boolean validOldPassword, boolean validLength, boolean validUpperCase, boolean validLowerCase, boolean validNumber, boolean isDone, boolean validSpecialCharacter, boolean validNotPasswordWord, boolean validRepeatedCharacters, boolean validConsecutiveCharacters, boolean validConfirmation, boolean sendToTOU, Authorization authorization, int i) {
            // The base copy returns a NewPasswordState, so its fields are fed to the State
            // constructor, which recomputes the screen flags and valid; storing the base result
            // would lose them.
            NewPasswordState s = NewPasswordState.copy(state, oldPassword, newPassword, confirmPassword, validOldPassword, validLength, validUpperCase, validLowerCase, validNumber, isDone, validSpecialCharacter, validNotPasswordWord, validRepeatedCharacters, validConsecutiveCharacters, validConfirmation, sendToTOU, authorization, i);
            return new State(s.oldPassword, s.newPassword, s.confirmPassword, s.validOldPassword, s.validLength, s.validUpperCase, s.validLowerCase, s.validNumber, s.isDone, s.validSpecialCharacter, s.validNotPasswordWord, s.validRepeatedCharacters, s.validConsecutiveCharacters, s.validConfirmation, s.sendToTOU, s.authorization);
        }
    }
}
